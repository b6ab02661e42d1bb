/*
 * Sends configured chat messages: each method reads its key from the plugin's messages
 * configuration at call time, colour-translates the text and sends it to the given sender or
 * player.
 */
package me.garsatro.combostick.managers;

import me.garsatro.combostick.ComboStick;
import me.garsatro.combostick.utils.ChatUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageManager {

    private ComboStick plugin;
    public MessageManager(ComboStick plugin) {
        this.plugin = plugin;
    }

    public void noPermission(CommandSender s) {
	s.sendMessage(ChatUtils.c(plugin.getMessages().getString("No-Permission")));
    }

    public void unknownCommand(CommandSender s) {
        s.sendMessage(ChatUtils.c(plugin.getMessages().getString("Unknown-Command")));
    }

    public void activationMessage(Player p) {
	// Activation and deactivation notices go out only when their Send flag is true; a missing flag
	// reads as false.
	if (plugin.getMessages().getBoolean("Activated-Message.Send")) {
	    p.sendMessage(ChatUtils.c(plugin.getMessages().getString("Activated-Message.Message")));
	}
    }

    public void deactivationMessage(Player p) {
	if (plugin.getMessages().getBoolean("Deactivated-Message.Send")) {
	    p.sendMessage(ChatUtils.c(plugin.getMessages().getString("Deactivated-Message.Message")));
	}
    }
}
