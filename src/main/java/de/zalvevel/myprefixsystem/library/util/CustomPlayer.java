package de.zalvevel.myprefixsystem.library.util;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.ReflectionManager;
import de.zalvevel.myprefixsystem.library.other.mechanic.ActionBar;
import de.zalvevel.myprefixsystem.library.other.mechanic.Title;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Each constructed instance registers itself in the static list, and lookups return the first
 * instance registered for a player.
 */
public class CustomPlayer {

    private static ArrayList<CustomPlayer> customPlayers = new ArrayList<>();

    private Player player;
    private Rank rank;
    private Scoreboard scoreboard;
    private CustomScoreboard customScoreboard;

    public CustomPlayer(Player player){
        setPlayer(player);
        // The rank is null when the player holds none of the rank permissions; such a player keeps
        // the plain name and joins no rank team.
        setRank(Rank.getRankByPlayer(getPlayer()));
        setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        // Teams are created once per board name. An existing team keeps the prefix and suffix it
        // was created with. They are made here, so that every registered player's board holds every
        // rank team before any nametag is sent.
        for(Rank rank : Rank.getRanks()){
            if(getScoreboard().getTeam(rank.getBoardName()) == null){
                getScoreboard().registerNewTeam(rank.getBoardName());
                getScoreboard().getTeam(rank.getBoardName()).setDisplayName(rank.getColor());
                getScoreboard().getTeam(rank.getBoardName()).setPrefix(rank.getPrefix());
                getScoreboard().getTeam(rank.getBoardName()).setSuffix(rank.getSuffix());
            }

        }
        // Registration happens before the sidebar is filled, so that placeholders asked for this
        // player (PlaceholderAPI) find it. Constructing twice for one player adds a second entry
        // that getCustomPlayer never returns.
        getCustomPlayers().add(this);
        // The scoreboard is always created, but it is shown and given a sidebar only when enabled.
        // Otherwise getCustomScoreboard() stays null.
        if(MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Scoreboard.Enabled")){
            getPlayer().setScoreboard(getScoreboard());
            setCustomScoreboard(new CustomScoreboard(this));
            getCustomScoreboard().updateSidebar();
        }
    }

    /**
     * Linear search by Player equality. Returns null for a null or unregistered player.
     */
    public static CustomPlayer getCustomPlayer(Player player){
        if(player != null) {
            for (CustomPlayer customPlayer : getCustomPlayers()) {
                if(player.equals(customPlayer.getPlayer())){
                    return customPlayer;
                }
            }
        }
        return null;
    }

    public void sendNametag(){
        getPlayer().setDisplayName((getRank() == null ? "" : getRank().getPrefix())+getPlayer().getName());
        getPlayer().setScoreboard(getScoreboard());

        // Two-way update: every online player joins their rank team on this board, and this player
        // joins their own rank team on each other player's board. A registered player's board got
        // every rank team when they were registered; an online player not registered yet is skipped.
        for(Player all : Bukkit.getOnlinePlayers()){
            CustomPlayer cpAll = getCustomPlayer(all);
            if(cpAll == null){
                continue;
            }

            if(cpAll.getRank() != null){
                getScoreboard().getTeam(cpAll.getRank().getBoardName()).addPlayer(all);
            }
            if(getRank() != null){
                cpAll.getScoreboard().getTeam(getRank().getBoardName()).addPlayer(getPlayer());
            }
        }
    }

    public void sendTablist(){
        try {
            Object tabHeader = ReflectionManager.getNMSClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Tablist.Header").replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
            Object tabFooter = ReflectionManager.getNMSClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Tablist.Footer").replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");

            // The constructor takes only the header.
            Constructor<?> headerFooterConstructor = ReflectionManager.getNMSClass("PacketPlayOutPlayerListHeaderFooter").getConstructor(ReflectionManager.getNMSClass("IChatBaseComponent"));

            Object packet = headerFooterConstructor.newInstance(tabHeader);
            // the footer is only settable through the packet's field "b"
            Field field = packet.getClass().getDeclaredField("b");
            field.setAccessible(true);
            field.set(packet, tabFooter);

            ReflectionManager.sendPacket(getPlayer(), packet);
        }catch (Exception ex){
            MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
        }
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        new Title(getPlayer(), title, subtitle).sendTitle(fadeIn,stay,fadeOut);
    }

    public void sendActionBar(String message){
        new ActionBar(getPlayer(), message).sendActionBar();
    }

    public static ArrayList<CustomPlayer> getCustomPlayers(){
        return customPlayers;
    }

    public Player getPlayer(){
        return player;
    }

    public Rank getRank(){
        return rank;
    }

    public Scoreboard getScoreboard(){
        return scoreboard;
    }

    public CustomScoreboard getCustomScoreboard(){
        return customScoreboard;
    }

    private void setPlayer(Player player){
        this.player = player;
    }

    private void setRank(Rank rank){
        this.rank = rank;
    }

    private void setScoreboard(Scoreboard scoreboard){
        this.scoreboard = scoreboard;
    }

    private void setCustomScoreboard(CustomScoreboard customScoreboard) {
        this.customScoreboard = customScoreboard;
    }
}
