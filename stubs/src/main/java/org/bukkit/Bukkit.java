// Stand-in for the Spigot 1.8.8 API: the static entry to the running stand-in server.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	private static CraftServer server;

	public static CraftServer getServer() {
		return server;
	}

	/**
	 * Replaces any server already set; Bukkit's own setServer throws once a server is set.
	 */
	public static void setServer(CraftServer server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}

	public static File getUpdateFolderFile() {
		return server.getUpdateFolderFile();
	}
}
