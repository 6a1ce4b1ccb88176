package de.zalvevel.myprefixsystem.listener;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.VariableManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Rebuilds the format from config on every chat message, so changes to Settings.Chat.Format apply
 * once the config is reloaded.
 */
public class AsyncPlayerChatListener implements Listener {
   @EventHandler
   public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
      Player p = e.getPlayer();
      // %2$s is the message argument of the chat event's format string; any other '%' is doubled, so
      // that the format shows it as it is
      e.setFormat(VariableManager.replaceValues(p, MyPrefixSystem.getInstance().getConfigFile().getString("Settings.Chat.Format")).replace("%", "%%").replace("%%message%%", "%2$s"));
   }
}
