/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
