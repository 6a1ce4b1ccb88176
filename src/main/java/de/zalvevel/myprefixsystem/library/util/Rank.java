/*
 * Holds the rank definitions in one static list sorted by ascending sort ID and looks ranks up
 * from it. registerRanks reads each rank's name, prefix, suffix, color, sort ID and permission,
 * either from MySQL when it is enabled in the MySQL file or from the subnodes of Ranks in the
 * ranks file, and then replaces the shared list. getRank matches a name ignoring case, and
 * getRankByPlayer returns the first rank in that order whose permission the player has. Both
 * return null when nothing matches and see only what the last registerRanks call loaded.
 */
package de.zalvevel.myprefixsystem.library.util;

import de.zalvevel.myprefixsystem.MyPrefixSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public class Rank implements Comparable<Rank>{

    /**
     * Empty until registerRanks first runs; each run swaps in a new list rather than clearing this
     * one.
     */
    private static ArrayList<Rank> ranks = new ArrayList<>();

    private String name;
    private String prefix;
    private String suffix;
    private String color;
    private int sortID;
    private String permission;

    public Rank(String name, String prefix, String suffix, String color, int sortID, String permission){
        setName(name);
        setPrefix(prefix);
        setSuffix(suffix);
        setColor(color);
        setSortID(sortID);
        setPermission(permission);
    }

    public static void registerRanks(){
        ArrayList<Rank> ranks = new ArrayList<>();

        if(MyPrefixSystem.getInstance().getMySQLFile().getBoolean("MySQL.Enabled")) {
            // Without an open connection the table can't be read, so there are no ranks.
            List<String> rawRanks = MyPrefixSystem.getInstance().getMySQL().isConnected()
                    ? MyPrefixSystem.getInstance().getMySQL().getSQL().getRanks() : new ArrayList<>();
            // Each rank name costs five further lookups, one per property.
            for (int i = 0; rawRanks.size() > i; i++) {
                String name = rawRanks.get(i);
                String prefix = MyPrefixSystem.getInstance().getMySQL().getSQL().getRankPrefix(name);
                String suffix = MyPrefixSystem.getInstance().getMySQL().getSQL().getRankSuffix(name);
                String color = MyPrefixSystem.getInstance().getMySQL().getSQL().getRankColor(name);
                int sortID = MyPrefixSystem.getInstance().getMySQL().getSQL().getRankSortID(name);
                String permission = MyPrefixSystem.getInstance().getMySQL().getSQL().getRankPermission(name);

                ranks.add(new Rank(name, prefix, suffix, color, sortID, permission));
                // The list is re-sorted and published after each add, so it is sorted at the end.
                // With no ranks, it is published empty below.
                Collections.sort(ranks);
                setRanks(ranks);
            }
        }else{
            // Rank names are the child keys under Ranks, and each property is read from
            // Ranks.<name>.<property>.
            List<String> rawRanks = MyPrefixSystem.getInstance().getRanksFile().getSubNodes("Ranks");
            for (int i = 0; rawRanks.size() > i; i++) {
                String name = rawRanks.get(i);
                String prefix = MyPrefixSystem.getInstance().getRanksFile().getString("Ranks." + name + ".Prefix");
                String suffix = MyPrefixSystem.getInstance().getRanksFile().getString("Ranks." + name + ".Suffix");
                String color = MyPrefixSystem.getInstance().getRanksFile().getString("Ranks." + name + ".RankColor");
                int sortID = MyPrefixSystem.getInstance().getRanksFile().getInt("Ranks." + name + ".SortID");
                String permission = MyPrefixSystem.getInstance().getRanksFile().getString("Ranks." + name + ".Permission");

                ranks.add(new Rank(name, prefix, suffix, color, sortID, permission));
                Collections.sort(ranks);
                setRanks(ranks);
            }
        }
        // This also drops ranks from an earlier call that the current source no longer holds.
        setRanks(ranks);
    }

    public static Rank getRank(String rankName){
        for(Rank rank : getRanks()){
            // If two names differ only in case, the first in sort order wins; a null name matches
            // nothing, so null is returned.
            if(rank.getName().equalsIgnoreCase(rankName)){
                return rank;
            }
        }
        return null;
    }

    // first rank in sort order whose permission the player holds
    public static Rank getRankByPlayer(Player player){
        for(Rank rank : getRanks()){
            if(player.hasPermission(rank.getPermission())){
                return rank;
            }
        }
        return null;
    }

    public static ArrayList<Rank> getRanks(){
        return ranks;
    }

    public String getName(){
        return name;
    }

    public String getPrefix(){
        return prefix;
    }

    public String getSuffix(){
        return suffix;
    }

    public String getColor(){
        return color;
    }

    public int getSortID(){
        return sortID;
    }

    public String getPermission(){
        return permission;
    }

    public String getBoardName(){
        // Concatenates sort ID and name, so sort ID 3 and name Admin give 3Admin; CustomPlayer
        // uses this as the team name on every board.
        return getSortID()+getName();
    }

    private static void setRanks(ArrayList<Rank> ranks){
        Rank.ranks = ranks;
    }

    private void setName(String name){
        this.name = name;
    }

    private void setPrefix(String prefix){
        this.prefix = prefix;
    }

    private void setSuffix(String suffix){
        this.suffix = suffix;
    }

    private void setColor(String color){
        this.color = color;
    }

    private void setSortID(int sortID){
        this.sortID = sortID;
    }

    private void setPermission(String permission){
        this.permission = permission;
    }

    @Override
    public int compareTo(Rank rank) {
        // Integer.compare avoids the overflow a subtraction could give with extreme IDs. Equal IDs
        // compare as 0, and because Collections.sort is stable, such ranks keep their load order.
        return Integer.compare(getSortID(), rank.getSortID());
    }
}
