/*
 * Runs the plugin end to end on a test server: each test builds a fresh server that loads and
 * enables the plugin in a temporary plugins folder and waits out its scheduled tasks. The test
 * then dispatches commands, joins players, spawns mobs, and simulates hits and held-slot changes.
 * Results are checked mostly against the server's log of console and player messages, and against
 * the health and velocity of whatever was hit. A local HTTP server, started once for the class,
 * answers the update check; its address goes into the system property the update checker reads.
 * After each test, a log line containing "Could not pass" fails it.
 */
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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInMeta;
import standin.StandInMob;
import standin.StandInPlayer;
import standin.StandInServer;

/** Each job of the plugin, run as the stand-in server loads and enables it from the classpath. */
class ComboStickTest {

    /**
     * Counts requests to the update server across all tests; the update test compares it before
     * and after turning the checker off.
     */
    private static final AtomicInteger fetches = new AtomicInteger();
    private static HttpServer updates;
    /** The version the update server answers; null makes it fail. */
    private static volatile String latest;

    /**
     * Both are rebuilt by enable before each test.
     */
    private StandInServer server;
    private JavaPlugin plugin;

    @BeforeAll
    static void startUpdateServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back after start to build the
        // property.
        updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updates.createContext("/", exchange -> {
            fetches.incrementAndGet();
            // String.valueOf turns a null version into "null", so a failing answer still has a
            // body. The 500 status is what makes the plugin's read fail with an IOException.
            byte[] body = String.valueOf(latest).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(latest == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updates.start();
        // Set before any plugin is enabled, since the update checker reads the property when it is
        // built.
        System.setProperty("combostick.update-url", "http://127.0.0.1:" + updates.getAddress().getPort() + "/");
    }

    @AfterAll
    static void stopUpdateServer() {
        updates.stop(0);
    }

    @BeforeEach
    void enable(@TempDir File plugins) throws Exception {
        // Starts each test answering 1.0, the version the plugin reports in these tests, so
        // enabling announces no update.
        latest = "1.0";
        server = new StandInServer();
        plugin = server.load(getClass().getClassLoader(), plugins);
        server.enablePlugin(plugin);
        // Lets the asynchronous update check finish, so its messages are in the log before any
        // assertion.
        server.awaitTasks();
    }

    @AfterEach
    void noHandlerFailed() {
        // The whole log becomes the failure message.
        assertFalse(log().contains("Could not pass"), log());
    }

    private String log() {
        return String.join("\n", server.log);
    }

    private int count(String text) {
        // Pattern.quote makes brackets and colour signs literal. Limit -1 keeps trailing empty
        // pieces, so the number of occurrences is the number of pieces minus one, even at the end:
        // "ab ab" split on "ab" gives "", " ", "", which counts as two.
        return log().split(Pattern.quote(text), -1).length - 1;
    }

    /** Edits config.yml as an admin does, each pair replacing its first text by its second, then reloads. */
    private void reload(String... edits) throws Exception {
        File file = new File(plugin.getDataFolder(), "config.yml");
        String config = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < edits.length; i += 2) {
            // Fails when the text is absent, so a changed default config cannot quietly leave a
            // setting unedited.
            assertTrue(config.contains(edits[i]), edits[i]);
            // replace changes every occurrence, which is why mobsFollowTheirSwitches tells its two
            // enabled-for-mobs keys apart by leading spaces and by a newline.
            config = config.replace(edits[i], edits[i + 1]);
        }
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        // The console sends it, so no permission is involved; awaiting tasks lets a rerun update
        // check finish.
        server.dispatch(server.getConsoleSender(), "combostick reload");
        server.awaitTasks();
    }

    /** A player holding a stick that the console gave. */
    private StandInPlayer withStick(String name) {
        // The second argument sets op, as the permission and update tests show.
        StandInPlayer player = server.join(name, false);
        server.dispatch(server.getConsoleSender(), "combostick give " + name);
        return player;
    }

    /** An item with lore but no display name, which older servers give as null. */
    private void giveUnnamedItem(StandInPlayer player) {
        ItemStack item = new ItemStack(Material.STICK);
        // Reports a null display name, and clone returns this same object, so a copy made through
        // clone keeps the override.
        ItemMeta meta = new StandInMeta() {
            @Override
            public String getDisplayName() {
                return null;
            }

            @Override
            public ItemMeta clone() {
                return this;
            }
        };
        meta.setLore(Collections.singletonList("Sharp"));
        item.setItemMeta(meta);
        player.getInventory().addItem(item);
    }

    private void assertLaunched(LivingEntity target, double knockback) {
        // A launched target ends at 20 - 0.00001 health, an ordinary hit at 19; the 1e-9 tolerance
        // absorbs rounding.
        assertEquals(20 - 0.00001, target.getHealth(), 1e-9);
        // The upward speed must equal the configured vertical knockback exactly, with no sideways
        // push.
        assertEquals(knockback, target.getVelocity().getY());
        assertEquals(0, target.getVelocity().getX());
    }

    private void assertOrdinaryHit(LivingEntity target) {
        assertEquals(19, target.getHealth());
        assertEquals(0, target.getVelocity().getY());
    }

    @Test
    void enablePrintsBannerAndWritesConfig() {
        assertTrue(log().contains("Loading Commands..\n§fLoading Events.."));
        assertTrue(log().contains("DONE! §fComboStick v" + plugin.getDescription().getVersion() + " §2Enabled!"));
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        // bStats' own config beside the plugin folder shows that Metrics was started.
        assertTrue(new File(plugin.getDataFolder().getParentFile(), "bStats/config.yml").isFile());
    }

    @Test
    void disablePrintsDisabling() {
        server.disablePlugin(plugin);
        // The disabling line is expected next to last, with one more line logged after it.
        assertTrue(server.log.get(server.log.size() - 2).endsWith("Disabling Plugin"));
    }

    @Test
    void commandWithoutArgumentsTellsVersion() {
        server.dispatch(server.getConsoleSender(), "combostick");
        assertTrue(log().endsWith("ComboStick §8v1.0§3, by §fExampleDev"));
    }

    @Test
    void helpNeedsPermission() {
        server.dispatch(server.join("Steve", true), "combostick help");
        assertTrue(log().contains("[Steve] §a/ComboStick give <player>"));
        server.dispatch(server.join("Alex", false), "combostick help");
        assertTrue(log().endsWith("[Alex] §c§lC§f§lS §cYou don't have the permission!"));
    }

    @Test
    void giveHandsTheStickToAnOpPlayerOnly() {
        StandInPlayer steve = server.join("Steve", true);
        // Slot 0 already holds a plain stick, so the given stick is expected in slot 1.
        steve.getInventory().addItem(new ItemStack(Material.STICK));
        server.dispatch(steve, "combostick give");
        assertTrue(steve.getInventory().getItem(1).hasItemMeta());
        server.dispatch(server.getConsoleSender(), "combostick give");
        assertTrue(log().endsWith("Only In-Game players can execute this command!"));
        StandInPlayer alex = server.join("Alex", false);
        server.dispatch(alex, "combostick give");
        assertTrue(log().endsWith("[Alex] §c§lC§f§lS §cYou don't have the permission!"));
        // Nothing was added to the non-op's empty inventory.
        assertNull(alex.getInventory().getItem(0));
    }

    @Test
    void giveToPlayerNeedsAnOnlinePlayer() {
        StandInPlayer alex = server.join("Alex", false);
        server.dispatch(server.getConsoleSender(), "combostick give Alex");
        assertEquals(Material.STICK, alex.getInventory().getItem(0).getType());
        // Bob never joined, so no player is found.
        server.dispatch(server.getConsoleSender(), "combostick give Bob");
        assertTrue(log().endsWith("I can't find this player!"));
    }

    @Test
    void stickFollowsItemSettings() throws Exception {
        ItemMeta meta = withStick("Alex").getInventory().getItemInHand().getItemMeta();
        assertEquals("§c§lCombo§f§lStick", meta.getDisplayName());
        assertEquals(Arrays.asList("§7Hit players and mobs", "§7to launch them up!"), meta.getLore());
        assertTrue(meta.hasEnchant(Enchantment.DURABILITY) && meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        // Each pair turns an option off; the stick given after the reload must have neither lore
        // nor the enchantment.
        reload("use-lore: true", "use-lore: false", "glowing: true", "glowing: false");
        meta = withStick("Steve").getInventory().getItemInHand().getItemMeta();
        assertFalse(meta.hasLore() || meta.hasEnchant(Enchantment.DURABILITY));
    }

    @Test
    void reloadAppliesEditsAndKeepsOneListenerEach() throws Exception {
        // The plugin is reloaded twice, here and on the next line. A hit then gives one particle
        // line and a slot change gives one message; each count would double if a reload registered
        // the listeners again.
        reload("vertical-knockback: 0.5", "vertical-knockback: 2.0");
        assertTrue(log().contains("Plugin reloaded!"));
        server.dispatch(server.getConsoleSender(), "combostick reload");
        // Clears the log so the counts below cover only what follows.
        server.log.clear();
        StandInPlayer steve = withStick("Steve");
        StandInPlayer alex = server.join("Alex", false);
        server.hit(steve, alex);
        assertLaunched(alex, 2.0);
        // Moving off slot 0, where the stick is, deactivates it.
        server.hold(steve, 1);
        assertEquals(1, count("[Alex] particles:"));
        assertEquals(1, count("[Steve] §cComboStick deactivated!"));
    }

    @Test
    void otherArgumentsAreUnknown() {
        server.dispatch(server.getConsoleSender(), "combostick foo");
        // give takes at most one player name, so two are rejected like an unknown subcommand.
        server.dispatch(server.getConsoleSender(), "combostick give a b");
        assertEquals(2, count("Unknown command! Try again."));
    }

    @Test
    void tabCompletesSubcommandsAndPlayers() {
        server.join("Alex", false);
        server.join("Steve", false);
        // The empty last argument lists all three subcommands; "give a" matches Alex regardless of
        // case but not Steve.
        assertEquals(Arrays.asList("help", "give", "reload"), server.tab(server.getConsoleSender(), "combostick "));
        assertEquals(Collections.singletonList("reload"), server.tab(server.getConsoleSender(), "combostick re"));
        assertEquals(Collections.singletonList("Alex"), server.tab(server.getConsoleSender(), "combostick give a"));
    }

    @Test
    void stickHitLaunchesPlayer() {
        StandInPlayer steve = withStick("Steve");
        StandInPlayer alex = server.join("Alex", false);
        // Invulnerability ticks are set beforehand; the hit must reset both to 0.
        steve.setNoDamageTicks(10);
        alex.setNoDamageTicks(10);
        server.hit(steve, alex);
        assertLaunched(alex, 0.5);
        assertEquals(0, steve.getNoDamageTicks() + alex.getNoDamageTicks());
        // On a player hit, the particles are shown to the victim at the hit position.
        assertTrue(log().endsWith("[Alex] particles: 10 CRIT at (0.0, 64.0, 0.0)"));
        giveUnnamedItem(alex);
        // A null display name must give an ordinary hit, not a failed handler.
        server.hit(alex, steve);
        assertOrdinaryHit(steve);
    }

    @Test
    void duoComboNeedsBothSticks() throws Exception {
        // With duo combo on, the target must hold a stick too.
        reload("duo-combo: false", "duo-combo: true");
        StandInPlayer steve = withStick("Steve");
        StandInPlayer alex = server.join("Alex", false);
        giveUnnamedItem(alex);
        server.hit(steve, alex);
        assertOrdinaryHit(alex);
        StandInPlayer bob = withStick("Bob");
        server.hit(steve, bob);
        assertLaunched(bob, 0.5);
    }

    @Test
    void mobsFollowTheirSwitches() throws Exception {
        StandInPlayer steve = withStick("Steve");
        StandInMob zombie = server.spawn("Zombie");
        server.hit(steve, zombie);
        assertLaunched(zombie, 0.5);
        // On a mob hit, the particles go to the attacker.
        assertTrue(log().endsWith("[Steve] particles: 10 CRIT at (0.0, 64.0, 0.0)"));
        StandInPlayer alex = server.join("Alex", false);
        giveUnnamedItem(alex);
        StandInMob husk = server.spawn("Husk");
        server.hit(alex, husk);
        assertOrdinaryHit(husk);
        // The indented key turns off mob particles only: the creeper is still launched, and
        // Steve's particle lines stay at one.
        reload("  enabled-for-mobs: true", "  enabled-for-mobs: false");
        StandInMob creeper = server.spawn("Creeper");
        server.hit(steve, creeper);
        assertLaunched(creeper, 0.5);
        assertEquals(1, count("[Steve] particles:"));
        // The top-level key, found after a newline, turns off launching mobs entirely.
        reload("\nenabled-for-mobs: true", "\nenabled-for-mobs: false");
        StandInMob skeleton = server.spawn("Skeleton");
        server.hit(steve, skeleton);
        assertOrdinaryHit(skeleton);
    }

    @Test
    void stickCountsOnlyWithTheConfiguredLore() throws Exception {
        StandInPlayer steve = withStick("Steve");
        ItemStack stick = steve.getInventory().getItemInHand();
        ItemMeta meta = stick.getItemMeta();
        // Dropping the second lore line makes the stick no longer match the configured lore.
        meta.setLore(Collections.singletonList("§7Hit players and mobs"));
        stick.setItemMeta(meta);
        StandInPlayer alex = server.join("Alex", false);
        server.hit(steve, alex);
        assertOrdinaryHit(alex);
        // With use-lore off, Steve's edited stick still gives ordinary hits, while a stick given
        // after the reload launches.
        reload("use-lore: true", "use-lore: false");
        StandInMob zombie = server.spawn("Zombie");
        server.hit(steve, zombie);
        assertOrdinaryHit(zombie);
        StandInMob creeper = server.spawn("Creeper");
        server.hit(withStick("Bob"), creeper);
        assertLaunched(creeper, 0.5);
    }

    @Test
    void randomParticlesShowOnAboutOneHitInFive() throws Exception {
        // One in five of 2000 hits would be about 200 particle lines per target; the bounds 120 to
        // 300 leave room for chance.
        reload("chance: ALWAYS", "chance: RANDOM", "use-lore: true", "use-lore: false");
        StandInPlayer steve = withStick("Steve");
        StandInPlayer alex = server.join("Alex", false);
        StandInMob zombie = server.spawn("Zombie");
        for (int i = 0; i < 1000; i++) {
            server.hit(steve, alex);
            server.hit(steve, zombie);
        }
        assertTrue(count("[Alex] particles:") > 120 && count("[Alex] particles:") < 300, log());
        assertTrue(count("[Steve] particles:") > 120 && count("[Steve] particles:") < 300);
    }

    @Test
    void switchMessagesFollowTheirFlags() throws Exception {
        StandInPlayer steve = withStick("Steve");
        giveUnnamedItem(steve);
        // Slot 1 holds the unnamed item: moving to it deactivates, and moving back to the stick in
        // slot 0 activates.
        server.hold(steve, 1);
        server.hold(steve, 0);
        assertTrue(log().endsWith("[Steve] §cComboStick deactivated!\n[Steve] §aComboStick activated!"));
        reload("send-activated-message: true", "send-activated-message: false",
                "send-deactivated-message: true", "send-deactivated-message: false");
        server.log.clear();
        // With both message flags off, switching back and forth sends Steve nothing.
        server.hold(steve, 1);
        server.hold(steve, 0);
        assertFalse(log().contains("[Steve]"));
    }

    @Test
    void updateCheckTellsOfNewerVersionsAndFailures() throws Exception {
        // The server answered 1.0 at enable, the running version, so nothing was announced and
        // nothing failed.
        assertFalse(log().contains("new version") || log().contains("Could not check"));
        latest = "1.1";
        // The newer answer shows up in the log after this reload, so a reload checks again.
        server.dispatch(server.getConsoleSender(), "combostick reload");
        server.awaitTasks();
        assertTrue(log().endsWith("A new version is available: §fv1.1 §e(you run §fv1.0§e)"));
        server.join("Alex", false);
        // Only the op who joins afterwards is told, not Alex.
        server.join("Steve", true);
        assertTrue(log().endsWith("[Steve] §c§lC§f§lS §eA new version is available: §fv1.1 §e(you run §fv1.0§e)"));
        assertFalse(log().contains("[Alex]"));
        // A null answer makes the server reply 500, which the plugin reports as an IOException.
        latest = null;
        server.dispatch(server.getConsoleSender(), "combostick reload");
        server.awaitTasks();
        assertTrue(log().contains("§cCould not check for updates: java.io.IOException"));
        int fetched = fetches.get();
        reload("update-checker: true", "update-checker: false");
        // With the checker off, the reload makes no request at all.
        assertEquals(fetched, fetches.get());
    }
}
