/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    void setNoDamageTicks(int ticks);

    int getNoDamageTicks();

    void damage(double amount);

    double getHealth();
}
