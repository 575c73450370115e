/*
 * Multiplies damage from resonator-enchanted players on a chance roll, then plays a sound and
 * sends a visuals packet. A projectile rolls once when it joins the level; on success it is stored
 * with its level in a static map until it leaves. Melee rolls on each hurt event, but only against
 * the entity the player last attacked. Both paths end in applyScaling and triggerVisuals.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.ModSounds;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.networking.ModMessages;
import com.telrivio.absolute_enchantments.networking.PacketExperienceResonatorVisuals;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Both maps are static, so every instance shares them. PROJECTILE_DATA holds only projectiles
 * whose spawn roll succeeded, so a key being present means the bonus is already won.
 * PRIMARY_TARGETS keeps one target per attacker.
 */
public class ExperienceResonatorEventHandler {
    // Projectile UUID -> Enchantment Level
    private static final Map<UUID, Integer> PROJECTILE_DATA = new ConcurrentHashMap<>();

    // Attacker UUID -> Primary Target UUID (to track melee "hits")
    private static final Map<UUID, UUID> PRIMARY_TARGETS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onPlayerAttack(AttackEntityEvent event) {
        // Each attack replaces the attacker's previous entry, so only the latest target counts
        // when onLivingHurt checks for a melee hit.
        if (event.getEntity() != null && event.getTarget() != null) {
            PRIMARY_TARGETS.put(event.getEntity().m_20148_(), event.getTarget().m_20148_());
        }
    }

    @SubscribeEvent
    public void onProjectileJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !ModConfigCommon.ENABLE_EXPERIENCE_RESONATOR.get()) return;

        if (event.getEntity() instanceof Projectile projectile && projectile.m_19749_() instanceof Player player) {
            int level = EnchantmentHelper.m_44843_(ModEnchantments.EXPERIENCE_RESONATOR.get(), player.m_21205_());
            // The m_21206_ item is read only when the m_21205_ item has no resonator level, so a
            // level on the first item wins even if the other's is higher.
            if (level == 0) level = EnchantmentHelper.m_44843_(ModEnchantments.EXPERIENCE_RESONATOR.get(), player.m_21206_());

            if (level > 0) {
                // Chance grows with the player's XP level, capped at the configured maximum
                float calculatedChance = (float)(double)ModConfigCommon.EXPERIENCE_RESONATOR_BASE_CHANCE.get() +
                        ((float)(double)ModConfigCommon.EXPERIENCE_RESONATOR_CHANCE_PER_10_LEVELS.get() * (player.f_36078_ / 10));

                // Worked example with hypothetical settings of base 0.1, 0.05 per ten and max 0.3:
                // an f_36078_ of 30 gives 0.1 + 0.05 × 3 = 0.25, which is under the cap, while 60
                // would give 0.4, cut to 0.3.
                float chance = Math.min(calculatedChance, (float)(double)ModConfigCommon.EXPERIENCE_RESONATOR_MAX_CHANCE.get());

                // A projectile rolls only once, here; its later hit gets the bonus without a
                // second roll, and a failed roll leaves it out of the map.
                if (player.m_217043_().m_188501_() < chance) {
                    PROJECTILE_DATA.put(projectile.m_20148_(), level);
                }
            }
        }
    }

    @SubscribeEvent
    public void onProjectileLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof Projectile projectile) {
            PROJECTILE_DATA.remove(projectile.m_20148_());
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_ || !ModConfigCommon.ENABLE_EXPERIENCE_RESONATOR.get()) return;

        Entity directEntity = event.getSource().m_7640_();

        // 1. Handle Projectile Hits
        if (directEntity instanceof Projectile projectile && PROJECTILE_DATA.containsKey(projectile.m_20148_())) {
            int level = PROJECTILE_DATA.get(projectile.m_20148_());
            applyScaling(event, level);
            // applyScaling has already run above, so the bonus applies even when the owner is not
            // a Player; only the sound and packet need one.
            if (projectile.m_19749_() instanceof Player player) {
                triggerVisuals(player, event.getEntity(), level);
            }
        }
        // 2. Handle direct melee hits
        else if (directEntity instanceof Player player) {
            UUID primaryTarget = PRIMARY_TARGETS.get(player.m_20148_());
            // A hit counts as melee only when the victim is the entity recorded by onPlayerAttack,
            // so anything else hurt with this player as the direct entity gets no bonus.
            if (primaryTarget != null && primaryTarget.equals(event.getEntity().m_20148_())) {
                int level = EnchantmentHelper.m_44843_(ModEnchantments.EXPERIENCE_RESONATOR.get(), player.m_21205_());
                if (level > 0) {
                    // Roll for proc using EXP chance
                    float calculatedChance = (float)(double)ModConfigCommon.EXPERIENCE_RESONATOR_BASE_CHANCE.get() +
                            ((float)(double)ModConfigCommon.EXPERIENCE_RESONATOR_CHANCE_PER_10_LEVELS.get() * (player.f_36078_ / 10));
                    float chance = Math.min(calculatedChance, (float)(double)ModConfigCommon.EXPERIENCE_RESONATOR_MAX_CHANCE.get());

                    if (player.m_217043_().m_188501_() < chance) {
                        applyScaling(event, level);
                        triggerVisuals(player, event.getEntity(), level);
                    }
                }
            }
        }
    }

    /**
     * Changes the event's damage in place; hypothetical base 1.0 and 0.25 per level at level 2
     * give 1.5, so 8 damage becomes 12.
     */
    private void applyScaling(LivingHurtEvent event, int level) {
        float baseMult = (float)(double)ModConfigCommon.EXPERIENCE_RESONATOR_BASE_DAMAGE_MULTIPLIER.get();
        float perLevelMult = (float)(double)ModConfigCommon.EXPERIENCE_RESONATOR_DAMAGE_MULTIPLIER_PER_LEVEL.get();
        float multiplier = baseMult + (perLevelMult * level);

        event.setAmount(event.getAmount() * multiplier);
    }

    private void triggerVisuals(Player player, Entity target, int level) {
        if (player instanceof ServerPlayer sp) {
            if (target != null) {
                sp.m_9236_().m_5594_(sp, target.m_20183_(), ModSounds.LUCKY_STRIKE_TRIGGER.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            }
            // This runs even when target is null, so the player still hears the sound when no
            // packet is sent.
            sp.m_6330_(ModSounds.LUCKY_STRIKE_TRIGGER.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            if (target != null) {
                ModMessages.sendToTrackingAndSelf(new PacketExperienceResonatorVisuals(player.m_19879_(), target.m_19879_(), level), sp);
            }
        }
    }
}
