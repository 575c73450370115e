/*
 * Multiplies damage on a random lucky roll, both for projectiles from a player who holds
 * LUCKY_STRIKE in either hand and for direct hits from a player who holds it in the main hand. A
 * projectile rolls once, when it joins the level, and a successful roll is stored by its UUID
 * until the projectile leaves; a direct hit rolls on every hurt event. The chance is the base plus
 * the per-luck value times the player's f_22286_ attribute, and the multiplier is the base plus
 * the per-level value times the enchantment level. triggerVisuals plays sounds and sends the
 * visual packet whenever a bonus applies.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.ModSounds;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.networking.ModMessages;
import com.telrivio.absolute_enchantments.networking.PacketLuckyStrikeVisuals;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LuckyStrikeEventHandler {

    /**
     * Maps a projectile UUID to its LUCKY_STRIKE level, only for projectiles that won their roll.
     */
    private static final Map<UUID, Integer> PROJECTILE_LUCKY_LEVELS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onProjectileJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !ModConfigCommon.ENABLE_LUCKY_STRIKE.get()) return;

        if (event.getEntity() instanceof Projectile projectile) {
            if (projectile.m_19749_() instanceof Player player) {
                int level = EnchantmentHelper.m_44843_(ModEnchantments.LUCKY_STRIKE.get(), player.m_21205_());
                if (level == 0) {
                    // The off hand is checked only when the main hand has level 0.
                    level = EnchantmentHelper.m_44843_(ModEnchantments.LUCKY_STRIKE.get(), player.m_21206_());
                }

                if (level > 0) {
                    float luck = (float) player.m_21133_(Attributes.f_22286_);
                    float baseChance = ModConfigCommon.LUCKY_STRIKE_BASE_CHANCE.get().floatValue();
                    float chancePerLuck = ModConfigCommon.LUCKY_STRIKE_CHANCE_PER_LUCK.get().floatValue();
                    // For example, a base of 0.1, a per-luck value of 0.05 and a luck of 2 give a
                    // chance of 0.2; a chance of 1 or more always passes the roll, and 0 or less
                    // never does.
                    float chance = baseChance + (chancePerLuck * luck);

                    if (player.m_217043_().m_188501_() < chance) {
                        // The entry is not removed on hurt, so a projectile that hits more than
                        // once gets the bonus on each hit.
                        PROJECTILE_LUCKY_LEVELS.put(projectile.m_20148_(), level);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onProjectileLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof Projectile projectile) {
            PROJECTILE_LUCKY_LEVELS.remove(projectile.m_20148_());
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_ || !ModConfigCommon.ENABLE_LUCKY_STRIKE.get()) return;

        Entity directEntity = event.getSource().m_7640_();

        // A stored projectile gets no new roll. For example, a base of 1.5 and a per-level value
        // of 0.25 at level 2 give 2.0, so 6 damage becomes 12.
        if (directEntity instanceof Projectile projectile && PROJECTILE_LUCKY_LEVELS.containsKey(projectile.m_20148_())) {
            int level = PROJECTILE_LUCKY_LEVELS.get(projectile.m_20148_());
            float multiplier = ModConfigCommon.LUCKY_STRIKE_BASE_DAMAGE_MULTIPLIER.get().floatValue() +
                    (ModConfigCommon.LUCKY_STRIKE_DAMAGE_PER_LEVEL.get().floatValue() * level);
            event.setAmount(event.getAmount() * multiplier);

            // Visuals are sent only if the owner is still a Player; the damage bonus applies
            // either way.
            if (projectile.m_19749_() instanceof Player player) {
                triggerVisuals(player, event.getEntity(), level);
            }

        }

        else if (directEntity instanceof Player player) {
            // A direct hit uses the main hand only and rolls on every hit.
            int level = EnchantmentHelper.m_44843_(ModEnchantments.LUCKY_STRIKE.get(), player.m_21205_());

            if (level > 0) {
                float luck = (float) player.m_21133_(Attributes.f_22286_);
                float chance = ModConfigCommon.LUCKY_STRIKE_BASE_CHANCE.get().floatValue() +
                        (ModConfigCommon.LUCKY_STRIKE_CHANCE_PER_LUCK.get().floatValue() * luck);

                if (player.m_217043_().m_188501_() < chance) {
                    float multiplier = ModConfigCommon.LUCKY_STRIKE_BASE_DAMAGE_MULTIPLIER.get().floatValue() +
                            (ModConfigCommon.LUCKY_STRIKE_DAMAGE_PER_LEVEL.get().floatValue() * level);
                    event.setAmount(event.getAmount() * multiplier);

                    triggerVisuals(player, event.getEntity(), level);
                }
            }
        }
    }

    /**
     * Does nothing for non-ServerPlayer players; a null target skips the sound at the target's
     * position and the packet, but the player still hears the sound.
     */
    private void triggerVisuals(Player player, Entity target, int level) {
        if (player instanceof ServerPlayer serverPlayer) {
            if (target != null) {
                serverPlayer.m_9236_().m_5594_(serverPlayer, target.m_20183_(), ModSounds.LUCKY_STRIKE_TRIGGER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            serverPlayer.m_6330_(ModSounds.LUCKY_STRIKE_TRIGGER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

            if (target != null) {
                ModMessages.sendToTrackingAndSelf(
                        new PacketLuckyStrikeVisuals(player.m_19879_(), target.m_19879_(), level),
                        serverPlayer
                );
            }
        }
    }
}
