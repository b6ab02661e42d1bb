/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
