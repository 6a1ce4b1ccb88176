package de.zalvevel.myprefixsystem.listener;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.VariableManager;
import de.zalvevel.myprefixsystem.library.util.CustomPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
   @EventHandler
   public void onPlayerQuit(PlayerQuitEvent e) {
      Player p = e.getPlayer();
      CustomPlayer cp = CustomPlayer.getCustomPlayer(p);
      // The quit message is built from p while it is still a valid player object.
      if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Chat.Quit.Enabled")) {
         e.setQuitMessage(VariableManager.replaceValues(p, MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Chat.Quit.Message")));
      } else {
         e.setQuitMessage(null);
      }

      // Removed before the refresh loops, so the leaving player is not rebuilt into anyone's
      // tablist or scoreboard.
      CustomPlayer.getCustomPlayers().remove(cp);
      if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Tablist.Enabled")) {
         for (CustomPlayer all : CustomPlayer.getCustomPlayers()) {
            all.sendTablist();
         }
      }

      if (MyPrefixSystem.getInstance().getConfigFile().getBoolean("Settings.Scoreboard.Enabled")) {
         // Runs 10 ticks later, about half a second at 20 ticks per second, on the server thread,
         // like every other list and scoreboard change. It reads the list as it is at that time.
         Bukkit.getScheduler().runTaskLater(MyPrefixSystem.getInstance(), () -> {
            for (CustomPlayer all : CustomPlayer.getCustomPlayers()) {
               all.getCustomScoreboard().updateSidebar();
            }

         }, 10L);
      }

   }
}
