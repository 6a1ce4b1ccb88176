package de.zalvevel.myprefixsystem.library;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.util.Rank;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Fills the placeholders of the config texts for one player, then hands the text to PlaceholderAPI
 * when it is on the server.
 */
public class VariableManager {

	public static String replaceValues(final Player player, final String text) {
		// The rank is looked up by permission, because this also runs inside CustomPlayer's
		// constructor, before that player's CustomPlayer is registered.
		final Rank rank = Rank.getRankByPlayer(player);
		final String replaced = text.replace("%displayname%", player.getDisplayName())
				.replace("%rank%", rank == null ? "" : rank.getName())
				.replace("%rankcolor%", rank == null ? "" : rank.getColor())
				.replace("%world%", player.getWorld().getName())
				.replace("%online-players%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%max-players%", String.valueOf(Bukkit.getMaxPlayers()));
		if (MyPrefixSystem.getInstance().isPlaceholderAPIEnabled()) {
			return PlaceholderAPI.setPlaceholders(player, replaced);
		}
		return replaced;
	}

}
