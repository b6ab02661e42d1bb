/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Built by the stand-in server while it loads the plugin; it holds the plugin's state. */
public abstract class JavaPlugin implements Plugin {
    private final StandInServer server = (StandInServer) Bukkit.getServer();
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** <data folder>/config.yml, with the jar's config.yml as defaults for missing keys. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            Map<String, Object> map = new Yaml().load(defaults);
            map.forEach(config::addDefault);
        }
    }

    /** Copies the jar's config.yml into the data folder when there is none. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            try (InputStream in = getResource("config.yml")) {
                getDataFolder().mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                getLogger().warning("Could not save config.yml: " + e);
            }
        }
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return server.getDescription();
    }

    @Override
    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return server.getCommand(name);
    }

    public PluginLoader getPluginLoader() {
        return server;
    }

    @Override
    public File getDataFolder() {
        return server.getDataFolder();
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger(getDescription().getName());
    }

    @Override
    public boolean isEnabled() {
        return server.isEnabled();
    }
}
