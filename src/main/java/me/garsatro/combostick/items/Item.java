/*
 * Builds the stick given to players from the configured material, display name, optional lore and
 * optional glow. Both listeners recognise the stick by these same translated name and lore values.
 * Every getStick call creates a new ItemStack.
 */
package me.garsatro.combostick.items;

import java.util.ArrayList;
import java.util.List;

import me.garsatro.combostick.ComboStick;
import me.garsatro.combostick.managers.Translator;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Item {

    private final String material;
    private final String displayName;
    private final List<String> configLore;
    private final boolean isGlowing;
    private final boolean useLore;

    public Item(ComboStick plugin) {
        this.material = plugin.getMaterial();
        this.displayName = plugin.getDisplayName();
        this.configLore = plugin.getLore();
        this.isGlowing = plugin.isGlowing();
        this.useLore = plugin.isUseLore();
    }

    public ItemStack getStick() {
        // Material.valueOf throws IllegalArgumentException when the configured name is not a
        // Material constant.
        ItemStack stick = new ItemStack(Material.valueOf(this.material));
        ItemMeta meta = stick.getItemMeta();
        meta.setDisplayName(Translator.c(this.displayName));
        // Lore is set only under useLore, matching the listeners, which otherwise require a stick
        // with no lore.
        if (this.useLore) {
            List<String> lore = new ArrayList<>();
            for (String line : this.configLore) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            meta.setLore(lore);
        }
        if (this.isGlowing) {
            // A level 1 DURABILITY enchantment adds the glint, and HIDE_ENCHANTS keeps its line
            // off the tooltip.
            meta.addEnchant(Enchantment.DURABILITY, 1, false);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        // getItemMeta hands out a copy, so the edited meta must be written back before returning.
        stick.setItemMeta(meta);
        return stick;
    }
}
