/*
 * Turns & colour codes into chat colours for item names and messages.
 */
package me.garsatro.combostick.managers;

import org.bukkit.ChatColor;

public class Translator {

    public static String c(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
