// Stand-in for the CraftBukkit 1.8.8 server: loads the jars in plugins/, then runs console lines
// (join, quit, chat, show, stop, or a console command) until stop or the end of input.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;

public class CraftServer {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler;
	private final List<Player> onlinePlayers = new CopyOnWriteArrayList<>();
	private final Scoreboard mainScoreboard = new Scoreboard();

	public CraftServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		this.pluginManager = new PluginManager(out);
		this.scheduler = new BukkitScheduler(out);
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."), System.out);
		server.start(Arrays.asList(args).contains("--placeholderapi"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = console.readLine()) != null && server.dispatch(line)) {
		}
		server.stop();
		System.exit(0);
	}

	/** Loads plugins/*.jar and enables them, PlaceholderAPI first when asked for. */
	public void start(boolean placeholderAPI) throws Exception {
		Bukkit.setServer(this);
		File plugins = new File(folder, "plugins");
		if (placeholderAPI) {
			JavaPlugin papi = new PlaceholderAPI();
			papi.init(new PluginDescriptionFile(new ByteArrayInputStream("name: PlaceholderAPI\nversion: stand-in"
					.getBytes(StandardCharsets.UTF_8))), new File(plugins, "PlaceholderAPI"), out);
			pluginManager.enable(papi);
		}
		File[] jars = plugins.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			pluginManager.enable(pluginManager.load(jar));
		}
		out.println("Done: type join NAME [PERMISSION ...], quit NAME, chat NAME TEXT, show NAME, stop or a command");
	}

	/** Runs one console line on the server thread; false for stop. */
	public boolean dispatch(String line) {
		return scheduler.runOnServerThread(() -> run(line));
	}

	private boolean run(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "stop":
				return false;
			case "join":
				Player player = new CraftPlayer(words[1], Arrays.asList(words).subList(2, words.length), mainScoreboard, out);
				onlinePlayers.add(player);
				PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + words[1] + " joined the game.");
				pluginManager.callEvent(join);
				// Printed to the output only, whereas Bukkit broadcasts the join message to every
				// online player.
				if (join.getJoinMessage() != null) out.println(join.getJoinMessage());
				break;
			case "quit":
				PlayerQuitEvent quit = new PlayerQuitEvent(getPlayer(words[1]), ChatColor.YELLOW + words[1] + " left the game.");
				pluginManager.callEvent(quit);
				onlinePlayers.remove(quit.getPlayer());
				if (quit.getQuitMessage() != null) out.println(quit.getQuitMessage());
				break;
			case "chat":
				String text = line.trim().split(" +", 3)[2];
				if (text.startsWith("/")) {
					command(getPlayer(words[1]), text.substring(1));
				} else {
					// Fired on the server thread here, whereas Bukkit fires this event on a chat
					// thread.
					AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(getPlayer(words[1]), text);
					pluginManager.callEvent(chat);
					out.println(String.format(chat.getFormat(), chat.getPlayer().getDisplayName(), chat.getMessage()));
				}
				break;
			case "show":
				Player shown = getPlayer(words[1]);
				out.println("[" + words[1] + "] display name: " + shown.getDisplayName());
				shown.getScoreboard().show(out, words[1], onlinePlayers);
				break;
			default:
				command(out::println, line.trim());
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace(out);
		}
		return true;
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.split(" +");
		Command command = pluginManager.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop() {
		scheduler.runOnServerThread(() -> {
			pluginManager.disableAll();
			return null;
		});
	}

	public Player getPlayer(String name) {
		// Only an exact, case-sensitive name matches here, whereas Bukkit also accepts a
		// case-insensitive prefix of a name.
		return onlinePlayers.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
	}

	public Collection<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	public int getMaxPlayers() {
		// A fixed 20 in this stub, where Bukkit reads max-players from server.properties.
		return 20;
	}

	public File getUpdateFolderFile() {
		return new File(folder, "plugins/update");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
