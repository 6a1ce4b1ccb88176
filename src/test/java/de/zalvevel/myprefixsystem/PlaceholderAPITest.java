package de.zalvevel.myprefixsystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Config texts go through PlaceholderAPI when it is on the server, and stay as they are without it. */
class PlaceholderAPITest extends ServerTest {

	private static final String CONFIG = "Settings:\n  Updater:\n    Enabled: false\n  Chat:\n"
			+ "    Format: '[%myprefixsystem_rank_name%|%myprefixsystem_rank_prefix%] %displayname%: %message%'\n"
			+ "  Scoreboard:\n    Lines:\n    - '%myprefixsystem_rank_name%'\n";

	@Test
	void hookAnswersTheRankPlaceholders() throws Exception {
		start(true, "config.yml", CONFIG);
		run("join Alice system.example");

		assertTrue(run("chat Alice hi").contains("[Example|§8] §8Alice: hi\n"));
		assertTrue(run("show Alice").contains("[Alice] sidebar: Example§1\n"));
		// a player without a rank gets empty rank values
		run("join Bob");
		assertTrue(run("chat Bob hi").contains("[|] Bob: hi\n"));
	}

	@Test
	void withoutPlaceholderAPITheTextsStayAsTheyAre() throws Exception {
		start(false, "config.yml", CONFIG);
		run("join Alice system.example");

		assertTrue(output().contains("The Plugin has been successfully enabled."));
		assertTrue(run("chat Alice hi").contains("[%myprefixsystem_rank_name%|%myprefixsystem_rank_prefix%] §8Alice: hi\n"));
		assertTrue(run("show Alice").contains("[Alice] sidebar: %myprefixsystem_§1rank_name%\n"));
	}
}
