/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.plugin;

public interface PluginLoader {
    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
