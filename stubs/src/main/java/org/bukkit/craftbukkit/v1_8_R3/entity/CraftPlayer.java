// Stand-in for the CraftBukkit 1.8.8 player: holds exactly the permissions it joined with; what reaches it is printed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.util.Collection;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer implements Player {

	private static final World WORLD = new World("world");

	private final String name;
	private final Collection<String> permissions;
	private final PrintStream out;
	private final EntityPlayer handle;
	private String displayName;
	private Scoreboard scoreboard;

	public CraftPlayer(String name, Collection<String> permissions, Scoreboard scoreboard, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.scoreboard = scoreboard;
		this.out = out;
		this.displayName = name;
		this.handle = new EntityPlayer(name, out);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only the permissions given at join count, whereas Bukkit also grants permissions that
		// default to true, or to operators those that default to op.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	public World getWorld() {
		return WORLD;
	}
}
