/* Stand-in for a Bukkit server, written for this project: it loads one plugin and plays the host's part. */
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, PluginLoader, BukkitScheduler {
    /** Every line printed, the console's and the players', in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, StandInMob> mobs = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Thread> tasks = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;

    public StandInServer() {
        Bukkit.setServer(this);
    }

    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** Loads the plugin from its jar; the data folder sits beside the jar, as in a plugins folder. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        return load(loader, jar.getAbsoluteFile().getParentFile());
    }

    /** Loads the plugin whose plugin.yml the loader holds: in tests, the classpath. */
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        dataFolder = new File(pluginsFolder, description.getName());
        for (String name : description.getCommands().keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand(name));
        }
        return Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (!enabled) {
            enabled = true;
            ((JavaPlugin) plugin).onEnable();
        }
    }

    /** Calls onDisable and drops the plugin's listeners. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (enabled) {
            enabled = false;
            ((JavaPlugin) plugin).onDisable();
            // Drops every registered handler, whatever plugin registered it, while Bukkit
            // unregisters only the disabled plugin's listeners and also cancels its scheduled
            // tasks.
            handlers.clear();
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Every public @EventHandler method is kept and later called in registration order,
        // ignoring its priority and ignoreCancelled settings, which Bukkit uses to order handlers
        // and to skip cancelled events.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /** Calls each handler whose parameter type fits the event, in registration order. */
    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (ReflectiveOperationException e) {
                    print("Could not pass " + event.getClass().getSimpleName() + " to " + method + ": " + e.getCause());
                }
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // Runs the task at once on the calling thread, before returning, while Bukkit's scheduler
        // queues it for the next server tick.
        task.run();
        return new BukkitTask() {
        };
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Starts a new thread for each task and tracks it for awaitTasks, while Bukkit runs
        // asynchronous tasks on a shared pool.
        Thread thread = new Thread(task);
        synchronized (tasks) {
            tasks.add(thread);
        }
        thread.start();
        return new BukkitTask() {
        };
    }

    /** Waits for the asynchronous tasks started so far. */
    public void awaitTasks() throws InterruptedException {
        List<Thread> started;
        synchronized (tasks) {
            started = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Thread thread : started) {
            thread.join();
        }
    }

    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions of a command line; a trailing space starts a new argument. */
    public List<String> tab(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^\\s*/?", "").split(" ", -1);
        PluginCommand command = getCommand(words[0]);
        if (command == null || words.length == 1) {
            return Collections.emptyList();
        }
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public StandInPlayer join(String name, boolean op) {
        StandInPlayer player = new StandInPlayer(this, name, op);
        players.put(name.toLowerCase(), player);
        callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public StandInMob spawn(String name) {
        StandInMob mob = new StandInMob(name);
        mobs.put(name.toLowerCase(), mob);
        return mob;
    }

    /** The online player or the mob of that name, or null. */
    public LivingEntity getEntity(String name) {
        LivingEntity player = getPlayerExact(name);
        return player != null ? player : mobs.get(name.toLowerCase());
    }

    /** Switching the held slot calls PlayerItemHeldEvent first. */
    public void hold(Player player, int slot) {
        PlayerItemHeldEvent event = new PlayerItemHeldEvent(player, player.getInventory().getHeldItemSlot(), slot);
        callEvent(event);
        if (!event.isCancelled()) {
            player.getInventory().setHeldItemSlot(slot);
        }
    }

    /** A melee hit of 1.0 damage, dealt unless a handler cancels it. */
    public void hit(Entity attacker, LivingEntity target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, target, DamageCause.ENTITY_ATTACK, 1.0);
        callEvent(event);
        if (!event.isCancelled()) {
            target.damage(event.getDamage());
        }
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public boolean getOnlineMode() {
        // Always false here, while Bukkit reports the server's configured online mode.
        return false;
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }
}
