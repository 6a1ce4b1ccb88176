// Stand-in for the Spigot 1.8.8 API: a scoreboard keeps its teams, objectives and scores, and refuses a second
// team or objective of one name.
package org.bukkit.scoreboard;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class Scoreboard {

	private final Map<String, Team> teams = new ConcurrentHashMap<>();
	private final Map<String, Objective> objectives = new ConcurrentHashMap<>();
	final Map<String, Team> entryTeams = new ConcurrentHashMap<>();

	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective objective = new Objective(name);
		objectives.put(name, objective);
		return objective;
	}

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Team team = new Team(this);
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	/** The entries that hold a score on any objective. */
	public Set<String> getEntries() {
		Set<String> entries = new HashSet<>();
		objectives.values().forEach(objective -> entries.addAll(objective.scores.keySet()));
		return entries;
	}

	public void resetScores(String entry) {
		objectives.values().forEach(objective -> objective.scores.remove(entry));
	}

	/** Prints what a player sees of this board: the sidebar top to bottom, then the players' nametags. */
	public void show(PrintStream out, String viewer, Collection<? extends Player> players) {
		for (Objective objective : objectives.values()) {
			if (objective.getDisplaySlot() == DisplaySlot.SIDEBAR) {
				out.println("[" + viewer + "] sidebar title: " + objective.getDisplayName());
				objective.scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
						.forEach(score -> out.println("[" + viewer + "] sidebar: " + withTeam(score.getKey())));
			}
		}
		for (Player player : players) {
			out.println("[" + viewer + "] nametag: " + withTeam(player.getName()));
		}
	}

	private String withTeam(String entry) {
		Team team = entryTeams.get(entry);
		return team == null ? entry : team.getPrefix() + entry + team.getSuffix();
	}
}
