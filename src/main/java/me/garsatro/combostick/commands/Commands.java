/*
 * Handles /combostick: no arguments prints the version line, while help, give, give <player> and
 * reload each check their own permission before acting. Subcommand words match ignoring case, and
 * any other argument count or word gets the unknown-command message.
 */
package me.garsatro.combostick.commands;

import me.garsatro.combostick.ComboStick;
import me.garsatro.combostick.items.Item;
import me.garsatro.combostick.managers.Translator;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Commands implements CommandExecutor {

    /**
     * Copied when the executor is built, which happens on each enable, so a reload picks up a new
     * value.
     */
    private final String version;
    private final ComboStick plugin;

    public Commands(ComboStick plugin) {
        this.version = plugin.getVersion();
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // Built on every command, whatever the subcommand, so both give forms hand out the item
        // from one getStick call.
        ItemStack stick = new Item(plugin).getStick();
        if (args.length == 0) {
            s.sendMessage(Translator.c("&3ComboStick &8v%v%&3, by &fExampleDev".replace("%v%", version)));
        } else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
            if (s.hasPermission("combostick.help")) {
                s.sendMessage(Translator.c("&8&l&m========================================="));
                s.sendMessage(Translator.c("&b      (( &c&lCombo&f&lStick &b)) &aHelp"));
                s.sendMessage(Translator.c("&a/ComboStick help &7See this page"));
                s.sendMessage(Translator.c("&a/ComboStick reload &7Reload the plugin"));
                s.sendMessage(Translator.c("&a/ComboStick give &7Pickup the stick"));
                s.sendMessage(Translator.c("&a/ComboStick give <player> &7Give the stick to the player"));
                s.sendMessage(Translator.c("&8&l&m========================================="));
            } else {
                s.sendMessage(Translator.c("&c&lC&f&lS &cYou don't have the permission!"));
            }
        } else if (args.length == 1 && args[0].equalsIgnoreCase("give")) {
            if (s.hasPermission("combostick.give")) {
                // Only a Player has an inventory to receive the stick, so any other sender gets an
                // error for the self-give form.
                if (s instanceof Player) {
                    Player p = (Player) s;
                    p.getInventory().addItem(stick);
                } else {
                    s.sendMessage(Translator.c("&c&lC&f&lS &cOnly In-Game players can execute this command!"));
                }
            } else {
                s.sendMessage(Translator.c("&c&lC&f&lS &cYou don't have the permission!"));
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            if (s.hasPermission("combostick.give")) {
                try {
                    // getPlayerExact returns null when no online player has that name; addItem on
                    // null then throws NullPointerException, and the catch turns it into the
                    // not-found message.
                    Player target = Bukkit.getPlayerExact(args[1]);
                    target.getInventory().addItem(stick);
                } catch (Exception e) {
                    s.sendMessage(Translator.c("&c&lC&f&lS &cI can't find this player!"));
                }
            } else {
                s.sendMessage(Translator.c("&c&lC&f&lS &cYou don't have the permission!"));
            }
        } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (s.hasPermission("combostick.reload")) {
                // reloadConfig re-reads config.yml first, so the onEnable run by the enable call
                // below reads the new values and builds a fresh executor and listeners that copy
                // them.
                plugin.reloadConfig();
                plugin.getPluginLoader().disablePlugin(plugin);
                plugin.getPluginLoader().enablePlugin(plugin);
                s.sendMessage(Translator.c("&c&lC&f&lS &2Plugin reloaded!"));
            } else {
                s.sendMessage(Translator.c("&c&lC&f&lS &cYou don't have the permission!"));
            }
        } else {
            s.sendMessage(Translator.c("&c&lC&f&lS &cUnknown command! Try again."));
        }
        // Always true, so Bukkit never adds the usage text from plugin.yml; every error is
        // reported by the messages above.
        return true;
    }
}
