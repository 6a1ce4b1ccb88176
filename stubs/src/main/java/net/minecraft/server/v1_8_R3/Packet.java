// Stand-in for the Minecraft 1.8.8 server: a packet to a player; its toString is what the player's screen shows.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
