/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public interface Entity {
    Location getLocation();

    void setVelocity(Vector velocity);

    Vector getVelocity();
}
