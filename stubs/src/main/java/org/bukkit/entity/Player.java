// Stand-in for the Spigot 1.8.8 API: an online player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Unlike Bukkit's Player, this stub extends neither HumanEntity nor Entity.
 */
public interface Player extends CommandSender, OfflinePlayer {

	boolean hasPermission(String permission);

	String getDisplayName();

	void setDisplayName(String displayName);

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	World getWorld();
}
