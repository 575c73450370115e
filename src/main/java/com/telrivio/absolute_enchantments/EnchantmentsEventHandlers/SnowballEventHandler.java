/*
 * Stuns hostile mobs near a player wearing Snowball-enchanted armor. Each server-side player tick
 * finds the strongest enchanted piece and checks it against the config lists. When the player's
 * tick count hits the cooldown, it freezes the nearest eligible mob with a zero-speed modifier and
 * records it in the static STUNNED_MOBS map. onServerTick counts each entry down and removes the
 * modifier when the stun ends. While a mob is in the map, onLivingTick re-applies the freeze every
 * tick, and the target-change and attack handlers cancel its attempts to act.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class SnowballEventHandler {

    /**
     * Per-mob stun state. ticksRemaining is decremented by onServerTick; the four rotations are a
     * snapshot from the moment of the stun, written back each tick so the mob cannot turn.
     */
    private static class StunData {
        int ticksRemaining;
        final float xRot;
        final float yRot;
        final float yHeadRot;
        final float yBodyRot;

        StunData(int ticks, float xRot, float yRot, float yHead, float yBody) {
            this.ticksRemaining = ticks;
            this.xRot = xRot;
            this.yRot = yRot;
            this.yHeadRot = yHead;
            this.yBodyRot = yBody;
        }
    }
    
    /**
     * Keyed by the mob object. Entries are added in onPlayerTick and removed only by
     * onServerTick's iterator. Being present in the map is what every other handler here checks.
     */
    private static final Map<Mob, StunData> STUNNED_MOBS = new ConcurrentHashMap<>();
    /**
     * A fixed UUID lets the stun modifier be found and removed by id. It is removed before being
     * added, so a mob never carries two copies.
     */
    private static final UUID STUN_SPEED_UUID = UUID.fromString("9910f443-3b10-4497-885e-b8160249fb02");

    /**
     * One of these is picked at random for the shot sound and again for the hit sound.
     */
    private static final SoundEvent[] SNOW_SOUNDS = {
        SoundEvents.f_12474_, SoundEvents.f_12475_, 
        SoundEvents.f_12481_, SoundEvents.f_12482_, 
        SoundEvents.f_12483_
    };

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the START phase and only on the server.
        if (event.phase == TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        if (!ModConfigCommon.ENABLE_SNOWBALL.get()) return;

        Player player = event.player;
        if (player.m_5833_()) return;

        // The highest level across armor pieces wins, and activeArmor is the stack that carries
        // it. Because of the strict >, a tie keeps the earlier piece.
        int level = 0;
        ItemStack activeArmor = ItemStack.f_41583_;

        for (ItemStack stack : player.m_6168_()) {
            int stackLevel = EnchantmentHelper.m_44843_(ModEnchantments.SNOWBALL.get(), stack);
            if (stackLevel > level) {
                level = stackLevel;
                activeArmor = stack;
            }
        }

        if (level <= 0 || activeArmor.m_41619_()) return;

        Boolean isAllowed = EnchantmentConfigUtil.canEnchantBasedOnConfig(activeArmor,
                ModConfigCommon.SNOWBALL_WHITELIST.get(),
                ModConfigCommon.SNOWBALL_BLACKLIST.get(),
                true
        );

        // Only an explicit FALSE blocks; a null result counts as allowed.
        if (Boolean.FALSE.equals(isAllowed)) return;

        // The cooldown reduction stops growing at level 3. Example: base 100, reduction 20, level
        // 5 gives min(5,3)=3 and 100-60=40 ticks. The floor of 1 keeps the modulo below from
        // dividing by zero or a negative.
        int effectiveLevelForCooldown = Math.min(level, 3);
        int baseCooldown = ModConfigCommon.SNOWBALL_BASE_COOLDOWN.get();
        int reduction = ModConfigCommon.SNOWBALL_COOLDOWN_REDUCTION_PER_LEVEL.get();
        int cooldownTicks = Math.max(1, baseCooldown - (effectiveLevelForCooldown * reduction));

        // Shots fire whenever the player's tick count is a multiple of the cooldown, so no
        // per-player timer is stored.
        if (player.f_19797_ % cooldownTicks != 0) return;

        double baseRadius = ModConfigCommon.SNOWBALL_BASE_RADIUS.get();
        double bonusRadius = ModConfigCommon.SNOWBALL_BONUS_RADIUS_PER_LEVEL.get();
        // The radius grows only above level 3. Example: base 4, bonus 1, level 5 gives 4 + 2×1 =
        // 6.
        double radius = baseRadius + (Math.max(0, level - 3) * bonusRadius);
        double maxHealthTarget = ModConfigCommon.SNOWBALL_MAX_TARGET_HEALTH.get();

        AABB searchBox = player.m_20191_().m_82400_(radius);
        // Eligible mobs are hostile, alive and not already stunned (so a stun is never refreshed
        // early). Their max health must not exceed the limit (equal passes), and their entity type
        // id must not be blacklisted.
        List<Mob> enemies = player.m_9236_().m_6443_(Mob.class, searchBox,
                mob -> mob instanceof Enemy
                        && !(mob.m_21233_() > maxHealthTarget)
                        && mob.m_6084_()
                        && !STUNNED_MOBS.containsKey(mob)
                        && !ModConfigCommon.SNOWBALL_ENTITY_BLACKLIST.get().contains(ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()).toString())
        );

        if (enemies.isEmpty()) return;

        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        // Picks the closest candidate by squared distance.
        Mob target = enemies.stream().min(Comparator.comparingDouble(m -> m.m_20280_(player))).orElse(enemies.get(0));

        SoundEvent shootSound = SNOW_SOUNDS[player.m_217043_().m_188503_(SNOW_SOUNDS.length)];
        serverLevel.m_5594_(null, player.m_20183_(), shootSound, SoundSource.PLAYERS, 1.0f, 1.2f);

        // Freeze movement by multiplying the speed down to zero
        AttributeInstance speedAttr = target.m_21051_(Attributes.f_22279_);
        // MULTIPLY_TOTAL with -1.0 scales the final speed by (1 - 1) = 0.
        if (speedAttr != null) {
            speedAttr.m_22120_(STUN_SPEED_UUID);
            speedAttr.m_22118_(new AttributeModifier(STUN_SPEED_UUID, "Snowball Stun", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        // Drops the current target at once; onLivingTick keeps it cleared.
        target.m_6710_(null); 
        
        int stunTicks = ModConfigCommon.SNOWBALL_STUN_DURATION_TICKS.get();
        // The duration comes from config, and the rotation snapshot is taken now.
        STUNNED_MOBS.put(target, new StunData(stunTicks, target.m_146909_(), target.m_146908_(), target.m_6080_(), target.f_20883_));

        if (ModConfigCommon.ENABLE_SNOWBALL_PARTICLES.get()) {
            // Draws a trail from 70% of the player's height to the target's mid-height. pos =
            // start + unit×0.5×(2d) = start + unit×d, so there is one particle every 0.5 blocks; a
            // distance of 3 gives 6 particles.
            Vec3 start = player.m_20182_().m_82520_(0, player.m_20206_() * 0.7, 0);
            Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

            Vec3 direction = end.m_82546_(start);
            double distance = direction.m_82553_();
            Vec3 step = direction.m_82541_().m_82490_(0.5); 

            for (double d = 0; d < distance; d += 0.5) {
                Vec3 pos = start.m_82549_(step.m_82490_(d * 2.0)); 
                serverLevel.m_8767_(ParticleTypes.f_175821_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0.0);
            }
        }
        
        // The hit sound plays at the target with a lower pitch than the shot.
        SoundEvent hitSound = SNOW_SOUNDS[player.m_217043_().m_188503_(SNOW_SOUNDS.length)];
        serverLevel.m_5594_(null, target.m_20183_(), hitSound, SoundSource.HOSTILE, 1.0f, 0.8f);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Counts down once per server tick, in the START phase.
        if (event.phase == TickEvent.Phase.END) return;

        Iterator<Map.Entry<Mob, StunData>> it = STUNNED_MOBS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Mob, StunData> entry = it.next();
            Mob mob = entry.getKey();
            
            // Example: a 40-tick stun reaches 0 on the 40th pass and the entry is removed. Dead
            // mobs are dropped on their next pass whatever time is left.
            int ticks = entry.getValue().ticksRemaining - 1;
            
            if (mob.m_6084_() && ticks > 0) {
                entry.getValue().ticksRemaining = ticks;
            } else {
                // The speed modifier is removed only from living mobs. The iterator removes the
                // entry in both cases.
                if (mob.m_6084_()) {
                    AttributeInstance speedAttr = mob.m_21051_(Attributes.f_22279_);
                    if (speedAttr != null) speedAttr.m_22120_(STUN_SPEED_UUID);
                }
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Called for every living entity each tick; anything that is not a stunned mob returns at
        // once.
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!STUNNED_MOBS.containsKey(mob)) return;
        
        StunData data = STUNNED_MOBS.get(mob);

        // Clears the target, stops navigation and resets the aggressive flag every tick, undoing
        // anything the mob's AI set during the stun.
        mob.m_6710_(null);           
        mob.m_21573_().m_26573_();   
        mob.m_5810_();               
        mob.m_21561_(false);         

        // Sets the creeper's swell direction negative so its fuse winds down instead of building.
        if (mob instanceof Creeper creeper) {
            creeper.m_32283_(-1);
        }

        // Hold the rotation captured when the stun started
        mob.m_146926_(data.xRot);
        mob.m_146922_(data.yRot);
        mob.m_5616_(data.yHeadRot);
        mob.m_5618_(data.yBodyRot);

        if (ModConfigCommon.ENABLE_SNOWBALL_PARTICLES.get()) {
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                // density is the particle count per tick, and 0 turns the particles off. The
                // spread is only vertical (0.02).
                int density = ModConfigCommon.SNOWBALL_STUN_PARTICLE_DENSITY.get();
                if (density > 0) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_175821_,
                            mob.m_20208_(1.0),
                            mob.m_20187_() + 0.5,
                            mob.m_20262_(1.0),
                            density,
                            0.0, 0.02, 0.0,
                            0.0
                    );
                }
            }
        }
    }

    @SubscribeEvent
    public void onTargetChange(LivingChangeTargetEvent event) {
        // Only a non-null new target is blocked, so clearing a target still goes through.
        if (event.getEntity() instanceof Mob mob && STUNNED_MOBS.containsKey(mob)) {
            if (event.getNewTarget() != null) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        // Cancels any damage whose causing entity is a stunned mob.
        if (event.getSource().m_7639_() instanceof Mob attacker && STUNNED_MOBS.containsKey(attacker)) {
            event.setCanceled(true);
        }
    }
}
