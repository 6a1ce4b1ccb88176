/*
 * Tests the plugin's MySQL mode against a local database, reading the Ranks table back over JDBC
 * to compare it with ranks.yml and with what the players show. Each test first drops that table,
 * so the plugin has to create and fill it. table() lists the rows sorted by Name as "Name Prefix
 * Suffix Color SortID Permission".
 */
package de.zalvevel.myprefixsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MySQL mode against the local MariaDB that .ci/mariadb.sh sets up with mysql.yml's defaults. */
class MySQLTest extends ServerTest {

	/**
	 * This only turns MySQL on; host, port and login stay at the file's defaults.
	 */
	private static final String MYSQL = "MySQL:\n  Enabled: true\n";
	/**
	 * Two ranks, Example with SortID 100 and Old with SortID 5, both written with & codes.
	 */
	private static final String RANKS = "Ranks:\n  Example:\n    Prefix: '&8'\n    Suffix: ''\n    RankColor: '&8'\n"
			+ "    SortID: 100\n    Permission: system.example\n  Old:\n    Prefix: '&1'\n    Suffix: ''\n    RankColor: '&1'\n"
			+ "    SortID: 5\n    Permission: system.old\n";

	@BeforeEach
	void dropTable() throws Exception {
		sql("DROP TABLE IF EXISTS `Ranks`");
	}

	@Test
	void enableFillsTheTableAndReloadKeepsItInLineWithRanksYml() throws Exception {
		start(false, "mysql.yml", MYSQL, "ranks.yml", RANKS);
		assertTrue(output().contains("The MySQL-Connection was successfully opened."));
		// The rows hold the & codes already turned into §, and the empty Suffix gives the double
		// space.
		assertEquals(List.of("Example §8  §8 100 system.example", "Old §1  §1 5 system.old"), table());
		assertTrue(run("join Alice system.example", "show Alice").contains("[Alice] display name: §8Alice\n"));

		edit("ranks.yml", "Prefix: '&8'", "Prefix: '&c'");
		// After the reload, renaming Old to New must leave a New row and no Old row, so the table
		// follows ranks.yml exactly.
		edit("ranks.yml", "Old:", "New:");
		run("mps reload");
		assertEquals(List.of("Example §c  §8 100 system.example", "New §1  §1 5 system.old"), table());
		assertTrue(run("show Alice").contains("[Alice] display name: §cAlice\n"));

		stop();
		assertTrue(output().contains("The MySQL-Connection was successfully closed."));
	}

	@Test
	void nonBackendServerReadsRanksFromTheTableAndDoesNotWriteIt() throws Exception {
		start(false, "mysql.yml", MYSQL, "ranks.yml", RANKS);
		stop();
		// Adds a rank that only the table knows, after the first run filled the table.
		sql("INSERT INTO `Ranks` (Name,Prefix,Suffix,Color,SortID,Permission) VALUES ('Vip','§6','','§6','1','system.vip')");

		// This server is not the backend, and its ranks.yml maps system.vip to Other with &2.
		// Alice still shows §6, so the ranks come from the table.
		start(false, "mysql.yml", MYSQL, "config.yml", "Settings:\n  Updater:\n    Enabled: false\n  Network:\n    BackendServer: false\n",
				"ranks.yml", "Ranks:\n  Other:\n    Prefix: '&2'\n    Suffix: ''\n    RankColor: '&2'\n    SortID: 1\n    Permission: system.vip\n");
		assertTrue(run("join Alice system.vip", "show Alice").contains("[Alice] display name: §6Alice\n"));
		stop();
		// The second run left the table unchanged and wrote no Other row.
		assertEquals(List.of("Example §8  §8 100 system.example", "Old §1  §1 5 system.old", "Vip §6  §6 1 system.vip"), table());
	}

	@Test
	void unreachableDatabaseOnlyWarnsAndTurningMySQLOnTakesEffectOnReload() throws Exception {
		// Port 1 has no database behind it. Enabling must still succeed, and Alice gets no rank.
		start(false, "mysql.yml", MYSQL + "  Port: 1\n");
		assertTrue(output().contains("The Plugin has been successfully enabled."));
		assertTrue(run("join Alice system.example", "show Alice").contains("[Alice] display name: Alice\n"));
		stop();
		assertFalse(output().contains("Exception"));

		// Starts with MySQL off and then turns it on in the file, so only the reload opens the
		// connection and fills the table.
		start(false, "mysql.yml", "MySQL:\n  Enabled: false\n", "ranks.yml", RANKS);
		edit("mysql.yml", "Enabled: false", "Enabled: true");
		assertTrue(run("mps reload").contains("successfully reloaded"));
		assertEquals(List.of("Example §8  §8 100 system.example", "Old §1  §1 5 system.old"), table());
		stop();
		assertTrue(output().endsWith("The MySQL-Connection was successfully closed.\n[INFO] [MyPrefixSystem] The Plugin has been successfully disabled.\n"));
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/MyPrefixSystem?useSSL=false", "MyPrefixSystem", "password");
	}

	private static void sql(String update) throws Exception {
		try (Connection connection = connect(); Statement statement = connection.createStatement()) {
			statement.executeUpdate(update);
		}
	}

	/**
	 * ORDER BY Name makes the list independent of insert order.
	 */
	private static List<String> table() throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection connection = connect(); Statement statement = connection.createStatement();
				ResultSet row = statement.executeQuery("SELECT * FROM `Ranks` ORDER BY `Name`")) {
			while (row.next()) {
				rows.add(row.getString("Name") + " " + row.getString("Prefix") + " " + row.getString("Suffix") + " "
						+ row.getString("Color") + " " + row.getString("SortID") + " " + row.getString("Permission"));
			}
		}
		return rows;
	}
}
