/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {
    private final Player player;

    public PlayerJoinEvent(Player player, String joinMessage) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
