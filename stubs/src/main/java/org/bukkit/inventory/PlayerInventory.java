/* Stand-in for the Bukkit API, written for this project: only what the plugin and bStats call. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    /** An AIR stack, never null, when the held slot is empty. */
    ItemStack getItemInHand();

    /** Null when the slot is empty. */
    ItemStack getItem(int index);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
