/*
 * Runs the plugin's startup and shutdown chores: it prints console banners, registers event
 * listeners and wires up the combostick command. Each method takes the running ComboStick instance
 * and reaches the server through it, and the class keeps no state of its own. Console text passes
 * through ChatUtils.c so that ampersand colour codes show as colours. startupMessage calls neither
 * loadEvents nor registerCommands, so when they run is set by whoever calls them.
 */
package me.garsatro.combostick.managers;

import me.garsatro.combostick.ComboStick;
import me.garsatro.combostick.commands.Commands;
import me.garsatro.combostick.commands.TabCompletion;
import me.garsatro.combostick.events.MobsEvent;
import me.garsatro.combostick.events.PlayerEventDuoFalse;
import me.garsatro.combostick.events.PlayerEventDuoTrue;
import me.garsatro.combostick.events.PlayerSwitchEvent;
import me.garsatro.combostick.utils.ChatUtils;

public class DataManager {

    /**
     * Prints a colour-coded banner, two loading notes and an enabled line with the plugin version
     * to the server console.
     */
    public void startupMessage(ComboStick plugin) {

        plugin.getServer().getConsoleSender().sendMessage("");
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c   _____                _           _____ _   _      _    "));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c  / ____|              | |         / ____| | (_)    | |   "));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c | |     ___  _ __ ___ | |__   ___| (___ | |_ _  ___| | __"));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c | |    / _ \\| '_ ` _ \\| '_ \\ / _ \\\\___ \\| __| |/ __| |/ /"));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c | |___| (_) | | | | | | |_) | (_) |___) | |_| | (__|   < "));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c  \\_____\\___/|_| |_| |_|_.__/ \\___/_____/ \\__|_|\\___|_|\\_\\"));
        plugin.getServer().getConsoleSender().sendMessage("");
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&fLoading Commands.."));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&fLoading Events.."));
        // The version is inserted after colour translation, so an ampersand in the version text
        // from the plugin description is printed as is rather than read as a colour code.
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&2DONE! &fComboStick v%v% &2Enabled!").replace("%v%", plugin.getDescription().getVersion()));
        plugin.getServer().getConsoleSender().sendMessage("");

    }

    /**
     * Prints the same banner followed by a disabling notice, without the version.
     */
    public void shutdownMessage(ComboStick plugin) {

        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c(""));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c   _____                _           _____ _   _      _    "));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c  / ____|              | |         / ____| | (_)    | |   "));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c | |     ___  _ __ ___ | |__   ___| (___ | |_ _  ___| | __"));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c | |    / _ \\| '_ ` _ \\| '_ \\ / _ \\\\___ \\| __| |/ __| |/ /"));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c | |___| (_) | | | | | | |_) | (_) |___) | |_| | (__|   < "));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&c  \\_____\\___/|_| |_| |_|_.__/ \\___/_____/ \\__|_|\\___|_|\\_\\"));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c(""));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c("&fDisabling Plugin"));
        plugin.getServer().getConsoleSender().sendMessage(ChatUtils.c(""));

    }

    /**
     * Each listener is created with the plugin and registered under it, so Bukkit drops all of
     * them together when the plugin is disabled.
     */
    public void loadEvents(ComboStick plugin) {
        plugin.getServer().getPluginManager().registerEvents(new PlayerEventDuoTrue(plugin), plugin);
        plugin.getServer().getPluginManager().registerEvents(new UpdateChecker(plugin, 90485), plugin);
        plugin.getServer().getPluginManager().registerEvents(new PlayerEventDuoFalse(plugin), plugin);
        plugin.getServer().getPluginManager().registerEvents(new MobsEvent(plugin), plugin);
        plugin.getServer().getPluginManager().registerEvents(new PlayerSwitchEvent(plugin), plugin);
        // The BStats instance is not stored, so only the work its constructor does takes effect
        // here, after all listeners are registered.
        new BStats(plugin, 11018);
    }

    public void registerCommands(ComboStick plugin) {
        // Requires combostick to be declared in the plugin description; otherwise getCommand
        // returns null and this line throws before any executor is set.
        plugin.getCommand("combostick").setExecutor(new Commands(plugin));
        plugin.getCommand("combostick").setTabCompleter(new TabCompletion());
    }
}
