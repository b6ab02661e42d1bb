/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.util;

public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector setX(double x) {
        this.x = x;
        return this;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector setZ(double z) {
        this.z = z;
        return this;
    }

    public Vector multiply(double m) {
        return setX(x * m).setY(y * m).setZ(z * m);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public String toString() {
        // Prints as (x, y, z), where Bukkit's Vector prints x,y,z with no brackets or spaces.
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
