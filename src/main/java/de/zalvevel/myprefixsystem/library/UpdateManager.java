package de.zalvevel.myprefixsystem.library;

import de.zalvevel.myprefixsystem.MyPrefixSystem;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

import org.bukkit.Bukkit;

/**
 * Compares the newest version at Settings.Updater.URL with plugin.yml's version, and downloads the
 * new jar into the server's update folder when Settings.Updater.Download is on.
 */
public class UpdateManager {

	public static void checkForUpdates() {
		// Runs on the plugin's thread pool, so a slow update source does not hold up the server.
		MyPrefixSystem.getInstance().getExecutorService().execute(() -> {
			final String url = MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Updater.URL");
			final String version = MyPrefixSystem.getInstance().getDescription().getVersion();
			try (Scanner scanner = new Scanner(new URL(url + "/version").openStream(), "UTF-8")) {
				final String newestVersion = scanner.nextLine().trim();
				if (newestVersion.equals(version)) {
					MyPrefixSystem.getInstance().getLogger().info("You are using the newest version (" + version + ").");
					return;
				}
				MyPrefixSystem.getInstance().getLogger().info("A new version is available: " + newestVersion + " (installed: " + version + ").");
				if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Updater.Download")) {
					// The server replaces the plugin with the jar in its update folder on the next start.
					final File updateFolder = Bukkit.getUpdateFolderFile();
					updateFolder.mkdirs();
					try (InputStream in = new URL(url + "/download").openStream()) {
						Files.copy(in, new File(updateFolder, "MyPrefixSystem.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
					MyPrefixSystem.getInstance().getLogger().info("The new version was downloaded and is used after the next restart.");
				}
			} catch (final Exception ex) {
				MyPrefixSystem.getInstance().getLogger().warning("The update check failed: " + ex.getMessage());
			}
		});
	}

}
