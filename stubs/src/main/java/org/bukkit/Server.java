/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Player getPlayerExact(String name);

    Collection<? extends Player> getOnlinePlayers();

    boolean getOnlineMode();

    String getName();

    String getVersion();
}
