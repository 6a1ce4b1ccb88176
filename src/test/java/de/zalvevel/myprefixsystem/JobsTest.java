/*
 * End-to-end tests that start the server from ServerTest with the built plugin and optional YAML
 * files, drive it with console lines through run, and check the text those lines print. A line
 * such as "join Alice system.example" joins a player with the listed permissions, and chat, quit,
 * show and mps act on the players. Work that runs later or on another thread is awaited by
 * sleeping or polling.
 */
package de.zalvevel.myprefixsystem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** One test a job, through the plugin as the stand-in server loads and enables it. */
class JobsTest extends ServerTest {

	/**
	 * Both help lines as the console gets them, each ending in a newline. The player form further
	 * down is built from this text.
	 */
	private static final String HELP = "§9➤ §a/mps help §c× §eHelp Command\n§9➤ §a/mps reload §c× §eReload Command\n";

	@Test
	void enableWritesTheFilesWithTheirDefaultsAndKeepsExistingValues() throws Exception {
		// This config.yml replaces the default that start writes, so the test checks that enabling
		// adds every missing default while keeping the given Prefix.
		start(false, "config.yml", "Settings:\n  Prefix: '&cMine'\n  Updater:\n    Enabled: false\n");

		YamlConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml").toFile());
		assertEquals("&cMine", config.getString("Settings.Prefix"));
		assertEquals("%displayname%&8: &f%message%", config.getString("Settings.Chat.Format"));
		assertEquals(15, config.getStringList("Settings.Scoreboard.Lines").size());
		assertEquals("system.example", YamlConfiguration.loadConfiguration(data("ranks.yml").toFile()).getString("Ranks.Example.Permission"));
		assertEquals(3306, YamlConfiguration.loadConfiguration(data("mysql.yml").toFile()).getInt("MySQL.Port"));
		assertTrue(output().contains("[INFO] [MyPrefixSystem] The Plugin has been successfully enabled."));
	}

	@Test
	void joinShowsRankNametagsTabListSidebarAndJoinLine() throws Exception {
		start(false);
		// Carol joins without permissions and so has no rank. Show prints what a player currently
		// sees, as lines starting with "[name] ".
		String out = run("join Alice system.example", "join Carol", "join Bob system.example", "show Alice", "show Bob", "show Carol");

		assertTrue(out.contains("§7[§a+§7] §8Alice\n"));
		assertTrue(out.contains("[Bob] tab list header: §eThis is the Header! footer: §cThis is the Footer!\n"));
		assertTrue(out.contains("[Alice] display name: §8Alice\n"));
		assertTrue(out.contains("[Alice] sidebar title: §6§lMyPrefixSystem §7§l❙ §aBoard\n"));
		assertTrue(out.contains("[Alice] sidebar: §7➥ §8Example§d§8\n"));
		assertTrue(out.contains("[Alice] sidebar: §a➥ §a3/20§7§a\n"));
		assertTrue(out.contains("[Alice] nametag: §8Bob\n"));
		assertTrue(out.contains("[Bob] nametag: §8Alice\n"));
		// a player without a rank keeps the plain name everywhere
		assertTrue(out.contains("[Carol] display name: Carol\n"));
		assertTrue(out.contains("[Carol] sidebar: §7➥ §d§7\n"));
		assertTrue(out.contains("[Bob] nametag: Carol\n[Bob] nametag: §8Bob\n"));
		assertFalse(out.contains("Exception"));
	}

	@Test
	void chatUsesTheConfigFormat() throws Exception {
		start(false);
		run("join Alice system.example");

		// Format "%displayname%&8: &f%message%" with Alice's display name §8Alice gives §8Alice§8:
		// §fhello.
		assertEquals("§8Alice§8: §fhello\n", run("chat Alice hello"));
	}

	@Test
	void quitSendsQuitLineAndRefreshesTheOtherSidebarLater() throws Exception {
		start(false);
		run("join Alice system.example", "join Bob system.example");
		String out = run("quit Bob");
		assertTrue(out.contains("§7[§c-§7] §8Bob\n"));
		assertTrue(out.contains("[Alice] tab list header: "));

		// This waits for the delayed sidebar refresh. Afterwards only Alice is online, so her
		// sidebar reads 1/20.
		Thread.sleep(1000);
		assertTrue(run("show Alice").contains("[Alice] sidebar: §a➥ §a1/20§7§a\n"));
	}

	@Test
	void disabledChatTextsGiveNoJoinOrQuitLineAndDefaultChat() throws Exception {
		start(false, "config.yml", "Settings:\n  Updater:\n    Enabled: false\n  Chat:\n    Enabled: false\n"
				+ "    Join:\n      Enabled: false\n    Quit:\n      Enabled: false\n");

		assertFalse(run("join Alice system.example").contains("Alice\n"));
		// With the chat format off, the server's default "<name> message" form is used, still with
		// Alice's ranked display name.
		assertEquals("<§8Alice> hi\n", run("chat Alice hi"));
		assertEquals("", run("quit Alice"));
	}

	@Test
	void helpCommandWrongUsageAndRefusal() throws Exception {
		start(false);
		// Only Alice gets myprefixsystem.command. Bob lacks it, and the refusal check below relies
		// on that.
		run("join Alice system.example myprefixsystem.command", "join Bob system.example");

		assertTrue(run("mps").contains(HELP));
		assertTrue(run("myprefixsystem help").contains(HELP));
		// Sent by a player, each help line carries the player's prefix. The literal adds "[Alice]
		// " before the first line, and the replace adds it after each inner newline, leaving the
		// final newline alone.
		assertTrue(run("chat Alice /mps help").contains("[Alice] " + HELP.replace("\n§9", "\n[Alice] §9")));
		assertEquals("§7[§6MyPrefixSystem§7] §eUse: §c/mps help\n", run("mps x"));
		assertEquals("§7[§6MyPrefixSystem§7] §eUse: §c/mps help\n", run("mps a b"));
		// Bob's chat line is a command he may not run, so the refusal comes first, then a "/mps
		// help" line.
		assertEquals("[Bob] §7[§6MyPrefixSystem§7] §cYou don't have the Permission to execute this Command!\n[Bob] /mps help\n",
				run("chat Bob /mps"));
	}

