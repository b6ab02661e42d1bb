/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header;
    boolean copyDefaults;

    YamlConfigurationOptions() {
    }

    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    /** With true, save writes the defaults beside the values. */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
