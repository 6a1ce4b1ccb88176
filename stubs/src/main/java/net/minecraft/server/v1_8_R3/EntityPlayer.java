// Stand-in for the Minecraft 1.8.8 server: a player's entity, holding its connection.
package net.minecraft.server.v1_8_R3;

import java.io.PrintStream;

public class EntityPlayer {

	public final PlayerConnection playerConnection;

	public EntityPlayer(String name, PrintStream out) {
		this.playerConnection = new PlayerConnection(name, out);
	}
}
