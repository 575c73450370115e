/*
 * Runs a ground-pound attack on the server in three phases. A trigger launches the player upward.
 * A per-tick handler then holds them still in mid-air and drives a fast dive. On landing, an area
 * hit damages nearby living entities based on how far the player fell, then a recovery effect
 * blocks the next trigger. All state lives in static concurrent maps keyed by UUID: active pounds
 * per player, the level of a weapon whose use just stopped, and levels attached to the projectiles
 * it launched. Kills by the player shorten recovery, and a recharge cue plays when recovery ends.
 * Clients get windup, dive, landing, impact and recharge visuals through packets.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.AbsoluteEnchantments;
import com.telrivio.absolute_enchantments.ModEffects;
import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.ModSounds;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.networking.ModMessages;
import com.telrivio.absolute_enchantments.networking.PacketGroundPoundEffects;
import com.telrivio.absolute_enchantments.networking.PacketRechargeEffect;
import com.telrivio.absolute_enchantments.networking.PacketSyncDiveAnim;
import com.telrivio.absolute_enchantments.networking.PacketSyncLandingAnim;
import com.telrivio.absolute_enchantments.networking.PacketSyncWindupAnim;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AbsoluteEnchantments.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GroundPoundEventHandler {

    // --- Per-player state of an ongoing ground pound ---
    private static class PoundData {
        /**
         * Phase 0 is the rise, 1 the mid-air pause and 2 the dive; timer counts ticks within the
         * current phase and is reset to zero at each transition.
         */
        int phase = 0;
        int timer = 0;
        double startY;
        /**
         * Starts at the launch height and is raised every tick the player climbs higher, so fall
         * distance is measured from the true top of the arc.
         */
        double peakY;
        boolean hasTarget;
        /**
         * Captured once at trigger time and only steered toward when hasTarget is true.
         */
        Vec3 target;

        public PoundData(double startY, boolean hasTarget, Vec3 target) {
            this.startY = startY;
            this.peakY = startY;
            this.hasTarget = hasTarget;
            this.target = target;
        }
    }

    /**
     * Player UUID to pound state; an entry lives from trigger until impact, or until the player
     * leaves the level, and its presence blocks a second trigger.
     */
    private static final Map<UUID, PoundData> ACTIVE_POUNDS = new ConcurrentHashMap<>();
    /**
     * Player UUID to the level of an item whose use just stopped; it is cleared at the end of
     * every server tick, so it only links a release to a projectile joining in that same tick.
     */
    private static final Map<UUID, Integer> PENDING_THROWS = new ConcurrentHashMap<>();
    /**
     * Projectile UUID to the level copied from its thrower's release; an entry is dropped when the
     * projectile leaves the level.
     */
    private static final Map<UUID, Integer> PROJECTILE_POUND_LEVELS = new ConcurrentHashMap<>();

    // --- 1. Initiation ---
    public static void triggerGroundPound(ServerPlayer player, boolean hasTarget, double targetX, double targetY, double targetZ) {
        UUID playerUUID = player.m_20148_();
        // A player already mid-pound or still under the recovery effect cannot start another
        // pound, and neither can one whose main-hand item lacks the enchantment.
        if (ACTIVE_POUNDS.containsKey(playerUUID)) return;
        if (player.m_21023_(ModEffects.POUND_RECOVERY.get())) return;

        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.GROUND_POUND.get(), weapon);
        if (level <= 0) return;

        // The entry is stored before the launch, so the tick handler starts counting phase 0 on
        // the next player tick.
        ACTIVE_POUNDS.put(playerUUID, new PoundData(player.m_20186_(), hasTarget, new Vec3(targetX, targetY, targetZ)));
        ModMessages.sendToTrackingAndSelf(new PacketSyncWindupAnim(playerUUID), player);

        Vec3 currentVelocity = player.m_20184_();
        // Keeps horizontal velocity but sets upward speed to 0.8; the motion packet sent to the
        // player's own connection makes their client take the new velocity.
        player.m_20334_(currentVelocity.f_82479_, 0.8, currentVelocity.f_82481_);
        player.f_19812_ = true;
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));

        SoundEvent windupSound;
        // A random value below 3 picks one of three windup sounds, with 2 falling to the default
        // branch.
        switch (player.m_217043_().m_188503_(3)) {
            case 0 -> windupSound = ModSounds.GROUND_POUND_WINDUP_1.get();
            case 1 -> windupSound = ModSounds.GROUND_POUND_WINDUP_2.get();
            default -> windupSound = ModSounds.GROUND_POUND_WINDUP_3.get();
        }
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), windupSound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    // --- 2. The Core Engine ---
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick at the end phase and only for server-side players with an active
        // pound.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        UUID playerUUID = player.m_20148_();
        if (!ACTIVE_POUNDS.containsKey(playerUUID)) return;

        PoundData data = ACTIVE_POUNDS.get(playerUUID);
        data.timer++;
        // The peak is updated before phase logic, so the climb during phase 0 and any height
        // gained later both count.
        if (player.m_20186_() > data.peakY) data.peakY = player.m_20186_();

        if (data.phase == 0) {
            // PHASE 0: Vertical Anticipation (0.5 seconds / 10 ticks)
            if (data.timer >= 10) {
                // After 10 ticks of rising, the player moves to the pause.
                data.phase = 1; // Move to Mid-Air Pause
                data.timer = 0;
            }

        } else if (data.phase == 1) {
            // PHASE 1: Mid-Air Pause (0.25 seconds / 5 ticks)
            player.m_20334_(0, 0.0, 0);
            // The zero velocity is set and resent on each of the 5 pause ticks, holding the player
            // in place until the dive starts.
            player.f_19812_ = true;
            player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));

            if (data.timer >= 5) {
                data.phase = 2; // Move to Drop Phase
                data.timer = 0;
                ModMessages.sendToTrackingAndSelf(new PacketSyncDiveAnim(playerUUID, data.target), player);
            }

        } else if (data.phase == 2) {
            // PHASE 2: The Strafing Plunge!
            if (player.m_20096_() || player.f_19863_ || data.timer >= 100) {
                // Landing is on ground contact, the flag checked alongside it, or a 100-tick
                // timeout; e.g. peak 80 and landing at 70 gives 10 blocks, and landing above the
                // peak counts as 0.
                double blocksFallen = data.peakY - player.m_20186_();
                if (blocksFallen < 0) blocksFallen = 0;
                // Impact runs before the entry is removed, and the entry is removed even when a
                // short fall makes executeImpact return early.
                executeImpact(player, data, blocksFallen);
                ACTIVE_POUNDS.remove(playerUUID);
                ModMessages.sendToTrackingAndSelf(new PacketSyncLandingAnim(playerUUID), player);
            } else {
                // Speed is in blocks per tick and is reapplied each tick, so the dive does not
                // accelerate.
                double diveSpeed = 3.0;
                Vec3 motion;

                if (data.hasTarget) {
                    Vec3 playerPos = player.m_20182_();
                    // Close to the target: drop straight down instead of steering toward it.
                    if (playerPos.m_82554_(data.target) < 2.0) {
                        motion = new Vec3(0, -diveSpeed, 0);
                    } else {
                        // Strafe pulling directly toward the captured target point
                        Vec3 direction = data.target.m_82546_(playerPos).m_82541_();
                        // Unit vector toward the target scaled to 3; e.g. a target 4 ahead and 3
                        // below gives direction (0.8, -0.6), so motion is 2.4 forward and 1.8
                        // down. Within 2 blocks the dive goes straight down instead.
                        motion = direction.m_82490_(diveSpeed);
                    }
                } else {
                    // No target: straight down plunge.
                    motion = new Vec3(0, -diveSpeed, 0);
                }

                player.m_20256_(motion);
                player.f_19812_ = true;
                player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));

                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    // Two particles per tick, spread 0.2 around the player, trace the dive path.
                    serverLevel.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 2, 0.2, 0.2, 0.2, 0.0);
                }
            }
        }
    }

    /**
     * Re-reads the level from the current main-hand item, so the item held at landing decides
     * whether the hit happens. A fall below the minimum height skips damage, sound, effects packet
     * and cooldown.
     */
    private static void executeImpact(ServerPlayer player, PoundData data, double blocksFallen) {
        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.GROUND_POUND.get(), weapon);

        if (blocksFallen < ModConfigCommon.MIN_TRIGGER_HEIGHT.get()) return;
        if (level <= 0 || !(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        double maxHeight = ModConfigCommon.MAX_RADIUS_AND_HEIGHT.get();
        double minHeight = ModConfigCommon.MIN_TRIGGER_HEIGHT.get();
        // Fall is clamped to the configured range and becomes both the radius and a 0–1 scale;
        // e.g. min 3, max 15, fall 9 gives radius 9 and scale (9-3)/12 = 0.5, while a fall of 20
        // gives radius 15 and scale 1.
        double clampedFallen = Math.max(minHeight, Math.min(blocksFallen, maxHeight));
        double scalePercentage = (clampedFallen - minHeight) / (maxHeight - minHeight);
        double radius = clampedFallen;

        double baseDamage = player.m_21133_(Attributes.f_22281_);
        double bonusPerBlock = ModConfigCommon.BONUS_DAMAGE_PER_BLOCK.get();
        // The bonus uses the unclamped fall and is then capped; e.g. 0.5 per block, level 2 and 10
        // blocks gives 10.
        double totalBonusDamage = bonusPerBlock * level * blocksFallen;
        totalBonusDamage = Math.min(totalBonusDamage, ModConfigCommon.MAX_BONUS_DAMAGE.get());

        // The box is grown by the radius horizontally and 2 vertically to gather candidates; the
        // distance check below trims them to the radius.
        AABB hitBox = player.m_20191_().m_82377_(radius, 2.0, radius);
        List<LivingEntity> targets = serverLevel.m_6443_(LivingEntity.class, hitBox, e -> e != player && e.m_6084_());

        for (LivingEntity target : targets) {
            double distance = target.m_20270_(player);
            if (distance <= radius) {
                double currentBonus = totalBonusDamage;
                // Past 6 blocks the bonus falls off linearly to 10% at the edge; e.g. radius 16 at
                // distance 11 gives 1 - 0.9 × 5/10 = 0.55. Base attack damage is never reduced.
                if (distance > 6.0 && radius > 6.0) {
                    double falloffMultiplier = 1.0 - (0.9 * ((distance - 6.0) / (radius - 6.0)));
                    currentBonus *= falloffMultiplier;
                }
                // Damage is dealt as a player attack from the pounding player.
                target.m_6469_(player.m_269291_().m_269075_(player), (float) (baseDamage + currentBonus));
            }
        }

        SoundEvent impactSound;
        switch (player.m_217043_().m_188503_(3)) {
            case 0 -> impactSound = ModSounds.GROUND_POUND_IMPACT_1.get();
            case 1 -> impactSound = ModSounds.GROUND_POUND_IMPACT_2.get();
            default -> impactSound = ModSounds.GROUND_POUND_IMPACT_3.get();
        }
        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), impactSound, SoundSource.PLAYERS, 2.0F, 1.0F);

        // Clients scale their impact visuals by the radius and the 0–1 scale.
        ModMessages.sendToTrackingAndSelf(new PacketGroundPoundEffects(player.m_20182_(), radius, scalePercentage), player);

        if (ModConfigCommon.COOLDOWN_ENABLED.get()) {
            int minCd = ModConfigCommon.MIN_COOLDOWN_TICKS.get();
            int maxCd = ModConfigCommon.MAX_COOLDOWN_TICKS.get();
            // Cooldown scales with the fall; e.g. min 40, max 200 and scale 0.5 give 40 + 80 = 120
            // ticks. While the effect lasts, triggerGroundPound refuses to start.
            int cooldownTicks = minCd + (int)(scalePercentage * (maxCd - minCd));
            player.m_7292_(new MobEffectInstance(ModEffects.POUND_RECOVERY.get(), cooldownTicks, 0, false, false, true));
        }
    }

    @SubscribeEvent
    public static void onWeaponRelease(LivingEntityUseItemEvent.Stop event) {
        // Only the server records releases.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemStack weapon = event.getItem();
            int level = EnchantmentHelper.m_44843_(ModEnchantments.GROUND_POUND.get(), weapon);
            if (level > 0) {
                // Remembered per player so a projectile that joins the level in this same tick can
                // pick up the level.
                PENDING_THROWS.put(player.m_20148_(), level);
            }
        }
    }

    @SubscribeEvent
    public static void onProjectileJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (event.getEntity() instanceof Projectile projectile) {
            // Only projectiles whose owner is a player with a pending release are tagged.
            if (projectile.m_19749_() instanceof ServerPlayer player) {
                UUID playerUUID = player.m_20148_();
                if (PENDING_THROWS.containsKey(playerUUID)) {
                    // Removing the entry means one release tags only the first matching
                    // projectile.
                    int level = PENDING_THROWS.remove(playerUUID);
                    PROJECTILE_POUND_LEVELS.put(projectile.m_20148_(), level);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof Projectile projectile) {
            PROJECTILE_POUND_LEVELS.remove(projectile.m_20148_());
        }
        // A player who leaves mid-pound (logs out, or is replaced on respawn) takes the pound along,
        // so a player with the same UUID starts clean; clients end the dive pose as on a landing.
        if (event.getEntity() instanceof ServerPlayer player && ACTIVE_POUNDS.remove(player.m_20148_()) != null) {
            ModMessages.sendToTrackingAndSelf(new PacketSyncLandingAnim(player.m_20148_()), player);
        }
    }

    @SubscribeEvent
    public static void onServerTickCleanUp(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // End-of-tick clearing drops releases that produced no projectile, so a later
            // unrelated projectile is not tagged.
            PENDING_THROWS.clear();
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only kills credited to a server player who is currently in recovery shorten it.
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            MobEffectInstance recoveryEffect = player.m_21124_(ModEffects.POUND_RECOVERY.get());

            if (recoveryEffect != null) {
                int level = 0;
                Entity directEntity = event.getSource().m_7640_();

                // The level comes from the killing projectile if it was tagged, else from the main
                // hand, else from the off hand.
                if (directEntity instanceof Projectile projectile && PROJECTILE_POUND_LEVELS.containsKey(projectile.m_20148_())) {
                    level = PROJECTILE_POUND_LEVELS.get(projectile.m_20148_());
                } else {
                    level = EnchantmentHelper.m_44843_(ModEnchantments.GROUND_POUND.get(), player.m_21205_());
                    if (level == 0) {
                        level = EnchantmentHelper.m_44843_(ModEnchantments.GROUND_POUND.get(), player.m_21206_());
                    }
                }

                int baseKillReductionTicks = ModConfigCommon.BASE_KILL_COOLDOWN_REDUCTION_TICKS.get();
                int enchantReductionTicks = level * 20;
                // The larger of the base reduction and 20 ticks per level applies; e.g. base 40
                // and level 3 give 60.
                int reductionTicks = Math.max(baseKillReductionTicks, enchantReductionTicks);

                if (reductionTicks > 0) {
                    int currentDuration = recoveryEffect.m_19557_();
                    int newDuration = currentDuration - reductionTicks;

                    // The effect is replaced with a shorter copy. When the reduction uses up the
                    // remaining time, the recharge cue is played directly here.
                    player.m_21195_(ModEffects.POUND_RECOVERY.get());

                    if (newDuration > 0) {
                        player.m_7292_(new MobEffectInstance(
                                ModEffects.POUND_RECOVERY.get(), newDuration, 0, false, false, true
                        ));
                    } else {
                        playRechargeEffect(player);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEffectExpire(MobEffectEvent.Expired event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Natural expiry of the recovery effect plays the same recharge cue as a kill that
            // clears it.
            if (event.getEffectInstance().m_19544_() == ModEffects.POUND_RECOVERY.get()) {
                playRechargeEffect(player);
            }
        }
    }

    private static void playRechargeEffect(ServerPlayer player) {
        // The sound plays at the player's block position, and clients receive the entity id to
        // show the recharge visual on that entity.
        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.GROUND_POUND_RECHARGE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        ModMessages.sendToTrackingAndSelf(new PacketRechargeEffect(player.m_19879_()), player);
    }
}
