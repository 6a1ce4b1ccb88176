// Stand-in for the Minecraft 1.8.8 server: hands a packet to the player's screen, which is printed.
package net.minecraft.server.v1_8_R3;

import java.io.PrintStream;

public class PlayerConnection {

	private final String name;
	private final PrintStream out;

	public PlayerConnection(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public void sendPacket(Packet packet) {
		out.println("[" + name + "] " + packet);
	}
}
