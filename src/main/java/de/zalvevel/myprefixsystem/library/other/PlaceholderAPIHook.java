/*
 * Answers PlaceholderAPI requests under the myprefixsystem identifier with the rank name, prefix,
 * suffix or colour from the player's cached CustomPlayer.
 */
package de.zalvevel.myprefixsystem.library.other;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.util.CustomPlayer;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class PlaceholderAPIHook extends EZPlaceholderHook {

	public PlaceholderAPIHook(final MyPrefixSystem plugin) {
		super(plugin, "myprefixsystem");
		this.hook();
	}

	@Override
	public String onPlaceholderRequest(final Player p, final String identifier) {
		// A request without a player context gets empty text.
		if (p == null) {
			return "";
		}
		final CustomPlayer cp = CustomPlayer.getCustomPlayer(p);
		// A player not registered yet, or holding no rank, has no rank values.
		if (cp == null || cp.getRank() == null) {
			return "";
		}
		switch (identifier) {
		case "rank_name":
			return cp.getRank().getName();
		case "rank_prefix":
			return cp.getRank().getPrefix();
		case "rank_suffix":
			return cp.getRank().getSuffix();
		case "rank_color":
			return cp.getRank().getColor();
		}
		// Any other identifier returns null, which PlaceholderAPI takes as not handled, leaving
		// the placeholder as it was.
		return null;
	}

}
