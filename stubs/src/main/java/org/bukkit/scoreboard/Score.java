// Stand-in for the Spigot 1.8.8 API: one entry's score on an objective.
package org.bukkit.scoreboard;

public interface Score {

	void setScore(int score);
}
