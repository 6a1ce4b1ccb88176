// Stand-in for the Minecraft 1.8.8 server: a title, a subtitle, or the title's times in ticks.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {

	private EnumTitleAction a;
	private IChatBaseComponent b;
	private int c;
	private int d;
	private int e;

	public PacketPlayOutTitle(EnumTitleAction a, IChatBaseComponent b) {
		this.a = a;
		this.b = b;
	}

	public PacketPlayOutTitle(int c, int d, int e) {
		this.a = EnumTitleAction.TIMES;
		this.c = c;
		this.d = d;
		this.e = e;
	}

	@Override
	public String toString() {
		return a == EnumTitleAction.TIMES ? "title times: " + c + " " + d + " " + e
				: a.name().toLowerCase() + ": " + b.getText();
	}

	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}
}
