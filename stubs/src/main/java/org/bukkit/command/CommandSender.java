// Stand-in for the Spigot 1.8.8 API: whoever runs a command (the console or a player).
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
