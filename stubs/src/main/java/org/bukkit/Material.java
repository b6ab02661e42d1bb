/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit;

public enum Material {
    AIR, STICK
}
