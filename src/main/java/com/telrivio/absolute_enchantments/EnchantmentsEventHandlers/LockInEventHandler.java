/*
 * Lets a player lock onto a living entity within 100 blocks while using an item with LOCK_IN, then
 * steers the player's next arrow, or the player, toward that entity. While the item is in use,
 * onWeaponCharge keeps CURRENT_AIM pointing at the visible entity in the line of sight and gives
 * it the f_19619_ effect; endAim clears the entry and the effect when the aim moves, the use ends
 * or the player leaves. When the use stops, onWeaponRelease stores the target in HOMING_PLAYERS if
 * the weapon also has f_44957_, and otherwise in PENDING_THROWS, which the next AbstractArrow from
 * that player must claim before the server tick ends. At the end of each server tick, tracked
 * arrows are bent toward their targets, and at the end of each player tick the same is done for
 * players in HOMING_PLAYERS. All four maps are static, so every instance of the handler shares
 * them.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LockInEventHandler {

    /**
     * Maps each arrow to its target UUID, keyed by the arrow object itself; entries are removed on
     * a block hit, on damage, when the arrow leaves the level, and by the checks in the tick loop.
     */
    private static final Map<AbstractArrow, UUID> HOMING_PROJECTILES = new ConcurrentHashMap<>();
    /**
     * Maps a player UUID to a target UUID for players steered in onPlayerTick; filled on release
     * only when the weapon has f_44957_.
     */
    private static final Map<UUID, UUID> HOMING_PLAYERS = new ConcurrentHashMap<>();
    /**
     * Maps a player UUID to the target waiting for that player's next arrow; entries last at most
     * until the end of the current server tick.
     */
    private static final Map<UUID, UUID> PENDING_THROWS = new ConcurrentHashMap<>();
    /**
     * Player UUID to the entity that currently carries the f_19619_ effect from this player's aim.
     * Used to strip the effect when the aim moves, the use stops or ends, or the player leaves.
     */
    private static final Map<UUID, UUID> CURRENT_AIM = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onWeaponCharge(LivingEntityUseItemEvent.Tick event) {
        // Returns early when the level's f_46443_ flag is set, so the aim maps are changed only
        // from the other side.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack weapon = event.getItem();

        // Items without LOCK_IN leave CURRENT_AIM alone here, but onPlayerTick still ends the aim
        // once the player stops using.
        if (EnchantmentHelper.m_44843_(ModEnchantments.LOCK_IN.get(), weapon) > 0) {

            UUID playerId = player.m_20148_();
            UUID oldTargetId = CURRENT_AIM.get(playerId);
            UUID newTargetId = null;

            // The reach is 100 blocks, and distance * distance (10000) is passed below as the
            // squared limit for the entity pick.
            double distance = 100.0;
            Vec3 eyePos = player.m_146892_();
            Vec3 lookDir = player.m_20252_(1.0F);
            Vec3 reachPos = eyePos.m_82549_(lookDir.m_82490_(distance));
            // The box is built from the look vector times 100 with a margin of 1.0;
            // onWeaponRelease uses 0.1, so the charge pick is looser and the two picks can
            // disagree near the edge of an entity.
            AABB searchBox = player.m_20191_().m_82369_(lookDir.m_82490_(distance)).m_82400_(1.0D);

            // Yields null when no entity passes the three-part filter, and then newTargetId stays
            // null.
            EntityHitResult hitResult = ProjectileUtil.m_37287_(
                    player, eyePos, reachPos, searchBox,
                    ent -> !ent.m_5833_() && ent.m_6084_() && ent.m_6087_(),
                    distance * distance
            );

            // A hit on a non-living entity counts as no target, which ends any previous aim below.
            if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity targetEntity) {

                // Use the bounding box center for the line-of-sight check.
                Vec3 targetPos = targetEntity.m_20191_().m_82399_();

                // Clips against block colliders only (fluids are ignored); a MISS means nothing
                // solid lies between the eyes and the target's centre.
                BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(
                        eyePos, targetPos,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player
                ));

                if (blockHit.m_6662_() == HitResult.Type.MISS) {
                    newTargetId = targetEntity.m_20148_();
                    // The effect is applied only when the target changes, not every tick. 999999
                    // ticks is about 13.9 hours at 20 ticks per second, so it lasts until the aim
                    // ends and it is removed.
                    if (!newTargetId.equals(oldTargetId)) {
                        targetEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 999999, 0, false, false, false));
                    }
                }
            }

            // Strips the effect from the old target when aim moves off it or no target is found.
            if (oldTargetId != null && !oldTargetId.equals(newTargetId)) {
                // Runs before the put below, so endAim removes the old entry and the new one is
                // stored afterwards. For example, if A and B both aim at X and A turns to Y, X
                // keeps the effect because B's entry still maps to X.
                endAim(player);
            }

            if (newTargetId != null) {
                CURRENT_AIM.put(playerId, newTargetId);
            } else {
                CURRENT_AIM.remove(playerId);
            }
        }
    }

    /**
     * Drops this player's aim and strips the effect from its target, unless another player still
     * aims at it. If the target UUID no longer resolves to a living entity, nothing is removed.
     */
    private static void endAim(Player player) {
        UUID aimedTargetId = CURRENT_AIM.remove(player.m_20148_());
        // The caller's own entry is removed first, so containsValue sees only other players' aims;
        // the effect is stripped only when the level is a ServerLevel.
        if (aimedTargetId != null && !CURRENT_AIM.containsValue(aimedTargetId)
                && player.m_9236_() instanceof ServerLevel serverLevel && serverLevel.m_8791_(aimedTargetId) instanceof LivingEntity oldLiving) {
            oldLiving.m_21195_(MobEffects.f_19619_);
        }
    }

    /**
     * When use stops, ends the aim, then picks a target again with the same ray and sight check
     * and records it either for the player or for the next arrow.
     */
    @SubscribeEvent
    public void onWeaponRelease(LivingEntityUseItemEvent.Stop event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Player player)) return;

        // Called before the enchantment check, so every stopped use ends the aim, even for items
        // without LOCK_IN.
        endAim(player);

        ItemStack weapon = event.getItem();
        int lockInLevel = EnchantmentHelper.m_44843_(ModEnchantments.LOCK_IN.get(), weapon);

        if (lockInLevel > 0) {
            double distance = 100.0;
            Vec3 eyePos = player.m_146892_();
            Vec3 lookDir = player.m_20252_(1.0F);
            Vec3 reachPos = eyePos.m_82549_(lookDir.m_82490_(distance));
            AABB searchBox = player.m_20191_().m_82369_(lookDir.m_82490_(distance)).m_82400_(0.1D);

            EntityHitResult hitResult = ProjectileUtil.m_37287_(
                    player, eyePos, reachPos, searchBox,
                    ent -> !ent.m_5833_() && ent.m_6084_() && ent.m_6087_(),
                    distance * distance
            );

            if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity targetEntity) {

                // Use the bounding box center for the line-of-sight check.
                Vec3 targetPos = targetEntity.m_20191_().m_82399_();

                BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(
                        eyePos, targetPos,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player
                ));

                if (blockHit.m_6662_() == HitResult.Type.MISS) {
                    // Having f_44957_ on the same weapon selects player steering instead of arrow
                    // steering; put overwrites any earlier target for this player.
                    if (EnchantmentHelper.m_44843_(Enchantments.f_44957_, weapon) > 0) {
                        HOMING_PLAYERS.put(player.m_20148_(), targetEntity.m_20148_());
                    } else {
                        PENDING_THROWS.put(player.m_20148_(), targetEntity.m_20148_());
                    }
                }
            }
        }
    }

    /**
     * Only an AbstractArrow whose m_19749_ is a Player can claim a pending target; both flags set
     * here are reset with false wherever the arrow stops homing.
     */
    @SubscribeEvent
    public void onProjectileThrown(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof AbstractArrow projectile)) return;
        if (!(projectile.m_19749_() instanceof Player player)) return;

        UUID playerId = player.m_20148_();
        if (PENDING_THROWS.containsKey(playerId)) {
            // The claim removes the entry, so one release steers at most one arrow.
            UUID targetUuid = PENDING_THROWS.remove(playerId);
            HOMING_PROJECTILES.put(projectile, targetUuid);
            projectile.m_20242_(true);
            projectile.m_146915_(true);
        }
    }

    /**
     * Only block hits release the arrow here; entity hits are handled by onLivingHurt and by the
     * DealtDamage check in the tick loop.
     */
    @SubscribeEvent
    public void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow projectile)) return;

        if (HOMING_PROJECTILES.containsKey(projectile)) {
            HitResult hit = event.getRayTraceResult();
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                HOMING_PROJECTILES.remove(projectile);
                projectile.m_20242_(false);
                projectile.m_146915_(false);
            }
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7640_() instanceof AbstractArrow projectile)) return;
        // A tracked arrow that is the direct source of damage stops homing.
        if (HOMING_PROJECTILES.containsKey(projectile)) {
            HOMING_PROJECTILES.remove(projectile);
            projectile.m_20242_(false);
            projectile.m_146915_(false);
        }
    }

    @SubscribeEvent
    public void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof AbstractArrow projectile) {
            // Without this step, an arrow that leaves the level would stay in the map, because the
            // map holds the arrow object itself.
            HOMING_PROJECTILES.remove(projectile);
        }
        // A player who leaves while aiming (logs out) fires no stop-use event: the aim ends here.
        if (event.getEntity() instanceof Player player && player.m_9236_() instanceof ServerLevel) {
            endAim(player);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {

            // Clearing every tick means a release must be followed by the arrow joining before
            // this tick ends; otherwise the target is dropped.
            PENDING_THROWS.clear();

            // ConcurrentHashMap lets entries be removed while forEach is running.
            HOMING_PROJECTILES.forEach((projectile, targetUuid) -> {
                // Serializes the whole arrow each tick only to read the DealtDamage flag.
                CompoundTag nbt = projectile.serializeNBT();
                boolean dealtDamage = nbt.m_128471_("DealtDamage");

                // Homing stops once the arrow is removed, has dealt damage, or its f_19797_
                // counter passes 200.
                if (projectile.m_213877_() || dealtDamage || projectile.f_19797_ > 200) {
                    HOMING_PROJECTILES.remove(projectile);
                    projectile.m_20242_(false);
                    projectile.m_146915_(false);
                    return;
                }

                // When the arrow's level is not a ServerLevel, the entry is kept but left
                // unchanged.
                if (projectile.m_9236_() instanceof ServerLevel serverLevel) {
                    Entity target = serverLevel.m_8791_(targetUuid);
                    if (target instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {
                        projectile.m_20242_(true);

                        Vec3 targetPos = livingTarget.m_20191_().m_82399_();
                        Vec3 currentPos = projectile.m_20182_();
                        Vec3 currentVel = projectile.m_20184_();

                        double currentSpeed = currentVel.m_82553_();
                        // The 0.05 floor stops a near-still arrow from keeping a speed of about
                        // zero.
                        if (currentSpeed < 0.05) currentSpeed = 0.05;

                        Vec3 currentDir = currentVel.m_82541_();
                        Vec3 desiredDir = targetPos.m_82546_(currentPos).m_82541_();
                        double dot = currentDir.m_82526_(desiredDir);

                        double targetSpeed;
                        double turnForce;

                        // A dot product below 0.3 means the angle between the current and desired
                        // directions is wider than about 72.5 degrees, so the arrow slows to 0.3
                        // and turns hard.
                        if (dot < 0.3) {
                            targetSpeed = 0.3;
                            turnForce = 1.5;
                            // When the directions are almost opposite, the desired direction is
                            // tilted upward so the turn has a side to swing through; (-1,0,0)
                            // becomes (-1,0.5,0), about (-0.894,0.447,0) after normalizing.
                            if (dot < -0.95) desiredDir = desiredDir.m_82520_(0, 0.5, 0).m_82541_();
                        } else {
                            targetSpeed = 3.0;
                            turnForce = 0.2;
                        }

                        double newSpeed = Mth.m_14139_(0.3, currentSpeed, targetSpeed);
                        // The turned direction is currentDir plus turnForce times desiredDir,
                        // normalized and then scaled to newSpeed. For example, heading (1,0,0)
                        // toward (0,0,1) gives dot 0 and turnForce 1.5, so the sum is (1,0,1.5),
                        // about (0.555,0,0.832).
                        Vec3 newVelocity = currentDir.m_82549_(desiredDir.m_82490_(turnForce)).m_82541_().m_82490_(newSpeed);

                        projectile.m_20256_(newVelocity);
                        // Both angles are converted from radians with 180/π and then copied into
                        // f_19859_ and f_19860_ as well.
                        projectile.m_146922_((float) (Mth.m_14136_(newVelocity.f_82479_, newVelocity.f_82481_) * (180F / (float) Math.PI)));
                        projectile.m_146926_((float) (Mth.m_14136_(newVelocity.f_82480_, newVelocity.m_165924_()) * (180F / (float) Math.PI)));
                        projectile.f_19859_ = projectile.m_146908_();
                        projectile.f_19860_ = projectile.m_146909_();
                        projectile.f_19812_ = true;
                    } else {
                        // A missing or dead target ends homing for this arrow.
                        HOMING_PROJECTILES.remove(projectile);
                        projectile.m_20242_(false);
                        projectile.m_146915_(false);
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            if (event.player.m_9236_().f_46443_) return;

            Player player = event.player;
            UUID playerId = player.m_20148_();

            // A use that ends without a stop-use event (the held item switched, the use finished)
            // ends the aim too.
            if (!player.m_6117_()) {
                endAim(player);
            }

            // Steering continues only while m_21209_ is true; once it is false, the entry is
            // dropped.
            if (HOMING_PLAYERS.containsKey(playerId)) {
                if (player.m_21209_()) {
                    player.m_146915_(true);
                    UUID targetId = HOMING_PLAYERS.get(playerId);

                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        Entity target = serverLevel.m_8791_(targetId);
                        if (target instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {

                            // Aim one block above the target's eyes.
                            Vec3 targetPos = livingTarget.m_146892_().m_82520_(0, 1.0, 0);

                            Vec3 currentPos = player.m_146892_();
                            Vec3 currentVel = player.m_20184_();

                            double currentSpeed = currentVel.m_82553_();
                            if (currentSpeed < 0.05) currentSpeed = 0.05;

                            Vec3 currentDir = currentVel.m_82541_();
                            Vec3 desiredDir = targetPos.m_82546_(currentPos).m_82541_();
                            double dot = currentDir.m_82526_(desiredDir);

                            double targetSpeed;
                            double turnForce;

                            // These constants are milder than the arrow's: 0.6 and 1.2 when the
                            // turn is sharp, and 2.0 and 0.3 otherwise, against 0.3, 1.5, 3.0 and
                            // 0.2 for arrows.
                            if (dot < 0.3) {
                                targetSpeed = 0.6;
                                turnForce = 1.2;
                                if (dot < -0.95) desiredDir = desiredDir.m_82520_(0, 0.5, 0).m_82541_();
                            } else {
                                targetSpeed = 2.0;
                                turnForce = 0.3;
                            }

                            double newSpeed = Mth.m_14139_(0.3, currentSpeed, targetSpeed);
                            Vec3 newVelocity = currentDir.m_82549_(desiredDir.m_82490_(turnForce)).m_82541_().m_82490_(newSpeed);

                            player.m_20256_(newVelocity);
                            player.f_19812_ = true;
                            player.f_19864_ = true;
                        } else {
                            // When the target is missing or dead, the player is released from
                            // homing.
                            HOMING_PLAYERS.remove(playerId);
                            player.m_146915_(false);
                        }
                    }
                } else {
                    HOMING_PLAYERS.remove(playerId);
                    player.m_146915_(false);
                }
            }
        }
    }
}
