/*
 * Starts and stops the plugin: onEnable loads the three YAML files, opens the database when
 * mysql.yml enables it, registers the listeners and the /mps executor, hooks PlaceholderAPI when
 * present, loads the ranks and may check for updates. The static instance is how the other classes
 * reach the files, the executor and the database, so it is set before anything that calls
 * getInstance(). onDisable stops the executor, pushes ranks.yml once more on a backend server,
 * closes the connection and cancels scheduled tasks.
 */
package de.zalvevel.myprefixsystem;

import de.zalvevel.myprefixsystem.command.MyPrefixSystemCommand;
import de.zalvevel.myprefixsystem.library.UpdateManager;
import de.zalvevel.myprefixsystem.library.other.PlaceholderAPIHook;
import de.zalvevel.myprefixsystem.library.other.database.MySQL;
import de.zalvevel.myprefixsystem.library.util.Rank;
import de.zalvevel.myprefixsystem.listener.AsyncPlayerChatListener;
import de.zalvevel.myprefixsystem.listener.PlayerJoinListener;
import de.zalvevel.myprefixsystem.listener.PlayerQuitListener;
import de.zalvevel.myprefixsystem.util.file.ConfigFile;
import de.zalvevel.myprefixsystem.util.file.MySQLFile;
import de.zalvevel.myprefixsystem.util.file.RanksFile;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class MyPrefixSystem extends JavaPlugin {

	/**
	 * Null until onEnable runs; every other class reads it through getInstance().
	 */
	private static MyPrefixSystem instance;
	/**
	 * A cached pool makes threads on demand and reuses idle ones; shutdown() in onDisable refuses
	 * new tasks but does not wait for queued ones.
	 */
	private ExecutorService executorService;
	private MySQL mySQL;
	private ConfigFile configFile;
	private RanksFile ranksFile;
	private MySQLFile mySQLFile;
	/**
	 * Only checkSoftDependencies sets this, so it stays false when PlaceholderAPI was absent at
	 * enable time.
	 */
	private boolean placeholderAPIEnabled = false;

	@Override
	public void onEnable() {

		// This must come first, because register() and MySQL.connect() both reach the plugin
		// through getInstance().
		setInstance(this);

		setExecutorService(Executors.newCachedThreadPool());

		// The files load before any setting is read, because the database block, register() and
		// the updater check all depend on them.
		setConfigFile(new ConfigFile("config.yml"));
		setRanksFile(new RanksFile("ranks.yml"));
		setMySQLFile(new MySQLFile("mysql.yml"));

		if (getMySQLFile().getBoolean("MySQL.Enabled")) {
			// mySQL stays null while MySQL.Enabled is false (/mps reload creates it once the setting
			// is turned on), so getMySQL() can only be used behind that same check.
			setMySQL(new MySQL(
					getMySQLFile().getString("MySQL.Hostname"),
					getMySQLFile().getInt("MySQL.Port"),
					getMySQLFile().getString("MySQL.Database"),
					getMySQLFile().getString("MySQL.Username"),
					getMySQLFile().getString("MySQL.Password"),
					getMySQLFile().getBoolean("MySQL.SSL")));
			getMySQL().connect();
			// Only a backend server pushes ranks.yml into the database, and only over an open
			// connection; a failed connect has already logged its warning.
			if (getMySQL().isConnected() && getConfigFile().getBoolean("Settings.Network.BackendServer")) {
				getMySQL().getSQL().synchronizeDatabase();
			}
		}

		register();
		checkSoftDependencies();
		Rank.registerRanks();

		if (getConfigFile().getBoolean("Settings.Updater.Enabled")) {
			UpdateManager.checkForUpdates();
		}

		getLogger().info("The Plugin has been successfully enabled.");

	}

	@Override
	public void onDisable() {
		getExecutorService().shutdown();
		if (getMySQLFile().getBoolean("MySQL.Enabled")) {
			if (getMySQL().isConnected() && getConfigFile().getBoolean("Settings.Network.BackendServer")) {
				getMySQL().getSQL().synchronizeDatabase();
			}
			getMySQL().disconnect();
		}
		Bukkit.getScheduler().cancelAllTasks();
		getLogger().info("The Plugin has been successfully disabled.");
	}

	private void register() {
		// This is checked only here at enable, and /mps reload does not call register(), so a
		// change to Settings.Chat.Enabled takes effect only after a restart.
		if (getConfigFile().getBoolean("Settings.Chat.Enabled")) {
			Bukkit.getPluginManager().registerEvents(new AsyncPlayerChatListener(), getInstance());
		}
		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(), getInstance());

		// getCommand yields null unless myprefixsystem is declared in the plugin description.
		getInstance().getCommand("myprefixsystem").setExecutor(new MyPrefixSystemCommand());
	}

	private void checkSoftDependencies() {
		// This is checked once per enable, so a PlaceholderAPI added later is seen only after the
		// next enable.
		if (Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
			setPlaceholderAPIEnabled(true);
			new PlaceholderAPIHook(getInstance()).hook();
			getLogger().info("Successfully hocked into PlaceholderAPI.");
		}
	}

	public static MyPrefixSystem getInstance() {
		return instance;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	/**
	 * Null unless MySQL.Enabled was true at enable or at a later /mps reload, which sets it
	 * through setMySQL.
	 */
	public MySQL getMySQL() {
		return mySQL;
	}

	public ConfigFile getConfigFile() {
		return configFile;
	}

	public RanksFile getRanksFile() {
		return ranksFile;
	}

	public MySQLFile getMySQLFile() {
		return mySQLFile;
	}

	public boolean isPlaceholderAPIEnabled() {
		return placeholderAPIEnabled;
	}

	private static void setInstance(MyPrefixSystem instance) {
		MyPrefixSystem.instance = instance;
	}

	private void setExecutorService(ExecutorService executorService) {
		this.executorService = executorService;
	}

	public void setMySQL(MySQL mySQL) {
		this.mySQL = mySQL;
	}

	private void setConfigFile(ConfigFile configFile) {
		this.configFile = configFile;
	}

	private void setRanksFile(RanksFile ranksFile) {
		this.ranksFile = ranksFile;
	}

	private void setMySQLFile(MySQLFile mySQLFile) {
		this.mySQLFile = mySQLFile;
	}

	private void setPlaceholderAPIEnabled(boolean placeholderAPIEnabled) {
		this.placeholderAPIEnabled = placeholderAPIEnabled;
	}

}
