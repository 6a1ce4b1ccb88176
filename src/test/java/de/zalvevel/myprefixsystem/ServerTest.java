package de.zalvevel.myprefixsystem;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in server in a temporary folder with the built plugin jar in its plugins/, as a
 * server owner runs it.
 */
abstract class ServerTest {

	@TempDir
	Path folder;
	CraftServer server;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	/** Writes the given files (name, YAML) into the plugin's folder, then starts; without a config.yml the updater is off. */
	void start(boolean placeholderAPI, String... files) throws Exception {
		Files.createDirectories(data(""));
		Files.copy(Paths.get("target/MyPrefixSystem.jar"), folder.resolve("plugins/MyPrefixSystem.jar"),
				StandardCopyOption.REPLACE_EXISTING);
		write("config.yml", "Settings:\n  Updater:\n    Enabled: false\n");
		for (int i = 0; i < files.length; i += 2) {
			write(files[i], files[i + 1]);
		}
		server = new CraftServer(folder.toFile(), new PrintStream(output, true, UTF_8));
		server.start(placeholderAPI);
	}

	/** Runs console lines and returns what they printed. */
	String run(String... lines) {
		int start = output.size();
		for (String line : lines) {
			server.dispatch(line);
		}
		byte[] all = output.toByteArray();
		return new String(all, start, all.length - start, UTF_8);
	}

	String output() {
		return output.toString(UTF_8);
	}

	Path data(String file) {
		return folder.resolve("plugins/MyPrefixSystem").resolve(file);
	}

	void write(String file, String yaml) throws Exception {
		Files.writeString(data(file), yaml);
	}

	void edit(String file, String from, String to) throws Exception {
		Files.writeString(data(file), Files.readString(data(file)).replace(from, to));
	}

	@AfterEach
	void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
