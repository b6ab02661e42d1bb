/*
 * Applies the combo hit between players when duo-combo is off: a player's melee hit on another
 * player with the configured stick is cancelled, both players' no-damage ticks are reset, and the
 * victim takes a near-zero hit and is launched straight up. Particles, when enabled, are shown
 * only to the victim at the victim's position, and unlike MobsEvent there is no second flag for
 * them. All settings are copied from ComboStick in the constructor.
 */
package me.garsatro.combostick.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.garsatro.combostick.ComboStick;
import me.garsatro.combostick.managers.Translator;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class PlayerEventDuoFalse implements Listener {

    /**
     * When true the handler returns before any check, so this class does nothing.
     */
    private final boolean duoCombo;
    private final boolean useLore;
    private final boolean spawnParticles;
    private final double verticalKB;
    private final String displayName;
    private final String particlesType;
    private final String particlesChance;
    /**
     * Kept raw; the & codes are translated on every matching hit, not once here.
     */
    private final List<String> configLore;
    private final int particlesMultiplier;

    public PlayerEventDuoFalse(ComboStick plugin) {
        this.duoCombo = plugin.isDuoCombo();
        this.displayName = plugin.getDisplayName();
        this.useLore = plugin.isUseLore();
        this.configLore = plugin.getLore();
        this.verticalKB = plugin.getVerticalKB();
        this.spawnParticles = plugin.isParticlesEnabled();
        this.particlesType = plugin.getParticlesType();
        this.particlesChance = plugin.getParticlesChance();
        this.particlesMultiplier = plugin.getParticlesMultiplier();
    }

    //Player's Event
    @EventHandler
    public void playerHitEventFalse(EntityDamageByEntityEvent e) {
        if (duoCombo) { return; }
        // Both sides must be players, and the casts below rely on these checks.
        if (!(e.getDamager() instanceof Player)) { return; }
        if (!(e.getEntity() instanceof Player)) { return; }
        if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) { return; }
        Player d = (Player) e.getDamager();
        Player p = (Player) e.getEntity();
        if (!d.getInventory().getItemInHand().hasItemMeta()) { return; }
        // The item's display name must equal the configured name after Translator.c, with no
        // tolerance for color or spacing differences.
        if (!Translator.c(displayName).equals(d.getInventory().getItemInHand().getItemMeta().getDisplayName())) { return; }
        if (useLore) {
            if (!d.getInventory().getItemInHand().getItemMeta().hasLore()) { return; }
            // Translated lines must equal the item's lore line for line and in order, so one
            // changed color code stops the combo.
            List<String> lore = new ArrayList<>();
            for (String line : configLore) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            List<String> damagerLore = d.getInventory().getItemInHand().getItemMeta().getLore();
            if (damagerLore.equals(lore)) {
                // Resetting both players' no-damage ticks lets the near-zero hit count at once and
                // leaves the victim open to the next combo hit.
                p.setNoDamageTicks(0);
                d.setNoDamageTicks(0);
                p.damage(0.00001);
                e.setCancelled(true);
                // Velocity becomes (0, verticalKB, 0): with 0.5 the victim is pushed up at 0.5
                // with all horizontal motion removed.
                p.setVelocity(p.getLocation().toVector().setX(0).setY(1).setZ(0).multiply(verticalKB));
                if (spawnParticles) {
                    if (particlesChance.equals("ALWAYS")) {
                        p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
                    } else if (particlesChance.equals("RANDOM")) {
                        Random random = new Random();
                        // Passes for 21 of the 100 values, 0 through 20.
                        if (random.nextInt(100) <= 20) {
                            p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
                        }
                    } else {
                        p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
                    }
                }
            }
        } else {
            if (!(e.getDamager() instanceof Player)) { return; }
            if (!(e.getEntity() instanceof Player)) { return; }
            if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) { return; }
            // Without use-lore the stick must have no lore, so the same item with lore added no
            // longer triggers.
            if (d.getInventory().getItemInHand().getItemMeta().hasLore()) { return; }
            if (!d.getInventory().getItemInHand().hasItemMeta()) { return; }
            if (!Translator.c(displayName).equals(d.getInventory().getItemInHand().getItemMeta().getDisplayName())) { return; }
            p.setNoDamageTicks(0);
            d.setNoDamageTicks(0);
            p.damage(0.00001);
            e.setCancelled(true);
            p.setVelocity(p.getLocation().toVector().setX(0).setY(1).setZ(0).multiply(verticalKB));
            if (spawnParticles) {
                if (particlesChance.equals("ALWAYS")) {
                    p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
                } else if (particlesChance.equals("RANDOM")) {
                    Random random = new Random();
                    if (random.nextInt(100) <= 20) {
                        p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
                    }
                } else {
                    p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
                }
            }
        }
    }
}
