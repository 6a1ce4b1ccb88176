// Stand-in for the Spigot 1.8.8 API: a plugin as the stand-in server loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private final Logger logger = Logger.getAnonymousLogger();

	/** Called by the server before the plugin is enabled; its log lines go to the server's output. */
	public void init(PluginDescriptionFile description, File dataFolder, PrintStream out) {
		this.description = description;
		this.dataFolder = dataFolder;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Command getCommand(String name) {
		return description.getCommands().get(name);
	}
}
