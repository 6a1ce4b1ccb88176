/*
 * Gives a player's own scoreboard a sidebar of up to 15 lines, with title and line text taken from
 * the config after placeholder substitution. The constructor registers the sidebar objective and
 * one team per line, each team holding a fixed color-code entry. updateSidebar then writes each
 * line's text into its team's prefix and suffix, so the scored entries stay fixed while the
 * visible text changes. The constructor registers fixed names, so it runs once per scoreboard, and
 * updateSidebar may then be called any number of times.
 */
package de.zalvevel.myprefixsystem.library.util;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.VariableManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

public class CustomScoreboard {

    private static ArrayList<CustomScoreboard> customScoreboards = new ArrayList<>();

    private CustomPlayer customPlayer;
    private Objective objective;

    public CustomScoreboard(CustomPlayer customPlayer){
        setCustomPlayer(customPlayer);
        setObjective(getCustomPlayer().getScoreboard().registerNewObjective("mps", "board"));

        getObjective().setDisplaySlot(DisplaySlot.SIDEBAR);

        // Slots run from 1 to 15, the same range setSlotsFromConfig and removeSlot use, so each
        // slot has a team named LINE_n that holds its own entry.
        for (int i = 1; i <= 15; i++) {
            Team team = getCustomPlayer().getScoreboard().registerNewTeam("LINE_" + i);
            team.addEntry(genEntry(i));
        }
    }

    public void updateSidebar(){
        setTitle(MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Scoreboard.Title"));
        setSlotsFromConfig(MyPrefixSystem.getInstance().getConfigFile().getStringList("Settings.Scoreboard.Lines"));
    }

    public static ArrayList<CustomScoreboard> getCustomScoreboards(){
        return customScoreboards;
    }

    public CustomPlayer getCustomPlayer(){
        return customPlayer;
    }

    public Objective getObjective(){
        return objective;
    }

    // each line uses a distinct invisible color code as its score entry
    private String genEntry(int slot)
    {
        return ChatColor.values()[slot].toString();
    }

    private String getFirstSplit(String value)
    {
        return value.length() > 16 ? value.substring(0, 16) : value;
    }

    private String getSecondSplit(String value)
    {
        // Text past 32 characters is dropped: a 40-character line keeps characters 16 to 31 here
        // and loses characters 32 to 39.
        if (value.length() > 32) value =  value.substring(0, 32);
        return value.length() > 16 ? value.substring(16, value.length()) : "";
    }

    private void setCustomPlayer(CustomPlayer customPlayer){
        this.customPlayer = customPlayer;
    }

    private void setObjective(Objective objective){
        this.objective = objective;
    }

    private void setTitle(String title)
    {
        title = VariableManager.replaceValues(getCustomPlayer().getPlayer(), title);
        if (title.length() > 32) title = title.substring(0, 32);
        if (!getObjective().getDisplayName().equals(title)) getObjective().setDisplayName(title);
    }

    private void setSlotsFromConfig(List<String> list)
    {
        while (list.size() > 15) list.remove(list.size()-1);
        // Slots are filled from the top down. With 3 lines, slots 4 to 15 are cleared and the
        // lines get scores 3, 2 and 1, so the first config line scores highest and shows first.
        int slot = list.size();
        if (slot < 15) {
            for (int i = (slot + 1); i <= 15; i++) removeSlot(i);
        }
        for (String line : list) {
            setSlot(slot, line);
            slot--;
        }
    }

    private void setSlot(int slot, String text)
    {
        Team team = getCustomPlayer().getScoreboard().getTeam("LINE_" + slot);
        String entry = genEntry(slot);
        // The score is set only while the entry is absent, so a slot cleared by removeSlot gets
        // its score back when it is used again.
        if (!getCustomPlayer().getScoreboard().getEntries().contains(entry)) getObjective().getScore(entry).setScore(slot);
        text = VariableManager.replaceValues(getCustomPlayer().getPlayer(), text);
        // text is split over team prefix and suffix, carrying the last color into the suffix
        String prefix = getFirstSplit(text);
        // The color codes that end the prefix start the suffix, and the result is cut to 16 again,
        // so a trailing two-character code leaves room for only 14 characters of the second part.
        String suffix = getFirstSplit(ChatColor.getLastColors(prefix) + getSecondSplit(text));

        if (!team.getPrefix().equals(prefix)) team.setPrefix(prefix);
        if (!team.getSuffix().equals(suffix)) team.setSuffix(suffix);
    }

    private void removeSlot(int slot) {
        String entry =  genEntry(slot);
        if (getCustomPlayer().getScoreboard().getEntries().contains(entry))
            getCustomPlayer().getScoreboard().resetScores(entry);
    }

}