	@Test
	void reloadRebuildsEveryOnlinePlayerWithTheNewRanksAndTexts() throws Exception {
		start(false);
		run("join Alice system.example", "join Bob system.example");
		// These edits change the Example prefix to &c and the header text, and remove
		// Settings.Prefix. The reload message below still shows the default prefix, so the missing
		// key falls back to its default.
		edit("ranks.yml", "Prefix: '&8'", "Prefix: '&c'");
		edit("config.yml", "This is the Header!", "New Header");
		edit("config.yml", "  Prefix: '&7[&6MyPrefixSystem&7]'\n", "");

		String out = run("mps reload", "show Alice", "show Bob");
		assertTrue(out.contains("§7[§6MyPrefixSystem§7] §aYou have successfully reloaded the Plugin.\n"));
		assertTrue(out.contains("[Bob] tab list header: §eNew Header footer: "));
		assertTrue(out.contains("[Alice] display name: §cAlice\n[Alice] sidebar title: "));
		assertTrue(out.contains("[Alice] nametag: §cAlice\n[Alice] nametag: §cBob\n"));
		assertTrue(out.contains("[Bob] nametag: §cAlice\n[Bob] nametag: §cBob\n"));
		assertFalse(out.contains("Exception"));
	}

	@Test
	void titleAndActionBarReachThePlayer() throws Exception {
		start(false);
		run("join Alice system.example");
		Player alice = server.getPlayer("Alice");
		// Plugin classes are loaded through the plugin's own class loader, so the test reaches the
		// same static CustomPlayer lookup that the running plugin filled. A copy loaded elsewhere
		// would be a separate class with its own static state.
		ClassLoader plugin = Bukkit.getPluginManager().getPlugin("MyPrefixSystem").getClass().getClassLoader();
		Class<?> customPlayer = plugin.loadClass("de.zalvevel.myprefixsystem.library.util.CustomPlayer");
		Object cp = customPlayer.getMethod("getCustomPlayer", Player.class).invoke(null, alice);
		Class<?> actionBar = plugin.loadClass("de.zalvevel.myprefixsystem.library.other.ActionBar");

		// Fade in 10, stay 40 and fade out 20 ticks, printed back as "title times: 10 40 20".
		customPlayer.getMethod("sendTitle", String.class, String.class, int.class, int.class, int.class).invoke(cp, "Hi", "there", 10, 40, 20);
		customPlayer.getMethod("sendActionBar", String.class).invoke(cp, "bar");
		actionBar.getMethod("sendActionBar").invoke(actionBar.getConstructor(Player.class, String.class).newInstance(alice, "other"));

		// endsWith pins these five lines as the last output, in this order: times, title,
		// subtitle, then both action bars.
		assertTrue(output().endsWith("[Alice] title times: 10 40 20\n[Alice] title: Hi\n[Alice] subtitle: there\n"
				+ "[Alice] action bar: bar\n[Alice] action bar: other\n"));
	}

	@Test
	void updateCheckLogsAndDownloadsTheNewVersion() throws Exception {
		HttpServer source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve(source, "/version", "2.0.0\n");
		serve(source, "/download", "new jar");
		source.start();
		try {
			// UpdateManager appends /version and /download to this URL. The installed version is
			// 1.0.0, as the expected message shows.
			start(false, "config.yml", "Settings:\n  Updater:\n    Enabled: true\n    Download: true\n    URL: http://127.0.0.1:"
					+ source.getAddress().getPort() + "\n");
			Path jar = folder.resolve("plugins/update/MyPrefixSystem.jar");
			// The check runs on the plugin's executor, so this polls up to 50 times 100 ms, which
			// is 5 seconds, for the download line.
			for (int i = 0; i < 50 && !output().contains("downloaded"); i++) {
				Thread.sleep(100);
			}
			assertTrue(output().contains("A new version is available: 2.0.0 (installed: 1.0.0)."));
			assertArrayEquals("new jar".getBytes(UTF_8), Files.readAllBytes(jar));
		} finally {
			source.stop(0);
		}
	}

	@Test
	void disableCancelsTasksAndLogs() throws Exception {
		start(false);
		run("join Alice system.example", "join Bob system.example", "quit Bob");
		// stop() clears the server field, so the stopped server is kept here to dispatch to it
		// afterwards.
		CraftServer stopped = server;
		stop();
		assertTrue(output().endsWith("[INFO] [MyPrefixSystem] The Plugin has been successfully disabled.\n"));

		// the quit's sidebar refresh was cancelled, so Alice still sees two players
		Thread.sleep(1000);
		stopped.dispatch("show Alice");
		assertTrue(output().contains("[Alice] sidebar: §a➥ §a2/20§7§a\n"));
		assertFalse(output().contains("1/20"));
	}

	/**
	 * Answers every request on the path with the body. The length sent is the character count,
	 * which matches the byte count only for ASCII bodies like these.
	 */
	private static void serve(HttpServer source, String path, String body) {
		source.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length());
			exchange.getResponseBody().write(body.getBytes(UTF_8));
			exchange.close();
		});
	}
}
