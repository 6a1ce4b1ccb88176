// Stand-in for PlaceholderAPI: the plugin that fills %identifier_params% through the registered hooks.
package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin {

	private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
	private static final Map<String, EZPlaceholderHook> hooks = new ConcurrentHashMap<>();

	public static boolean register(String identifier, EZPlaceholderHook hook) {
		return hooks.putIfAbsent(identifier.toLowerCase(), hook) == null;
	}

	/** Puts in each hook's answer; an unknown identifier or a null answer leaves the placeholder as it is. */
	public static String setPlaceholders(Player player, String text) {
		Matcher matcher = PLACEHOLDER.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			EZPlaceholderHook hook = hooks.get(matcher.group(1).toLowerCase());
			String answer = hook == null ? null : hook.onPlaceholderRequest(player, matcher.group(2));
			matcher.appendReplacement(result, Matcher.quoteReplacement(answer == null ? matcher.group() : answer));
		}
		return matcher.appendTail(result).toString();
	}

	@Override
	public void onDisable() {
		hooks.clear();
	}
}
