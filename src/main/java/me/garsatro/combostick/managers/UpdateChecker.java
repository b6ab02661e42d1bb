package me.garsatro.combostick.managers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import me.garsatro.combostick.ComboStick;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Fetches the latest version of the resource off the server's thread when it is built, tells the
 * console when it is newer, and tells each op who joins afterwards.
 */
public class UpdateChecker implements Listener {

    private final ComboStick plugin;
    private final String address;
    private volatile String latest;

    public UpdateChecker(ComboStick plugin, int resourceId) {
        this.plugin = plugin;
        // The system property points the check at another address, such as a test server.
        this.address = System.getProperty("combostick.update-url",
                "https://api.spigotmc.org/legacy/update.php?resource=" + resourceId);
        if (plugin.isUpdateChecker()) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, this::check);
        }
    }

    private void check() {
        try {
            URLConnection connection = new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                String version = scanner.hasNext() ? scanner.next() : "";
                if (isNewer(version, plugin.getVersion())) {
                    latest = version;
                    plugin.getServer().getConsoleSender().sendMessage(message());
                }
            }
        } catch (IOException e) {
            plugin.getServer().getConsoleSender().sendMessage(Translator.c("&cCould not check for updates: " + e));
        }
    }

    private String message() {
        return Translator.c("&c&lC&f&lS &eA new version is available: &fv" + latest + " &e(you run &fv" + plugin.getVersion() + "&e)");
    }

    /**
     * Compares dotted versions number by number; what is not a digit is ignored.
     */
    private static boolean isNewer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? Long.parseLong("0" + a[i].replaceAll("\\D", "")) : 0;
            long y = i < b.length ? Long.parseLong("0" + b[i].replaceAll("\\D", "")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        if (latest != null && e.getPlayer().isOp()) {
            e.getPlayer().sendMessage(message());
        }
    }
}
