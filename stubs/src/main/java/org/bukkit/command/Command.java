// Stand-in for the Spigot 1.8.8 API: a command from plugin.yml, run by its executor.
package org.bukkit.command;

import java.util.List;

public class Command {

	private final String name;
	private final List<String> aliases;
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, List<String> aliases, String usage) {
		this.name = name;
		this.aliases = aliases;
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean matches(String label) {
		return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
	}

	/** Runs the executor; when it returns false the sender gets the usage, as Bukkit does. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
