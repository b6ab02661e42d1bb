/* Stand-in for a server's mob, written for this project; the stand-in's players build on it. */
package standin;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class StandInMob implements LivingEntity {
    private final String name;
    private final Location location = new Location(0, 64, 0);
    private Vector velocity = new Vector(0, 0, 0);
    private int noDamageTicks;
    private double health = 20;

    public StandInMob(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    @Override
    public Vector getVelocity() {
        return velocity;
    }

    @Override
    public void setNoDamageTicks(int ticks) {
        noDamageTicks = ticks;
    }

    @Override
    public int getNoDamageTicks() {
        return noDamageTicks;
    }

    @Override
    public void damage(double amount) {
        // Unlike Bukkit, no damage event is fired and armour and noDamageTicks are not checked;
        // health stops at 0.
        health = Math.max(0, health - amount);
    }

    @Override
    public double getHealth() {
        return health;
    }
}
