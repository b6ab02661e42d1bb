/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** The stand-in has no ticks: it runs the task at once. */
    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
}
