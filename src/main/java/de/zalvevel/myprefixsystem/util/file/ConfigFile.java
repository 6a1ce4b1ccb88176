/*
 * Registers the main settings as defaults: prefix, updater, network mode, nametags, tablist, chat
 * format with join and quit messages, and the sidebar title and lines. Each addDefault saves the
 * file, so after construction every missing key has been written.
 */
package de.zalvevel.myprefixsystem.util.file;

import de.zalvevel.myprefixsystem.util.FileHandler;

import java.util.List;

public class ConfigFile extends FileHandler {
   public ConfigFile(String name) {
      super(name);
      this.addDefault("Settings.Prefix", "&7[&6MyPrefixSystem&7]");
      this.addDefault("Settings.Updater.Enabled", true);
      this.addDefault("Settings.Updater.Download", false);
      // The update source answers <URL>/version with the newest version and <URL>/download with its jar.
      this.addDefault("Settings.Updater.URL", "https://updates.server-network.example/myprefixsystem");
      this.addDefault("Settings.Network.BackendServer", true);
      this.addDefault("Settings.Nametags.Enabled", true);
      this.addDefault("Settings.Tablist.Enabled", true);
      this.addDefault("Settings.Tablist.Header", "&eThis is the Header!");
      this.addDefault("Settings.Tablist.Footer", "&cThis is the Footer!");
      this.addDefault("Settings.Chat.Enabled", true);
      // The chat listener turns %message% into the chat event's message argument; the other
      // placeholders are filled per player.
      this.addDefault("Settings.Chat.Format", "%displayname%&8: &f%message%");
      this.addDefault("Settings.Chat.Join.Enabled", true);
      this.addDefault("Settings.Chat.Join.Message", "&7[&a+&7] %displayname%");
      this.addDefault("Settings.Chat.Quit.Enabled", true);
      this.addDefault("Settings.Chat.Quit.Message", "&7[&c-&7] %displayname%");
      this.addDefault("Settings.Scoreboard.Enabled", true);
      this.addDefault("Settings.Scoreboard.Title", "&6&lMyPrefixSystem &7&l❙ &aBoard");
      // With no Lines entry in the file, this list starts empty and the default becomes the
      // fifteen lines added below; lines already in the file win over that default.
      List<String> scoreboardLines = this.getStringList("Settings.Scoreboard.Lines");
      // Spacers use different color codes (&0, &2, &3, &4, &5) so each empty-looking line is
      // distinct text.
      scoreboardLines.add("&0");
      scoreboardLines.add("%rankcolor%⬛ &8| &7Your Rank:");
      scoreboardLines.add("&7➥ %rankcolor%%rank%");
      scoreboardLines.add("&2");
      scoreboardLines.add("&b⬛ &8| &7World:");
      scoreboardLines.add("&7➥ &b%world%");
      scoreboardLines.add("&3");
      scoreboardLines.add("&a⬛ &8| &7Players:");
      scoreboardLines.add("&a➥ &a%online-players%/%max-players%");
      scoreboardLines.add("&4");
      scoreboardLines.add("&e⬛ &8| &7Website:");
      scoreboardLines.add("&7➥ &eserver-network.example");
      scoreboardLines.add("&5");
      scoreboardLines.add("&9⬛ &8| &7TeamSpeak:");
      scoreboardLines.add("&7➥ &9ts.server-network.example");
      this.addDefault("Settings.Scoreboard.Lines", scoreboardLines);
   }
}
