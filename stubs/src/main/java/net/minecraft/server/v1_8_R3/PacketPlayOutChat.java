// Stand-in for the Minecraft 1.8.8 server: a chat line; position 2 is the action bar.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {

	private final IChatBaseComponent a;
	private final byte b;

	public PacketPlayOutChat(IChatBaseComponent a, byte b) {
		this.a = a;
		this.b = b;
	}

	@Override
	public String toString() {
		return (b == 2 ? "action bar: " : "chat: ") + a.getText();
	}
}
