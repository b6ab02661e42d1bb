/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's class, this one extends Event rather than PlayerEvent and has no handler list.
 */
public class PlayerItemHeldEvent extends Event implements Cancellable {
    private final Player player;
    private final int previous;
    private final int current;
    private boolean cancelled;

    public PlayerItemHeldEvent(Player player, int previous, int current) {
        this.player = player;
        this.previous = previous;
        this.current = current;
    }

    public Player getPlayer() {
        return player;
    }

    public int getPreviousSlot() {
        return previous;
    }

    public int getNewSlot() {
        return current;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
