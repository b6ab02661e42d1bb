/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    boolean hasEnchant(Enchantment ench);

    void addItemFlags(ItemFlag... itemFlags);

    boolean hasItemFlag(ItemFlag flag);

    ItemMeta clone();
}
