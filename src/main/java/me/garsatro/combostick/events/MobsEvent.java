/*
 * Turns a player's melee hit on a non-player living entity into a combo hit when the held item
 * matches the configured stick. The real hit is cancelled, no-damage ticks are reset on both, the
 * mob takes a near-zero hit and is launched straight up, and particles may be shown to the
 * attacker. With use-lore on, the item's lore must equal the configured lore; with it off, the
 * item must carry no lore at all.
 */
package me.garsatro.combostick.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.garsatro.combostick.ComboStick;
import me.garsatro.combostick.managers.Translator;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class MobsEvent implements Listener {

    private final boolean useLore;
    private final double verticalKB;
    private final boolean isEnabledForMobs;
    private final boolean spawnParticles;
    private final boolean particlesForMobs;
    private final String displayName;
    private final String particlesType;
    private final String particlesChance;
    private final List<String> lore;
    private final int particlesMultiplier;

    public MobsEvent(ComboStick plugin) {
        this.displayName = plugin.getDisplayName();
        this.useLore = plugin.isUseLore();
        this.verticalKB = plugin.getVerticalKB();
        this.isEnabledForMobs = plugin.isEnabledForMobs();
        this.spawnParticles = plugin.isParticlesEnabled();
        this.particlesForMobs = plugin.isParticlesForMobs();
        this.particlesType = plugin.getParticlesType();
        this.particlesChance = plugin.getParticlesChance();
        this.particlesMultiplier = plugin.getParticlesMultiplier();
        this.lore = plugin.getLore();
    }

    @EventHandler
    public void mobsEvent(EntityDamageByEntityEvent e) {
        // Flag first, then entity types and cause, so the two casts below cannot throw.
        if (!isEnabledForMobs) { return; }
        if (e.getEntity() instanceof Player) { return; }
        if (!(e.getEntity() instanceof LivingEntity)) { return; }
        if (!(e.getDamager() instanceof Player)) { return; }
        // ENTITY_ATTACK keeps this to direct melee; sweep and projectile hits have other causes
        // and are ignored.
        if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) { return; }
        Player d = (Player) e.getDamager();
        LivingEntity m = (LivingEntity) e.getEntity();
        if (!d.getInventory().getItemInHand().hasItemMeta()) { return; }
        // The configured name goes through Translator.c and must then equal the item's display
        // name exactly.
        if (!Translator.c(displayName).equals(d.getInventory().getItemInHand().getItemMeta().getDisplayName())) { return; }
        if (useLore) {
            if (!d.getInventory().getItemInHand().getItemMeta().hasLore()) { return; }
            // The & codes in each configured line become section-sign codes so they can match lore
            // as stored on the item; List.equals then needs the same lines in the same order, so
            // an extra, missing or reordered line fails.
            List<String> configLore = new ArrayList<>();
            for (String line : lore) {
                configLore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            List<String> damagerLore = d.getInventory().getItemInHand().getItemMeta().getLore();
            if (damagerLore.equals(configLore)) {
                // Zero no-damage ticks let the near-zero hit below land now instead of waiting out
                // the invulnerability window; cancelling the event drops the hit's own damage.
                m.setNoDamageTicks(0);
                d.setNoDamageTicks(0);
                m.damage(0.00001);
                e.setCancelled(true);
                // Only the Vector object from the location is reused: x and z become 0 and y 1, so
                // the mob gets (0, verticalKB, 0), e.g. (0, 0.4, 0) for 0.4, replacing any
                // sideways motion.
                m.setVelocity(m.getLocation().toVector().setX(0).setY(1).setZ(0).multiply(verticalKB));
                if (spawnParticles) {
                    // Returning here skips only the particles, since the knockback is already
                    // applied.
                    if (!particlesForMobs) { return; }
                    if (particlesChance.equals("ALWAYS")) {
                        // Player.spawnParticle shows them to the attacker alone, at the mob's
                        // location.
                        d.spawnParticle(Particle.valueOf(particlesType), m.getLocation(), particlesMultiplier);
                    } else if (particlesChance.equals("RANDOM")) {
                        Random random = new Random();
                        // nextInt(100) yields 0 to 99 and the test passes for 0 through 20, 21
                        // values, so about 21% of hits show particles.
                        if (random.nextInt(100) <= 20) {
                            d.spawnParticle(Particle.valueOf(particlesType), m.getLocation(), particlesMultiplier);
                        }
                    } else {
                        d.spawnParticle(Particle.valueOf(particlesType), m.getLocation(), particlesMultiplier);
                    }
                }
            }
        } else {
            if (e.getEntity() instanceof Player) { return; }
            if (!(e.getEntity() instanceof LivingEntity)) { return; }
            if (!(e.getDamager() instanceof Player)) { return; }
            if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) { return; }
            // In this branch any lore on the item, even with the right name, stops the combo.
            if (d.getInventory().getItemInHand().getItemMeta().hasLore()) { return; }
            if (!d.getInventory().getItemInHand().hasItemMeta()) { return; }
            if (!Translator.c(displayName).equals(d.getInventory().getItemInHand().getItemMeta().getDisplayName())) { return; }
            m.setNoDamageTicks(0);
            d.setNoDamageTicks(0);
            m.damage(0.00001);
            e.setCancelled(true);
            m.setVelocity(m.getLocation().toVector().setX(0).setY(1).setZ(0).multiply(verticalKB));
            if (spawnParticles) {
                if (!particlesForMobs) { return; }
                if (particlesChance.equals("ALWAYS")) {
                    d.spawnParticle(Particle.valueOf(particlesType), m.getLocation(), particlesMultiplier);
                } else if (particlesChance.equals("RANDOM")) {
                    Random random = new Random();
                    // The same chance as in the lore branch, about 21%.
                    if (random.nextInt(100) <= 20) {
                        d.spawnParticle(Particle.valueOf(particlesType), m.getLocation(), particlesMultiplier);
                    }
                } else {
                    d.spawnParticle(Particle.valueOf(particlesType), m.getLocation(), particlesMultiplier);
                }
            }
        }
    }
}
