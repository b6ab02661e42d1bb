/*
 * Turns ampersand colour codes into Minecraft colour codes for display.
 */
package me.garsatro.combostick.utils;

import org.bukkit.ChatColor;

public class ChatUtils {

    public static String c(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

}
