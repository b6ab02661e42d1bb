/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment() {
        @Override
        public String toString() {
            return "DURABILITY";
        }
    };
}
