/*
 * Sends one player a title and subtitle by reflection on the running server's internal classes,
 * which ReflectionManager finds by name. The constructor only stores the three values through
 * private setters, so a Title never changes once built. Each sendTitle call looks the classes up
 * again, turns both texts into chat components from a small JSON object, and sends three packets
 * in a fixed order: times, title, subtitle.
 */
package de.zalvevel.myprefixsystem.library.other.mechanic;

import de.zalvevel.myprefixsystem.MyPrefixSystem;
import de.zalvevel.myprefixsystem.library.ReflectionManager;

import java.lang.reflect.Constructor;

import org.bukkit.entity.Player;

/**
 * Holds one player, a title and a subtitle; each sendTitle call builds and sends the times, title
 * and subtitle packets through reflection.
 */
public class Title {

    private Player player;
    private String title;
    private String subtitle;

    public Title(Player player, String title, String subtitle){
        setPlayer(player);
        setTitle(title);
        setSubtitle(subtitle);
    }

    public void sendTitle(int fadeIn, int stay, int fadeOut){
        // Takes the first class nested in IChatBaseComponent as the serializer, so this depends on
        // that class being declared first.
        Class<?> chatSerializer = ReflectionManager.getNMSClass("IChatBaseComponent").getDeclaredClasses()[0];
        Class<?> chatComponent = ReflectionManager.getNMSClass("IChatBaseComponent");
        Class<?> packetTitle = ReflectionManager.getNMSClass("PacketPlayOutTitle");
        Class<?> titleAction = ReflectionManager.getNMSClass("PacketPlayOutTitle$EnumTitleAction");

        try {
            Constructor<?> constructorTimes = packetTitle.getConstructor(Integer.TYPE, Integer.TYPE, Integer.TYPE);
            Constructor<?> constructorText = packetTitle.getConstructor(titleAction, chatComponent);

            // Backslashes are escaped before quotes; in the other order, the backslash added for
            // each quote would be doubled and end the JSON string. For example, Say "hi" becomes
            // {"text": "Say \"hi\""}. The method is static, so invoke ignores the object passed to
            // it.
            Object titleText = chatSerializer.getMethod("a", String.class).invoke(chatSerializer, "{\"text\": \""+getTitle().replace("\\", "\\\\").replace("\"", "\\\"")+"\"}");
            Object subtitleText = chatSerializer.getMethod("a", String.class).invoke(chatSerializer, "{\"text\": \""+getSubtitle().replace("\\", "\\\\").replace("\"", "\\\"")+"\"}");

            // fade in, stay and fade out are in ticks
            ReflectionManager.sendPacket(getPlayer(), constructorTimes.newInstance(fadeIn, stay, fadeOut));
            ReflectionManager.sendPacket(getPlayer(), constructorText.newInstance(titleAction.getField("TITLE").get(null), titleText));
            ReflectionManager.sendPacket(getPlayer(), constructorText.newInstance(titleAction.getField("SUBTITLE").get(null), subtitleText));

        }catch (Exception ex){
            // A failure here, such as a null title or a missing method, logs its message and skips
            // the packets not yet sent; those already sent stay on screen.
            MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
        }
    }

    public Player getPlayer(){
        return player;
    }

    public String getTitle(){
        return title;
    }

    public String getSubtitle(){
        return subtitle;
    }

    private void setPlayer(Player player){
        this.player = player;
    }

    private void setTitle(String title){
        this.title = title;
    }

    private void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

}
