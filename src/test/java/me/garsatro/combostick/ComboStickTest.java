package me.garsatro.combostick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInMob;
import standin.StandInPlayer;
import standin.StandInServer;

/** Each job of the plugin, run as the stand-in server loads and enables it from the classpath. */
class ComboStickTest {

    private static final AtomicInteger fetches = new AtomicInteger();
    private static HttpServer updates;
    /** The version the update server answers; null makes it fail. */
    private static volatile String latest;

    private StandInServer server;
    private JavaPlugin plugin;

    @BeforeAll
    static void startUpdateServer() throws IOException {
        updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updates.createContext("/", exchange -> {
            fetches.incrementAndGet();
            byte[] body = String.valueOf(latest).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(latest == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updates.start();
        System.setProperty("combostick.update-url", "http://127.0.0.1:" + updates.getAddress().getPort() + "/");
    }

    @AfterAll
    static void stopUpdateServer() {
        updates.stop(0);
    }

    @BeforeEach
    void enable(@TempDir File plugins) throws Exception {
        latest = "1.0";
        server = new StandInServer();
        plugin = server.load(getClass().getClassLoader(), plugins);
        server.enablePlugin(plugin);
        server.awaitTasks();
    }

    private String log() {
        return String.join("\n", server.log);
    }

    private int count(String text) {
        return log().split(Pattern.quote(text), -1).length - 1;
    }

    /** Edits config.yml as an admin does, each pair replacing its first text by its second, then reloads. */
    private void reload(String... edits) throws Exception {
        File file = new File(plugin.getDataFolder(), "config.yml");
        String config = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < edits.length; i += 2) {
            assertTrue(config.contains(edits[i]), edits[i]);
            config = config.replace(edits[i], edits[i + 1]);
        }
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        server.dispatch(server.getConsoleSender(), "combostick reload");
        server.awaitTasks();
    }

    /** A player holding a stick that the console gave. */
    private StandInPlayer withStick(String name) {
        StandInPlayer player = server.join(name, false);
        server.dispatch(server.getConsoleSender(), "combostick give " + name);
        return player;
    }

    private void assertLaunched(LivingEntity target, double knockback) {
        assertEquals(20 - 0.00001, target.getHealth(), 1e-9);
        assertEquals(knockback, target.getVelocity().getY());
        assertEquals(0, target.getVelocity().getX());
    }

    private void assertOrdinaryHit(LivingEntity target) {
        assertEquals(19, target.getHealth());
        assertEquals(0, target.getVelocity().getY());
    }

    @Test
    void commandWithoutArgumentsTellsVersion() {
        server.dispatch(server.getConsoleSender(), "combostick");
        assertTrue(log().endsWith("ComboStick §8v1.0§3, by §fExampleDev"));
    }
}
