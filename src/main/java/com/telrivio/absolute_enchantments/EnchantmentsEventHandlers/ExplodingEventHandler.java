/*
 * Makes deaths caused by Exploding-enchanted attacks damage nearby hostile mobs. A player-owned
 * projectile is tagged in a static map with the level from the first enchanted item found. On
 * death, the level comes from that tag or the killer's held item and is written to the victim's
 * persistent data. The tick handler reads it back at a fixed death tick, spawns particles and a
 * sound, and hurts every Enemy within the radius.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ExplodingEventHandler {

    // Store projectile UUID -> Enchant Level mapping
    private static final Map<UUID, Integer> PROJECTILE_EXPLODING_LEVELS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onProjectileJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !ModConfigCommon.ENABLE_EXPLODING.get()) return;

        if (event.getEntity() instanceof Projectile projectile && projectile.m_19749_() instanceof Player player) {
            int level = EnchantmentHelper.m_44843_(ModEnchantments.EXPLODING.get(), player.m_21205_());
            if (level == 0) {
                level = EnchantmentHelper.m_44843_(ModEnchantments.EXPLODING.get(), player.m_21206_());
            }

            if (level > 0) {
                PROJECTILE_EXPLODING_LEVELS.put(projectile.m_20148_(), level);
            }
        }
    }

    @SubscribeEvent
    public static void onProjectileLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof Projectile projectile) {
            // An entry is dropped when its projectile leaves the level, whether or not it hit
            // anything and whether or not the feature is enabled.
            PROJECTILE_EXPLODING_LEVELS.remove(projectile.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!ModConfigCommon.ENABLE_EXPLODING.get()) return;

        LivingEntity deadEntity = event.getEntity();
        if (deadEntity.m_9236_().f_46443_) return;

        Entity directEntity = event.getSource().m_7640_();
        int level = 0;

        // Check if killed by a projectile we tagged
        if (directEntity instanceof Projectile projectile && PROJECTILE_EXPLODING_LEVELS.containsKey(projectile.m_20148_())) {
            level = PROJECTILE_EXPLODING_LEVELS.get(projectile.m_20148_());
        }
        // Check if killed by a melee weapon
        else if (event.getSource().m_7639_() instanceof Player killer) {
            ItemStack weapon = killer.m_21205_();
            level = weapon.getEnchantmentLevel(ModEnchantments.EXPLODING.get());
        }

        // The level is kept on the victim under "Absolute_ExplodingLevel" because onLivingTick
        // runs on later ticks and has no other way to learn it; a level of 0 writes nothing.
        if (level > 0) {
            // Store level in NBT for the death animation tick
            deadEntity.getPersistentData().m_128405_("Absolute_ExplodingLevel", level);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // Trigger near the end of the death animation
        if (entity.m_21224_() && entity.f_20919_ == 19 && !entity.m_9236_().f_46443_) {

            int explodeLevel = entity.getPersistentData().m_128451_("Absolute_ExplodingLevel");
            if (explodeLevel > 0) {
                ServerLevel level = (ServerLevel) entity.m_9236_();

                // 1. Calculate Stats
                float maxHp = entity.m_21233_();
                float percentPerLevel = (float)(double)ModConfigCommon.EXPLODING_DAMAGE_PERCENT_PER_LEVEL.get();
                float damage = maxHp * percentPerLevel * explodeLevel;
                // Worked example: max health 20, a hypothetical 0.1 per level and level 2 give 20
                // × 0.1 × 2 = 4 damage and a radius of min(6, 5) = 5; from level 3 up the radius
                // stays at 6.
                float radius = Math.min(6.0f, 3.0f + explodeLevel);

                // 2. Visuals
                level.m_8767_(ParticleTypes.f_123812_, entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(), 1, 0, 0, 0, 0);

                double headY = entity.m_20186_() + entity.m_20206_() + 0.5; // Add extra 0.5 blocks for "above the top"

                level.m_8767_(
                        ModParticles.EXPLODING_PARTICLE.get(),
                        entity.m_20185_(),
                        headY,
                        entity.m_20189_(),
                        0,      // Count 0 signals the client to use the Direction as a velocity vector
                        0.0,    // XDiff
                        0.05,   // YDiff (How fast it jumps up)
                        0.0,    // ZDiff
                        1.0     // Speed (Kept at 1.0 as the multiplier)
                );

                // The pitch is 0.7 × (1 + 0.2 × the difference of two m_188501_ draws from
                // f_46441_), so it varies around 0.7.
                level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.MASTER, 4.0f, (1.0f + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.2f) * 0.7f); // Increase the last 0.7f to heighten the pitch.

                // 3. Apply Damage
                AABB scanArea = entity.m_20191_().m_82400_(radius);
                // The m_20191_ box grown by radius only gathers candidates; the m_20270_ test
                // below keeps those within radius of the dying entity.
                List<LivingEntity> targets = level.m_45976_(LivingEntity.class, scanArea);

                for (LivingEntity target : targets) {
                    // The dying entity and anything that does not implement Enemy are skipped.
                    if (target.m_6084_() && target != entity && target instanceof Enemy) { // Only hurt hostile mobs
                        if (target.m_20270_(entity) <= radius) {
                            // Every target gets the same flat damage, with no falloff over
                            // distance.
                            target.m_6469_(level.m_269111_().m_269093_(null), damage);
                        }
                    }
                }
            }
        }
    }
}
