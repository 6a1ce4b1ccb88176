package de.zalvevel.myprefixsystem.library;

import de.zalvevel.myprefixsystem.MyPrefixSystem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Reaches the running server's internals, whose package names carry the server version.
 */
public class ReflectionManager {

	/**
	 * Returns null, after a warning, when the running server has no such class.
	 */
	public static Class<?> getNMSClass(final String name) {
		// The server class sits in org.bukkit.craftbukkit.<version>, e.g. v1_8_R3.
		final String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		try {
			return Class.forName("net.minecraft.server." + version + "." + name);
		} catch (final ClassNotFoundException ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return null;
	}

	public static void sendPacket(final Player player, final Object packet) throws Exception {
		final Object handle = player.getClass().getMethod("getHandle").invoke(player);
		final Object playerConnection = handle.getClass().getField("playerConnection").get(handle);
		playerConnection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(playerConnection, packet);
	}

}
