// Stand-in for the Spigot 1.8.8 API: a plugin's plugin.yml (name, main, version, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name;
	private final String main;
	private final String version;
	private final Map<String, Command> commands = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> yml = new Yaml().load(in);
		name = (String) yml.get("name");
		main = (String) yml.get("main");
		// A missing version becomes the text null here, whereas Bukkit rejects a plugin.yml
		// without one.
		version = String.valueOf(yml.get("version"));
		Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) yml.getOrDefault("commands",
				Collections.emptyMap());
		entries.forEach((command, entry) -> commands.put(command, new Command(command,
				(List<String>) entry.getOrDefault("aliases", Collections.emptyList()), (String) entry.get("usage"))));
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	public Map<String, Command> getCommands() {
		return commands;
	}
}
