/*
 * Turns a qualifying player hit into a short-lived well at the victim's position, which pulls
 * nearby living entities toward it and blocks their knockback. onLivingHurt only queues a
 * GravityWell and records a per-player cooldown. onServerTick moves queued wells into ACTIVE_WELLS
 * at the start phase, then emits particles, pulls entities and counts each well down. onKnockback
 * reads the victim sets that the tick filled. PENDING_WELLS is a concurrent queue, while
 * ACTIVE_WELLS, COOLDOWNS and the victim sets are plain collections, and only onServerTick adds to
 * or removes from ACTIVE_WELLS.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GravityEventHandler {
    /**
     * One queued or running pull: a fixed centre and owner, a countdown lowered once per server
     * tick, and affectedVictims, which holds the UUIDs pulled during the most recent tick.
     */
    private static class GravityWell {
        public final Vec3 targetPoint;
        public final Player attacker;
        public int ticksRemaining;
        public final Set<UUID> affectedVictims = new HashSet<>();

        public GravityWell(Vec3 targetPoint, Player attacker, int durationTicks) {
            this.targetPoint = targetPoint;
            this.attacker = attacker;
            this.ticksRemaining = durationTicks;
        }
    }

    /**
     * Filled by onLivingHurt and drained at the start of each server tick, so a new well begins
     * pulling on the next tick.
     */
    private static final Queue<GravityWell> PENDING_WELLS = new ConcurrentLinkedQueue<>();
    private static final List<GravityWell> ACTIVE_WELLS = new ArrayList<>();
    /**
     * Maps a player UUID to the System.currentTimeMillis value before which that player cannot
     * start another well; entries are overwritten but never removed.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        if (event.getSource().m_7639_() instanceof Player attacker) {
            // Both source entities must be the attacker and the source string must equal "player";
            // a hit where the two source entities differ starts no well.
            if (event.getSource().m_7640_() != attacker) return;
            if (!event.getSource().m_19385_().equals("player")) return;
            if (!attacker.m_6084_()) return;

            ItemStack weapon = attacker.m_21205_();
            // The level is read only from the weapon stack taken above.
            int level = EnchantmentHelper.m_44843_(ModEnchantments.GRAVITY.get(), weapon);

            if (level > 0) {
                UUID attackerId = attacker.m_20148_();
                long currentTime = System.currentTimeMillis();

                // A stored deadline that is still in the future ends the handler here, so a player
                // gets at most one well per cooldown window.
                if (COOLDOWNS.containsKey(attackerId) && currentTime < COOLDOWNS.get(attackerId)) {
                    return;
                }

                // Duration grows by 10 ticks per level: level 1 gives 20 ticks and level 3 gives
                // 40.
                int durationTicks = 20 + (level - 1) * 10;
                PENDING_WELLS.add(new GravityWell(event.getEntity().m_20182_(), attacker, durationTicks));

                // The cooldown is the duration at 50 ms per tick, so level 3 locks the player out
                // for 2000 ms; this is wall-clock time, not game ticks.
                COOLDOWNS.put(attackerId, currentTime + (durationTicks * 50L));
            }
        }
    }

    @SubscribeEvent
    public void onKnockback(LivingKnockBackEvent event) {
        // A victim pulled by any active well during the last processed tick has its knockback
        // cancelled.
        for (GravityWell well : ACTIVE_WELLS) {
            if (well.affectedVictims.contains(event.getEntity().m_20148_())) {
                event.setCanceled(true);
                return;
            }
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {

        // Runs only in the START phase, so each well advances once per server tick.
        if (event.phase == TickEvent.Phase.END) return;

        while (!PENDING_WELLS.isEmpty()) {
            ACTIVE_WELLS.add(PENDING_WELLS.poll());
        }

        Iterator<GravityWell> iterator = ACTIVE_WELLS.iterator();
        while (iterator.hasNext()) {
            GravityWell well = iterator.next();

            // A well is removed one tick after its count reaches zero: a 20-tick well pulls on 20
            // ticks and is dropped on the 21st.
            if (well.ticksRemaining <= 0) {
                iterator.remove();
                continue;
            }

            // Cleared before each pull pass, so onKnockback cancels only for entities pulled in
            // this tick; an entity that leaves the radius loses that protection on the next tick.
            well.affectedVictims.clear();

            // Particles are sent only when the attacker's level is a ServerLevel; the pull below
            // runs in either case.
            if (well.attacker.m_9236_() instanceof ServerLevel serverLevel) {
                for (int i = 0; i < 8; i++) {
                    double angle = Math.random() * 2.0 * Math.PI;
                    // Taking the square root of a uniform random number spreads points evenly over
                    // the 5-block disc instead of bunching them near the centre.
                    double radius = Math.sqrt(Math.random()) * 5.0;
                    double offsetX = Math.cos(angle) * radius;
                    double offsetZ = Math.sin(angle) * radius;

                    double spawnX = well.targetPoint.m_7096_() + offsetX;
                    double spawnY = well.targetPoint.m_7098_() + 0.1;
                    double spawnZ = well.targetPoint.m_7094_() + offsetZ;

                    // The velocity is the offset reversed and scaled by 0.15, so a particle 4
                    // blocks east starts with -0.6 on x and heads back toward the centre.
                    double vx = -offsetX * 0.15;
                    double vy = 0.0;
                    double vz = -offsetZ * 0.15;

                    serverLevel.m_8767_(
                            ModParticles.GRAVITY_PARTICLE.get(),
                            spawnX, spawnY, spawnZ,
                            0,
                            vx, vy, vz,
                            1.0
                    );
                }

                // Four more particles start within 0.25 of the centre on x and z, with upward
                // speed between 0.15 and 0.25.
                for (int i = 0; i < 4; i++) {
                    double spawnX = well.targetPoint.m_7096_() + (Math.random() - 0.5) * 0.5;
                    double spawnY = well.targetPoint.m_7098_() + 0.1;
                    double spawnZ = well.targetPoint.m_7094_() + (Math.random() - 0.5) * 0.5;

                    double vy = 0.15 + (Math.random() * 0.1);

                    serverLevel.m_8767_(
                            ModParticles.GRAVITY_PARTICLE.get(),
                            spawnX, spawnY, spawnZ,
                            0,
                            0.0, vy, 0.0,
                            1.0
                    );
                }
            }

            // The box reaches 5 blocks in every direction; the distance test below cuts its
            // corners down to a 5-block sphere.
            AABB area = new AABB(well.targetPoint, well.targetPoint).m_82400_(5.0);
            List<LivingEntity> nearby = well.attacker.m_9236_().m_45976_(LivingEntity.class, area);

            for (LivingEntity victim : nearby) {
                if (victim == well.attacker) continue;

                double distance = victim.m_20182_().m_82554_(well.targetPoint);
                // Entities within 0.5 of the centre are not pulled, which keeps the direction from
                // being normalized from a near-zero vector; they are also not added to
                // affectedVictims, so they still take knockback.
                if (distance > 0.5 && distance <= 5.0) {
                    well.affectedVictims.add(victim.m_20148_());

                    Vec3 pullDir = well.targetPoint.m_82546_(victim.m_20182_()).m_82541_();
                    Vec3 currentVel = victim.m_20184_();

                    // Horizontal speed gains GRAVITY_PULL_STRENGTH toward the point every tick and adds up
                    // over the well's life. Vertical speed is forced to -0.15.
                    victim.m_20334_(
                            currentVel.f_82479_ + pullDir.f_82479_ * ModConfigCommon.GRAVITY_PULL_STRENGTH.get(),
                            -0.15,
                            currentVel.f_82481_ + pullDir.f_82481_ * ModConfigCommon.GRAVITY_PULL_STRENGTH.get()
                    );

                    victim.f_19812_ = true;
                }
            }

            // The count is lowered after the pull, so the tick that brings it to zero still pulls.
            well.ticksRemaining--;
        }
    }
}
