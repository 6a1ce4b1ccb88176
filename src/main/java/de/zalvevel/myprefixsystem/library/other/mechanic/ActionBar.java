/*
 * Sends one action bar message to one player: the text is wrapped as a JSON text component, turned
 * into a chat component by reflection, put into a chat packet and delivered through
 * ReflectionManager.sendPacket. Player and message are fixed at construction, so sendActionBar can
 * be called again to resend the same text.
 */
package de.zalvevel.myprefixsystem.library.other.mechanic;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.ReflectionManager;

import java.lang.reflect.Constructor;

import org.bukkit.entity.Player;

public class ActionBar {

    private Player player;
    private String message;

    public ActionBar(Player player, String message){
        setPlayer(player);
        setMessage(message);
    }

    public void sendActionBar(){
        Class<?> chatSerializer = ReflectionManager.getNMSClass("IChatBaseComponent").getDeclaredClasses()[0];
        Class<?> chatComponent = ReflectionManager.getNMSClass("IChatBaseComponent");
        Class<?> packetActionbar = ReflectionManager.getNMSClass("PacketPlayOutChat");

        try {
            Constructor<?> constructorActionbar = packetActionbar.getDeclaredConstructor(chatComponent, Byte.TYPE);

            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote isn't doubled again; the message a"b\c becomes {"text": "a\"b\\c"}.
            Object actionbar = chatSerializer.getMethod("a", String.class).invoke(chatSerializer, "{\"text\": \""+getMessage().replace("\\", "\\\\").replace("\"", "\\\"")+"\"}");
            // chat position 2 places the message above the hotbar
            Object packet = constructorActionbar.newInstance(actionbar, (byte) 2);

            ReflectionManager.sendPacket(getPlayer(), packet);

        }catch (Exception ex){
            // Failures while building or sending inside the try are logged as a warning instead of
            // being thrown, so the caller goes on and the player gets no message.
            MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
        }
    }

    public Player getPlayer(){
        return player;
    }

    public String getMessage(){
        return message;
    }

    private void setPlayer(Player player){
        this.player = player;
    }

    private void setMessage(String message){
        this.message = message;
    }

}
