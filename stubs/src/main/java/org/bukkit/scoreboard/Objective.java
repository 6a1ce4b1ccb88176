// Stand-in for the Spigot 1.8.8 API: an objective keeps its display name, slot and scores.
package org.bukkit.scoreboard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Objective {

	private String displayName;
	private DisplaySlot displaySlot;
	final Map<String, Integer> scores = new ConcurrentHashMap<>();

	Objective(String name) {
		this.displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		if (displayName.length() > 32) {
			throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
		}
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	public void setDisplaySlot(DisplaySlot displaySlot) {
		// Another objective in this slot keeps it too, whereas Bukkit moves the slot to this
		// objective.
		this.displaySlot = displaySlot;
	}

	public Score getScore(String entry) {
		return score -> scores.put(entry, score);
	}
}
