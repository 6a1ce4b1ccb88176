// Stand-in for the Minecraft 1.8.8 server: the tab list's header, and its footer in field b.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerListHeaderFooter implements Packet {

	private final IChatBaseComponent a;
	private IChatBaseComponent b;

	public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent a) {
		this.a = a;
	}

	@Override
	public String toString() {
		return "tab list header: " + a.getText() + " footer: " + (b == null ? "" : b.getText());
	}
}
