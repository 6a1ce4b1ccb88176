/*
 * On each join, builds a CustomPlayer for the joining player and, depending on four config
 * switches, sends its nametag, refreshes the tablist and sidebar of every listed CustomPlayer, and
 * sets or suppresses the join broadcast.
 */
package de.zalvevel.myprefixsystem.listener;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.VariableManager;
import de.zalvevel.myprefixsystem.library.util.CustomPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
   @EventHandler
   public void onPlayerJoin(PlayerJoinEvent e) {
      Player p = e.getPlayer();
      CustomPlayer cp = new CustomPlayer(p);
      if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Nametags.Enabled")) {
         cp.sendNametag();
      }

      if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Tablist.Enabled")) {
         for (CustomPlayer all : CustomPlayer.getCustomPlayers()) {
            all.sendTablist();
         }
      }

      if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Scoreboard.Enabled")) {
         for (CustomPlayer all : CustomPlayer.getCustomPlayers()) {
            all.getCustomScoreboard().updateSidebar();
         }
      }

      if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Chat.Join.Enabled")) {
         // Placeholders such as %displayname% are filled for the joining player before the text is
         // set.
         e.setJoinMessage(VariableManager.replaceValues(p, MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Chat.Join.Message")));
      } else {
         // A null join message means the server broadcasts no join line at all.
         e.setJoinMessage(null);
      }

   }
}
