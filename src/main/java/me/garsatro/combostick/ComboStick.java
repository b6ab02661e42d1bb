/*
 * Bukkit plugin entry point: onEnable reads every setting from config.yml into fields, prints a
 * banner to the console, then registers the /combostick executor and tab completer and five
 * listeners. Commands, MobsEvent and PlayerEventDuoFalse copy values from the getters in their
 * constructors, so they keep what onEnable read when they were built. A config change reaches them
 * only after onEnable runs again and builds new ones. onDisable only prints the banner and a
 * disabling line and clears nothing.
 */
package me.garsatro.combostick;

import java.util.List;

import me.garsatro.combostick.commands.Commands;
import me.garsatro.combostick.commands.TabCompletion;
import me.garsatro.combostick.events.MobsEvent;
import me.garsatro.combostick.events.PlayerEventDuoFalse;
import me.garsatro.combostick.events.PlayerEventDuoTrue;
import me.garsatro.combostick.events.PlayerSwitchEvent;
import me.garsatro.combostick.managers.BStats;
import me.garsatro.combostick.managers.Translator;
import me.garsatro.combostick.managers.UpdateChecker;

import org.bukkit.plugin.java.JavaPlugin;

public final class ComboStick extends JavaPlugin {

    //Config
    private boolean isDuoCombo;
    private boolean isUpdateChecker;
    private boolean isGlowing;
    private boolean useLore;
    private boolean sendActivatedMess;
    private boolean sendDeactivatedMess;
    private boolean isEnabledForMobs;
    private boolean isParticlesEnabled;
    private boolean isParticlesForMobs;
    /**
     * Scale of the straight-up velocity given to a hit target: the listeners multiply the vector
     * (0, 1, 0) by it, so 0.5 yields (0, 0.5, 0).
     */
    private double verticalKB;
    private int particlesMultiplier;
    private String material;
    private String version;
    private String displayName;
    private String activatedMess;
    private String deactivatedMess;
    /**
     * Must spell a constant of Bukkit's Particle enum exactly, because the listeners resolve it
     * with Particle.valueOf, which throws IllegalArgumentException for any other name.
     */
    private String particlesType;
    /**
     * The listeners compare it case-sensitively with ALWAYS and RANDOM; any other value spawns
     * particles on every hit, just like ALWAYS.
     */
    private String particlesChance;
    /**
     * Raw lines with & color codes; the listeners translate each line before comparing it with the
     * lore of the held item.
     */
    private List<String> lore;

    @Override
    public void onEnable() {
        isDuoCombo = getConfig().getBoolean("duo-combo");
        isGlowing = getConfig().getBoolean("item.glowing");
        isUpdateChecker = getConfig().getBoolean("update-checker");
        displayName = getConfig().getString("item.display-name");
        lore = getConfig().getStringList("item.lore");
        // The version comes from the plugin description, not config.yml, so editing the config
        // cannot change it.
        version = getDescription().getVersion();
        material = getConfig().getString("item.material");
        useLore = getConfig().getBoolean("item.use-lore");
        verticalKB = getConfig().getDouble("vertical-knockback");
        sendActivatedMess = getConfig().getBoolean("send-activated-message");
        sendDeactivatedMess = getConfig().getBoolean("send-deactivated-message");
        activatedMess = getConfig().getString("activated-message");
        deactivatedMess = getConfig().getString("deactivated-message");
        isEnabledForMobs = getConfig().getBoolean("enabled-for-mobs");
        isParticlesEnabled = getConfig().getBoolean("particles.spawn-particles");
        particlesType = getConfig().getString("particles.particles-type");
        particlesChance = getConfig().getString("particles.chance");
        isParticlesForMobs = getConfig().getBoolean("particles.enabled-for-mobs");
        particlesMultiplier = getConfig().getInt("particles-multiplier");

        //Saves the config
        saveDefaultConfig();

        //Plugin metrics
        new BStats(this, 11018);

        // The same banner is printed again by onDisable, so edit both blocks together; backslashes
        // are doubled because a single one starts an escape in a Java string literal.
        getServer().getConsoleSender().sendMessage(Translator.c(""));
        getServer().getConsoleSender().sendMessage(Translator.c("&c   _____                _           _____ _   _      _    "));
        getServer().getConsoleSender().sendMessage(Translator.c("&c  / ____|              | |         / ____| | (_)    | |   "));
        getServer().getConsoleSender().sendMessage(Translator.c("&c | |     ___  _ __ ___ | |__   ___| (___ | |_ _  ___| | __"));
        getServer().getConsoleSender().sendMessage(Translator.c("&c | |    / _ \\| '_ ` _ \\| '_ \\ / _ \\\\___ \\| __| |/ __| |/ /"));
        getServer().getConsoleSender().sendMessage(Translator.c("&c | |___| (_) | | | | | | |_) | (_) |___) | |_| | (__|   < "));
        getServer().getConsoleSender().sendMessage(Translator.c("&c  \\_____\\___/|_| |_| |_|_.__/ \\___/_____/ \\__|_|\\___|_|\\_\\"));
        getServer().getConsoleSender().sendMessage(Translator.c(""));

        // Commands and listeners are built only after every field above is set, because their
        // constructors read the getters.
        getServer().getConsoleSender().sendMessage(Translator.c("&fLoading Commands.."));
        loadCommands();
        getServer().getConsoleSender().sendMessage(Translator.c("&fLoading Events.."));
        loadEvents();

        // The %v% placeholder is replaced after Translator.c returns, so the version appears only
        // if that call leaves the placeholder text unchanged.
        getServer().getConsoleSender().sendMessage(Translator.c("&2DONE! &fComboStick v%v% &2Enabled!").replace("%v%", version));
        getServer().getConsoleSender().sendMessage(Translator.c(""));
    }

