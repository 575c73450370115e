package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.networking.ModMessages;
import com.telrivio.absolute_enchantments.networking.PacketPullingVisuals;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Arrows are tagged with the Pulling level when they join the level. A living entity hurt by a
 * tagged arrow is hopped up and pulled toward the shooter on the following server ticks, after
 * the hit's own knockback has been applied.
 */
public class PullingEventHandler {

    private static class PullData {
        final Player shooter;
        final int level;
        // Ticks this pull has run; the first one carries the hop.
        int ticks = 0;

        PullData(Player shooter, int level) {
            this.shooter = shooter;
            this.level = level;
        }
    }

    // Arrow UUID -> Pulling level, dropped when the arrow leaves the level.
    private static final Map<UUID, Integer> PULLING_ARROWS = new ConcurrentHashMap<>();
    private static final Map<LivingEntity, PullData> ACTIVE_PULLS = new ConcurrentHashMap<>();
    // Target UUID -> System.currentTimeMillis() before which it cannot be pulled again.
    private static final Map<UUID, Long> COOLDOWNS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onArrowJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !ModConfigCommon.ENABLE_PULLING.get()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow) || !(arrow.m_19749_() instanceof Player player)) return;

        int level = EnchantmentHelper.m_44843_(ModEnchantments.PULLING.get(), player.m_21205_());
        if (level == 0) level = EnchantmentHelper.m_44843_(ModEnchantments.PULLING.get(), player.m_21206_());
        if (level > 0) PULLING_ARROWS.put(arrow.m_20148_(), level);
    }

    @SubscribeEvent
    public void onArrowLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof AbstractArrow arrow) {
            PULLING_ARROWS.remove(arrow.m_20148_());
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_ || !ModConfigCommon.ENABLE_PULLING.get()) return;
        if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)) return;

        Integer level = PULLING_ARROWS.get(arrow.m_20148_());
        if (level == null || !(arrow.m_19749_() instanceof Player shooter)) return;
        if (ACTIVE_PULLS.containsKey(target)) return;

        long now = System.currentTimeMillis();
        if (now < COOLDOWNS.getOrDefault(target.m_20148_(), 0L)) return;
        COOLDOWNS.put(target.m_20148_(), now + ModConfigCommon.PULLING_COOLDOWN_MS.get());

        ACTIVE_PULLS.put(target, new PullData(shooter, level));
        if (shooter instanceof ServerPlayer serverPlayer) {
            ModMessages.sendToPlayer(new PacketPullingVisuals(target.m_19879_(), shooter.m_19879_(), level), serverPlayer);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) return;

        Iterator<Map.Entry<LivingEntity, PullData>> it = ACTIVE_PULLS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, PullData> entry = it.next();
            LivingEntity target = entry.getKey();
            PullData data = entry.getValue();
            data.ticks++;

            // Ends when either side is gone, or as stuck once maxAirTicks have passed without
            // reaching the stop radius.
            if (!target.m_6084_() || !data.shooter.m_6084_() || data.ticks > ModConfigCommon.PULLING_MAX_AIR_TICKS.get()) {
                it.remove();
                continue;
            }

            Vec3 velocity = target.m_20184_();
            Vec3 toShooter = data.shooter.m_20182_().m_82546_(target.m_20182_());
            if (toShooter.m_82553_() <= ModConfigCommon.PULLING_STOP_RADIUS.get()) {
                // Hard stop: all horizontal speed is dropped at once, falling is left alone.
                target.m_20334_(0.0, Math.min(velocity.f_82480_, 0.0), 0.0);
                target.f_19812_ = true;
                it.remove();
                continue;
            }

            // The pull is horizontal and set, not added, every tick; the hop on the first tick
            // lifts the target clear of the ground, after which it falls as usual.
            Vec3 direction = new Vec3(toShooter.f_82479_, 0.0, toShooter.f_82481_).m_82541_();
            // Blocks per tick: baseStrength times the level, so 1.7 at level 1 and 3.4 at level 2.
            double speed = ModConfigCommon.PULLING_BASE_STRENGTH.get() * data.level;
            double y = data.ticks == 1 ? ModConfigCommon.PULLING_VERTICAL_LIFT.get() : velocity.f_82480_;
            target.m_20334_(direction.f_82479_ * speed, y, direction.f_82481_ * speed);
            target.f_19812_ = true;
        }
    }
}
