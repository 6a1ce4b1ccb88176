/*
 * Tests the rules beneath the end-to-end jobs: which rank a player gets, and how sidebar lines are
 * split, marked and capped. Each config.yml starts from NO_UPDATER, because a given file replaces
 * the default one that keeps the updater off.
 */
package de.zalvevel.myprefixsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on: rank choice and the sidebar's lines. */
class RulesTest extends ServerTest {

	private static final String NO_UPDATER = "Settings:\n  Updater:\n    Enabled: false\n";

	@Test
	void rankIsTheLowestSortIDWhosePermissionThePlayerHolds() throws Exception {
		start(false, "ranks.yml", "Ranks:\n  Example:\n    Prefix: '&8'\n    Suffix: ''\n    RankColor: '&8'\n    SortID: 100\n"
				+ "    Permission: system.example\n  Admin:\n    Prefix: '&4'\n    Suffix: ' &7[A]'\n    RankColor: '&4'\n"
				+ "    SortID: 1\n    Permission: system.admin\n");
		// Alice holds both permissions and gets Admin, because SortID 1 beats 100. Bob gets
		// Example.
		String out = run("join Alice system.example system.admin", "join Bob system.example", "show Bob");

		assertTrue(out.contains("[Bob] display name: §8Bob\n"));
		// A nametag is prefix, name and suffix: §4 + Alice + " §7[A]".
		assertTrue(out.contains("[Bob] nametag: §4Alice §7[A]\n[Bob] nametag: §8Bob\n"));
		assertTrue(out.contains("[Bob] sidebar: §7➥ §8Example§d§8\n"));
		assertTrue(run("show Alice").contains("[Alice] display name: §4Alice\n"));
	}

	@Test
	void sidebarSplitsLinesAt16CharactersCarryingTheColourAndShowsOnlyItsLines() throws Exception {
		start(false, "config.yml", NO_UPDATER + "  Scoreboard:\n    Lines:\n    - '&c12345678901234567890'\n    - '&7second'\n");
		run("join Alice system.example");

		String sidebar = run("show Alice").replaceAll("(?m)^(?!\\[Alice\\] sidebar: ).*\n", "");
		// The first 16 characters of the first line are §c12345678901234. The line continues after
		// its marker §2 with the carried §c and the rest. Marker codes count down to the bottom
		// line: §2, then §1.
		assertEquals("[Alice] sidebar: §c12345678901234§2§c567890\n[Alice] sidebar: §7second§1§7\n", sidebar);
	}

	@Test
	void sidebarKeepsTheFirstFifteenLines() throws Exception {
		StringBuilder lines = new StringBuilder();
		for (int i = 1; i <= 16; i++) {
			lines.append("    - 'line").append(i).append("'\n");
		}
		start(false, "config.yml", NO_UPDATER + "  Scoreboard:\n    Lines:\n" + lines);
		String out = run("join Alice system.example", "show Alice");

		assertTrue(out.contains("[Alice] sidebar: line1§f\n"));
		assertTrue(out.contains("[Alice] sidebar: line15§1\n"));
		assertFalse(out.contains("line16"));
	}
}
