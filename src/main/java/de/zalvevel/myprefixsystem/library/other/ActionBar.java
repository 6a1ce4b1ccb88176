/*
 * Shows one line of text in a player's action bar by building the server's chat packet through
 * reflection. The message becomes a JSON text component, the serializer turns it into a chat
 * component, and the packet carries it with type 2. Failures inside the try are only logged as a
 * warning.
 */
package de.zalvevel.myprefixsystem.library.other;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.ReflectionManager;

import java.lang.reflect.Constructor;

import org.bukkit.entity.Player;

public class ActionBar {

	private Player player;
	private String message;

	public ActionBar(final Player player, final String message) {
		setPlayer(player);
		setMessage(message);
	}

	public void sendActionBar() {
		// The serializer is taken as the first nested class of IChatBaseComponent, so this depends
		// on the order in which that class declares its nested classes.
		final Class<?> chatSerializer = ReflectionManager.getNMSClass("IChatBaseComponent").getDeclaredClasses()[0];
		final Class<?> chatComponent = ReflectionManager.getNMSClass("IChatBaseComponent");
		final Class<?> packetActionbar = ReflectionManager.getNMSClass("PacketPlayOutChat");
		try {
			final Constructor<?> constructorActionbar = packetActionbar.getDeclaredConstructor(chatComponent,
					byte.class);
			// Backslashes and double quotes in the message are escaped for the JSON text.
			final Object actionbar = chatSerializer.getMethod("a", String.class).invoke(chatSerializer,
					"{\"text\": \"" + getMessage().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
			// Chat type 2 places the text above the hotbar instead of in the chat window.
			final Object packet = constructorActionbar.newInstance(actionbar, (byte) 2);
			ReflectionManager.sendPacket(getPlayer(), packet);
		} catch (final Exception ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	private void setPlayer(final Player player) {
		this.player = player;
	}

	private void setMessage(final String message) {
		this.message = message;
	}

}
