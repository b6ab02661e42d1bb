/*
 * Sends the configured deactivated message when a player switches away from the stick and the
 * activated message when they switch onto it. Both the previous and the new hotbar slot are read
 * from the event. Each item is matched by its translated display name plus, under useLore, its
 * exact lore, or otherwise by having no lore at all. One switch can trigger both messages. The
 * deactivated check comes first because a disabled activated message ends the handler early.
 */
package me.garsatro.combostick.events;

import java.util.ArrayList;
import java.util.List;

import me.garsatro.combostick.ComboStick;
import me.garsatro.combostick.managers.Translator;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerSwitchEvent implements Listener {

    private final boolean sendActivatedMess;
    private final boolean sendDeactivatedMess;
    private final String deactivatedMess;
    private final String activatedMess;
    private final boolean useLore;
    private final List<String> configLore;
    private final String displayName;

    /**
     * Configuration is copied once here, so the handler only reads final fields.
     */
    public PlayerSwitchEvent(ComboStick plugin) {
        this.displayName = plugin.getDisplayName();
        this.useLore = plugin.isUseLore();
        this.configLore = plugin.getLore();
        this.sendActivatedMess = plugin.isSendActivatedMess();
        this.sendDeactivatedMess = plugin.isSendDeactivatedMess();
        this.activatedMess = plugin.getActivatedMess();
        this.deactivatedMess = plugin.getDeactivatedMess();
    }

    @EventHandler
    public void itemSwitch(PlayerItemHeldEvent e) {
        // Either slot may be empty, so both stacks are null-checked before their meta is read.
        ItemStack prevItem = e.getPlayer().getInventory().getItem(e.getPreviousSlot());
        ItemStack nextItem = e.getPlayer().getInventory().getItem(e.getNewSlot());
        if (this.useLore) {
            // Rebuilt on every switch with & codes translated, so it can be compared with the lore
            // the stick actually carries.
            List<String> lore = new ArrayList<>();
            for (String line : this.configLore) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            if (this.sendDeactivatedMess && prevItem != null) {
                if (prevItem.hasItemMeta() && prevItem.getItemMeta().hasLore()) {
                    if (Translator.c(this.displayName).equals(prevItem.getItemMeta().getDisplayName())) {
                        // Exact List.equals match: an item with the right name but edited or
                        // reordered lore gets no message.
                        if (prevItem.getItemMeta().getLore().equals(lore)) {
                            Player p = e.getPlayer();
                            // The message also goes through Translator.c, so & colour codes in the
                            // configuration work.
                            p.sendMessage(Translator.c(this.deactivatedMess));
                        }
                    }
                }
            }
            // Returning here is only harmless because the deactivated message has already been
            // handled above.
            if (!this.sendActivatedMess)
                return;
            if (nextItem != null) {
                if (nextItem.hasItemMeta() && nextItem.getItemMeta().hasLore()) {
                    if (Translator.c(this.displayName).equals(nextItem.getItemMeta().getDisplayName())) {
                        if (nextItem.getItemMeta().getLore().equals(lore)) {
                            Player p = e.getPlayer();
                            p.sendMessage(Translator.c(this.activatedMess));
                        }
                    }
                }
            }
        } else {
            // Without useLore, an item with the right name but any lore is not treated as the
            // stick, mirroring what Item builds.
            if (this.sendDeactivatedMess && prevItem != null && prevItem.hasItemMeta() && !prevItem.getItemMeta().hasLore()) {
                if (Translator.c(this.displayName).equals(prevItem.getItemMeta().getDisplayName())) {
                    Player p = e.getPlayer();
                    p.sendMessage(Translator.c(this.deactivatedMess));
                }
            }
            if (!this.sendActivatedMess)
                return;
            if (nextItem != null && nextItem.hasItemMeta() && !nextItem.getItemMeta().hasLore()) {
                if (Translator.c(this.displayName).equals(nextItem.getItemMeta().getDisplayName())) {
                    Player p = e.getPlayer();
                    p.sendMessage(Translator.c(this.activatedMess));
                }
            }
        }
    }
}
