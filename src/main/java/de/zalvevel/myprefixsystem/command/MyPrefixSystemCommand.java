/*
 * Runs /mps: players need the myprefixsystem.command permission, while other senders such as the
 * console skip that check. No argument or help prints the usage box. reload reapplies the settings
 * at runtime: it rereads the three files, opens or syncs the database, reloads ranks, rebuilds the
 * CustomPlayer cache for all online players and resends their nametag, tablist and sidebar as the
 * config enables them. Any other argument count or word gets a short usage hint.
 */
package de.zalvevel.myprefixsystem.command;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.other.database.MySQL;
import de.zalvevel.myprefixsystem.library.util.CustomPlayer;
import de.zalvevel.myprefixsystem.library.util.Rank;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MyPrefixSystemCommand implements CommandExecutor {

	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		if (sender instanceof Player) {
			final Player p = (Player) sender;
			if (!p.hasPermission("myprefixsystem.command")) {
				p.sendMessage(MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Prefix")
						+ " §cYou don't have the Permission to execute this Command!");
				// Returning false also makes Bukkit print the command's usage text from the plugin
				// description after this message.
				return false;
			}
		}
		if (args.length == 0) {
			sender.sendMessage("§7===============§8[§6MyPrefixSystem§8]§7===============");
			sender.sendMessage("§9➤ §a/mps help §c× §eHelp Command");
			sender.sendMessage("§9➤ §a/mps reload §c× §eReload Command");
			sender.sendMessage("§7============================================");
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("help")) {
				sender.sendMessage("§7===============§8[§6MyPrefixSystem§8]§7===============");
				sender.sendMessage("§9➤ §a/mps help §c× §eHelp Command");
				sender.sendMessage("§9➤ §a/mps reload §c× §eReload Command");
				sender.sendMessage("§7============================================");
			} else if (args[0].equalsIgnoreCase("reload")) {
				// Files are reloaded before the sync and before Rank.registerRanks() so both read
				// the new values. An open database connection is kept; one is opened only when MySQL
				// was turned on after the plugin was enabled.
				MyPrefixSystem.getInstance().getConfigFile().reload();
				MyPrefixSystem.getInstance().getRanksFile().reload();
				MyPrefixSystem.getInstance().getMySQLFile().reload();

				if (MyPrefixSystem.getInstance().getMySQLFile().getBoolean("MySQL.Enabled")) {
					// An existing MySQL object is reused, so a changed host, port or login in
					// mysql.yml applies only after a restart.
					if (MyPrefixSystem.getInstance().getMySQL() == null) {
						MyPrefixSystem.getInstance().setMySQL(new MySQL(
								MyPrefixSystem.getInstance().getMySQLFile().getString("MySQL.Hostname"),
								MyPrefixSystem.getInstance().getMySQLFile().getInt("MySQL.Port"),
								MyPrefixSystem.getInstance().getMySQLFile().getString("MySQL.Database"),
								MyPrefixSystem.getInstance().getMySQLFile().getString("MySQL.Username"),
								MyPrefixSystem.getInstance().getMySQLFile().getString("MySQL.Password"),
								MyPrefixSystem.getInstance().getMySQLFile().getBoolean("MySQL.SSL")));
						MyPrefixSystem.getInstance().getMySQL().connect();
					}
					// If the connect above failed, isConnected() stays false and the sync is
					// skipped. The object stays set, so later reloads do not call connect() again.
					if (MyPrefixSystem.getInstance().getMySQL().isConnected()
							&& MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Network.BackendServer")) {
						MyPrefixSystem.getInstance().getMySQL().getSQL().synchronizeDatabase();
					}
				}

				Rank.registerRanks();
				// The cache is cleared and rebuilt for every online player so nametag, tablist and
				// scoreboard use the reloaded ranks.
				// Every player is registered before any nametag is sent, because sendNametag() reaches
				// every online player's CustomPlayer and board.
				CustomPlayer.getCustomPlayers().clear();
				// Creating a CustomPlayer is what puts it into getCustomPlayers(); the object is
				// not kept here, and the next loop reads it back from that cache.
				for (final Player all : Bukkit.getOnlinePlayers()) {
					new CustomPlayer(all);
				}
				for (final CustomPlayer cp : CustomPlayer.getCustomPlayers()) {
					// The three toggles are read from the reloaded config, once for each player.
					if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Nametags.Enabled")) {
						cp.sendNametag();
					}
					if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Tablist.Enabled")) {
						cp.sendTablist();
					}
					if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Scoreboard.Enabled")) {
						cp.getCustomScoreboard().updateSidebar();
					}
				}

				sender.sendMessage(MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Prefix")
						+ " §aYou have successfully reloaded the Plugin.");
			} else {
				sender.sendMessage(MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Prefix")
						+ " §eUse: §c/mps help");
			}
		} else {
			sender.sendMessage(MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Prefix")
					+ " §eUse: §c/mps help");
		}
		// Every path except the permission denial returns true, so wrong arguments show only the
		// hint above and no usage text.
		return true;
	}

}
