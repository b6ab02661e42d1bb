package me.garsatro.combostick.managers;

import me.garsatro.combostick.ComboStick;

import org.bstats.bukkit.Metrics;

/**
 * Starts bStats metrics for the plugin under the given service id.
 */
public class BStats {

    public BStats(ComboStick plugin, int serviceId) {
        new Metrics(plugin, serviceId);
    }
}