    @Override
    public void onDisable() {
        // Nothing is reset here; a later onEnable simply overwrites every field.
        getServer().getConsoleSender().sendMessage(Translator.c(""));
        getServer().getConsoleSender().sendMessage(Translator.c("&c   _____                _           _____ _   _      _    "));
        getServer().getConsoleSender().sendMessage(Translator.c("&c  / ____|              | |         / ____| | (_)    | |   "));
        getServer().getConsoleSender().sendMessage(Translator.c("&c | |     ___  _ __ ___ | |__   ___| (___ | |_ _  ___| | __"));
        getServer().getConsoleSender().sendMessage(Translator.c("&c | |    / _ \\| '_ ` _ \\| '_ \\ / _ \\\\___ \\| __| |/ __| |/ /"));
        getServer().getConsoleSender().sendMessage(Translator.c("&c | |___| (_) | | | | | | |_) | (_) |___) | |_| | (__|   < "));
        getServer().getConsoleSender().sendMessage(Translator.c("&c  \\_____\\___/|_| |_| |_|_.__/ \\___/_____/ \\__|_|\\___|_|\\_\\"));
        getServer().getConsoleSender().sendMessage(Translator.c(""));
        getServer().getConsoleSender().sendMessage(Translator.c("&fDisabling Plugin"));
        getServer().getConsoleSender().sendMessage(Translator.c(""));
    }

    //Getters
    public double getVerticalKB() {
        return verticalKB;
    }
    public int getParticlesMultiplier() {
        return particlesMultiplier;
    }
    public boolean isDuoCombo() {
        return isDuoCombo;
    }
    public boolean isUpdateChecker() {
        return isUpdateChecker;
    }
    public boolean isGlowing() {
        return isGlowing;
    }
    public boolean isUseLore() {
        return useLore;
    }
    public boolean isSendActivatedMess() {
        return sendActivatedMess;
    }
    public boolean isSendDeactivatedMess() {
        return sendDeactivatedMess;
    }
    public boolean isEnabledForMobs() {
        return isEnabledForMobs;
    }
    public boolean isParticlesEnabled() {
        return isParticlesEnabled;
    }
    public boolean isParticlesForMobs() {
        return isParticlesForMobs;
    }
    public String getVersion() {
        return version;
    }
    public String getDisplayName() {
        return displayName;
    }
    public String getMaterial() {
        return material;
    }
    public String getActivatedMess() {
        return activatedMess;
    }
    public String getDeactivatedMess() {
        return deactivatedMess;
    }
    public String getParticlesChance() {
        return particlesChance;
    }
    public String getParticlesType() {
        return particlesType;
    }
    public List<String> getLore() {
        // Returns the list held in the field, not a copy, so a caller that edits it changes what
        // every later caller gets.
        return lore;
    }

    //Loaders
    public void loadCommands() {
        // Each load builds a new Commands, which copies the version in its constructor;
        // TabCompletion is built with no plugin reference.
        getCommand("combostick").setExecutor(new Commands(this));
        getCommand("combostick").setTabCompleter(new TabCompletion());
    }
    public void loadEvents() {
        // All five listeners are registered on every enable; PlayerEventDuoFalse and MobsEvent
        // check their own config flags inside each handler and return early, instead of being left
        // unregistered.
        getServer().getPluginManager().registerEvents(new PlayerEventDuoTrue(this), this);
        getServer().getPluginManager().registerEvents(new UpdateChecker(this, 90485), this);
        getServer().getPluginManager().registerEvents(new PlayerEventDuoFalse(this), this);
        getServer().getPluginManager().registerEvents(new MobsEvent(this), this);
        getServer().getPluginManager().registerEvents(new PlayerSwitchEvent(this), this);
    }
}
