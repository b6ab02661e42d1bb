/*
 * Builds completion candidates from how many arguments are typed so far, then keeps only those
 * that begin, ignoring case, with the argument being typed.
 */
package me.garsatro.combostick.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Completes /combostick: the subcommands first, then online player names after "give".
 */
public class TabCompletion implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender s, Command cmd, String label, String[] args) {
        List<String> options = new ArrayList<>();
        if (args.length == 1) {
            options.addAll(Arrays.asList("help", "give", "reload"));
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                options.add(p.getName());
            }
        }
        List<String> completions = new ArrayList<>();
        for (String option : options) {
            // The last argument is the one being typed. An empty one, as after a trailing space,
            // matches every option, and "re" keeps only reload.
            if (option.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
                completions.add(option);
            }
        }
        return completions;
    }
}
