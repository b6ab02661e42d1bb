/* Stand-in server's console, written for this project: java -jar <stand-in jar> <plugin jar>, then one line a step. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        JavaPlugin plugin = server.load(new File(args[0]));
        server.enablePlugin(plugin);
        server.awaitTasks();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.trim().isEmpty()) {
                    run(server, line);
                }
            } catch (IllegalArgumentException e) {
                server.print(e.getMessage());
            } catch (RuntimeException e) {
                server.print("Could not run '" + line + "': " + e);
            }
            // Unlike a real server, which runs asynchronous tasks alongside the console, each line
            // waits here for the threads it started, so their output prints before the next line
            // is read.
            server.awaitTasks();
        }
        server.disablePlugin(plugin);
        // bStats' and the update check's threads must not keep the process alive.
        System.exit(0);
    }

    private static void run(StandInServer server, String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join":
                server.join(words[1], words.length > 2 && words[2].equals("op"));
                break;
            case "spawn":
                server.spawn(words[1]);
                break;
            case "as":
                server.dispatch(player(server, words[1]), line.trim().split(" +", 3)[2]);
                break;
            case "hold":
                server.hold(player(server, words[1]), Integer.parseInt(words[2]));
                break;
            case "hit":
                LivingEntity target = entity(server, words[2]);
                server.hit(entity(server, words[1]), target);
                server.print(words[2] + ": health " + target.getHealth() + ", velocity " + target.getVelocity());
                break;
            case "inv":
                Player player = player(server, words[1]);
                for (int slot = 0; slot < 36; slot++) {
                    ItemStack item = player.getInventory().getItem(slot);
                    if (item != null) {
                        server.print("slot " + slot + ": " + item);
                    }
                }
                server.print("held slot: " + player.getInventory().getHeldItemSlot());
                break;
            case "tab":
                server.print(String.valueOf(server.tab(server.getConsoleSender(), line.replaceFirst("^\\s*tab ", ""))));
                break;
            default:
                server.dispatch(server.getConsoleSender(), line);
        }
    }

    private static Player player(StandInServer server, String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        return player;
    }

    private static LivingEntity entity(StandInServer server, String name) {
        LivingEntity entity = server.getEntity(name);
        if (entity == null) {
            throw new IllegalArgumentException("No player or mob named " + name);
        }
        return entity;
    }
}
