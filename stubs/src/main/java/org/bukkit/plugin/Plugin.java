/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();

    File getDataFolder();

    Server getServer();
}
