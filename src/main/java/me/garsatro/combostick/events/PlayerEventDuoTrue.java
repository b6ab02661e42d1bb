/*
 * Turns a melee hit between two players who both hold the configured stick into a combo hit. The
 * real attack is cancelled, the victim takes a near-zero hit, is launched straight up and may get
 * particles. Settings are copied from the plugin once, in the constructor, into final fields. The
 * handler is a chain of early returns, and only a pair that passes every name and lore check
 * reaches the effects. Nothing happens while duoCombo is off.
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

public class PlayerEventDuoTrue implements Listener {

    private final boolean useLore;
    private final double verticalKB;
    private final List<String> configLore;
    private final String displayName;
    private final boolean duoCombo;
    private final boolean spawnParticles;
    private final boolean particlesForMobs;
    /**
     * Must name a Particle constant, since Particle.valueOf throws IllegalArgumentException
     * otherwise.
     */
    private final String particlesType;
    /**
     * Compared against ALWAYS and RANDOM below; any other value behaves like ALWAYS.
     */
    private final String particlesChance;
    /**
     * Passed as the particle count to spawnParticle.
     */
    private final int particlesMultiplier;

    public PlayerEventDuoTrue(ComboStick plugin) {
        this.duoCombo = plugin.isDuoCombo();
        this.displayName = plugin.getDisplayName();
        this.useLore = plugin.isUseLore();
        this.configLore = plugin.getLore();
        this.verticalKB = plugin.getVerticalKB();
        this.spawnParticles = plugin.isParticlesEnabled();
        this.particlesForMobs = plugin.isParticlesForMobs();
        this.particlesType = plugin.getParticlesType();
        this.particlesChance = plugin.getParticlesChance();
        this.particlesMultiplier = plugin.getParticlesMultiplier();
    }

    @EventHandler
    public void playerHitEventTrue(EntityDamageByEntityEvent e) {
        if (!this.duoCombo)
            return;
        if (!(e.getDamager() instanceof Player))
            return;
        if (!(e.getEntity() instanceof Player))
            return;
        // Only ENTITY_ATTACK passes, so other damage from a player, such as sweep attacks, is left
        // untouched.
        if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK))
            return;
        Player d = (Player) e.getDamager();
        Player p = (Player) e.getEntity();
        // Both held items need meta before getItemMeta is read below; an unnamed plain item stops
        // here.
        if (!p.getInventory().getItemInHand().hasItemMeta())
            return;
        if (!d.getInventory().getItemInHand().hasItemMeta())
            return;
        // The configured name is translated before comparing, so the in-game name must match it
        // exactly, colours included.
        if (!Translator.c(this.displayName).equals(p.getInventory().getItemInHand().getItemMeta().getDisplayName()))
            return;
        if (!Translator.c(this.displayName).equals(d.getInventory().getItemInHand().getItemMeta().getDisplayName()))
            return;
        if (this.useLore) {
            if (!p.getInventory().getItemInHand().getItemMeta().hasLore())
                return;
            if (!d.getInventory().getItemInHand().getItemMeta().hasLore())
                return;
            // The configured lore is rebuilt with colours on every hit and compared with
            // List.equals, so both sticks need the same lines in the same order and count.
            List<String> lore = new ArrayList<>();
            for (String line : this.configLore) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            List<String> damagerLore = d.getInventory().getItemInHand().getItemMeta().getLore();
            List<String> victimLore = p.getInventory().getItemInHand().getItemMeta().getLore();
            if (!victimLore.equals(lore))
                return;
            if (!damagerLore.equals(lore))
                return;
        } else {
            if (!(e.getDamager() instanceof Player))
                return;
            if (!(e.getEntity() instanceof Player))
                return;
            if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK))
                return;
            // Without useLore, a stick carrying any lore is rejected, matching the lore-less stick
            // Item builds.
            if (p.getInventory().getItemInHand().getItemMeta().hasLore())
                return;
            if (d.getInventory().getItemInHand().getItemMeta().hasLore())
                return;
            if (!p.getInventory().getItemInHand().hasItemMeta())
                return;
            if (!d.getInventory().getItemInHand().hasItemMeta())
                return;
            if (!Translator.c(displayName).equals(p.getInventory().getItemInHand().getItemMeta().getDisplayName()))
                return;
            if (!Translator.c(displayName).equals(d.getInventory().getItemInHand().getItemMeta().getDisplayName()))
                return;
        }
        // Clearing both players' invulnerability ticks lets the tiny hit below register at once
        // and lets the next swing land without the usual delay.
        p.setNoDamageTicks(0);
        d.setNoDamageTicks(0);
        // A tiny hit plays the hurt effect while the real attack is cancelled
        p.damage(0.00001);
        e.setCancelled(true);
        // X and Z are zeroed and Y set to 1 before scaling, so the velocity is always straight up
        // and replaces any sideways motion: a verticalKB of 0.5 gives (0, 0.5, 0).
        p.setVelocity(p.getLocation().toVector().setX(0).setY(1).setZ(0).multiply(this.verticalKB));
        if (spawnParticles) {
            // Player.spawnParticle shows the particles to the victim only.
            if (particlesChance.equals("ALWAYS")) {
                p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
            }
            else if (particlesChance.equals("RANDOM")) {
                Random random = new Random();
                // nextInt(100) yields 0 to 99, and <= 20 accepts 21 of them, roughly a 21% chance
                // per hit.
                if (random.nextInt(100) <= 20) {
                    p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
                }
            }
            else {
                // Any chance value other than ALWAYS or RANDOM spawns on every hit.
                p.spawnParticle(Particle.valueOf(particlesType), p.getLocation(), particlesMultiplier);
            }
        }
    }
}
