/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
    PlayerInventory getInventory();

    void spawnParticle(Particle particle, Location location, int count);

    boolean isOp();
}
