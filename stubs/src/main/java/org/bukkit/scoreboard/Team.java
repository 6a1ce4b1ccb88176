// Stand-in for the Spigot 1.8.8 API: a team keeps its entries (one team per entry on a board), prefix and suffix.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public class Team {

	private final Scoreboard scoreboard;
	private String displayName = "";
	private String prefix = "";
	private String suffix = "";

	Team(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void setDisplayName(String displayName) {
		// No length check in this stub, whereas Bukkit rejects a team display name over 32
		// characters.
		this.displayName = displayName;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = checkLength(prefix);
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = checkLength(suffix);
	}

	public void addEntry(String entry) {
		scoreboard.entryTeams.put(entry, this);
	}

	public void addPlayer(OfflinePlayer player) {
		addEntry(player.getName());
	}

	private static String checkLength(String text) {
		if (text.length() > 16) {
			throw new IllegalArgumentException("'" + text + "' is longer than the limit of 16 characters");
		}
		return text;
	}
}
