/* Stand-in for a player's inventory, written for this project: 36 slots, 0 to 8 the hotbar. */
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private int held;

    @Override
    public ItemStack getItemInHand() {
        return slots[held] != null ? slots[held] : new ItemStack(Material.AIR);
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    /** Each item goes into the first free slot; what does not fit is handed back. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(slots).indexOf(null);
            if (free < 0) {
                left.put(i, items[i]);
            } else {
                slots[free] = items[i];
            }
        }
        return left;
    }

    @Override
    public int getHeldItemSlot() {
        return held;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        held = slot;
    }
}
