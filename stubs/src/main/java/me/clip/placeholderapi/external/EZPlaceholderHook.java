// Stand-in for PlaceholderAPI: a plugin's hook answering %identifier_params%.
package me.clip.placeholderapi.external;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class EZPlaceholderHook {

	private final String identifier;

	public EZPlaceholderHook(JavaPlugin plugin, String identifier) {
		this.identifier = identifier;
	}

	/** Registers this hook; false when one is already registered for the identifier. */
	public boolean hook() {
		return PlaceholderAPI.register(identifier, this);
	}

	public abstract String onPlaceholderRequest(Player player, String params);
}
