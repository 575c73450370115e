package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEffects;
import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.ModSounds;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.networking.ModMessages;
import com.telrivio.absolute_enchantments.networking.PacketPainCycleVisuals;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Every landed melee hit with a Pain Cycle weapon costs the attacker health and builds a stack,
 * held as the Pain Cycle effect's amplifier (stacks - 1). The fifth stack is the nuke: multiplied
 * damage, the stacks spent, and Deep Wounds on the attacker, which cuts the healing it receives.
 */
public class PainCycleEventHandler {

    private static final int NUKE_STACKS = 5;
    /**
     * Stacks do not run out on their own; like the Lock In glow, 999999 ticks (about 13.9 hours)
     * stands for "until spent".
     */
    private static final int STACK_DURATION = 999999;

    // Attacker UUID -> the target of its latest swing, so sweep damage to others builds no stack.
    private static final Map<UUID, UUID> PRIMARY_TARGETS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onPlayerAttack(AttackEntityEvent event) {
        if (event.getEntity() != null && event.getTarget() != null) {
            PRIMARY_TARGETS.put(event.getEntity().m_20148_(), event.getTarget().m_20148_());
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_ || !ModConfigCommon.ENABLE_PAIN_CYCLE.get()) return;
        if (!(event.getSource().m_7640_() instanceof Player attacker) || attacker == target) return;

        // remove: one swing builds at most one stack.
        UUID primaryTarget = PRIMARY_TARGETS.remove(attacker.m_20148_());
        if (primaryTarget == null || !primaryTarget.equals(target.m_20148_())) return;

        int level = EnchantmentHelper.m_44843_(ModEnchantments.PAIN_CYCLE.get(), attacker.m_21205_());
        if (level <= 0) return;

        // --- Health cost and survival rule ---
        float health = attacker.m_21223_();
        float maxHealth = attacker.m_21233_();
        double costValue = ModConfigCommon.COST_VALUE.get();
        // Anything but FLAT reads as the default, PERCENT. Example: 0.10 of 20 max health costs 2.
        float cost = (float) ("FLAT".equalsIgnoreCase(ModConfigCommon.COST_MODE.get()) ? costValue : maxHealth * costValue);

        String survivalMode = ModConfigCommon.SURVIVAL_MODE.get().toUpperCase();
        double survivalValue = ModConfigCommon.SURVIVAL_VALUE.get();
        if (survivalMode.equals("PERCENT") || survivalMode.equals("FLAT")) {
            double minRemaining = survivalMode.equals("PERCENT") ? maxHealth * survivalValue : survivalValue;
            // The stack fails to build and no health is taken; the hit itself still lands.
            if (health - cost < minRemaining) return;
        }
        // Any other mode is the default, KILL: the cost is paid even when it kills.
        if (health - cost <= 0) {
            attacker.m_6074_();
        } else {
            attacker.m_21153_(health - cost);
        }

        // --- Stack ---
        MobEffectInstance current = attacker.m_21124_(ModEffects.PAIN_CYCLE_EFFECT.get());
        int stacks = (current == null ? 0 : current.m_19564_() + 1) + 1;
        playStackEffects(attacker, target);

        if (stacks < NUKE_STACKS) {
            attacker.m_7292_(new MobEffectInstance(ModEffects.PAIN_CYCLE_EFFECT.get(), STACK_DURATION, stacks - 1, false, false, true));
            return;
        }

        // --- Nuke ---
        // A damage multiplier as the mod's others are: 1.333 x level 3 = 4.0, so 6 damage deals 24.
        event.setAmount(event.getAmount() * (float) (ModConfigCommon.NUKE_DAMAGE_MULTIPLIER.get() * level));
        attacker.m_21195_(ModEffects.PAIN_CYCLE_EFFECT.get());

        // Each nuke while Deep Wounds lasts adds a stack and restarts its timer.
        int duration = ModConfigCommon.DEEP_WOUNDS_DURATION_TICKS.get();
        if (duration > 0) {
            MobEffectInstance wounds = attacker.m_21124_(ModEffects.DEEP_WOUNDS_EFFECT.get());
            int amplifier = wounds == null ? 0 : wounds.m_19564_() + 1;
            // The higher amplifier makes the new instance replace the old one, timer included.
            attacker.m_7292_(new MobEffectInstance(ModEffects.DEEP_WOUNDS_EFFECT.get(), duration, amplifier, false, false, true));
        }

        if (attacker instanceof ServerPlayer serverPlayer) {
            ModMessages.sendToPlayer(new PacketPainCycleVisuals(attacker.m_19879_(), true), serverPlayer);
        }
    }

    private void playStackEffects(Player attacker, LivingEntity target) {
        SoundEvent sound;
        switch (attacker.m_217043_().m_188503_(3)) {
            case 0 -> sound = ModSounds.ENCHANTMENT_PAIN_CYCLE_1.get();
            case 1 -> sound = ModSounds.ENCHANTMENT_PAIN_CYCLE_2.get();
            default -> sound = ModSounds.ENCHANTMENT_PAIN_CYCLE_3.get();
        }
        attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);

        if (attacker.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ModParticles.PAIN_CYCLE_PARTICLE.get(),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0, target.m_20189_(),
                    8, 0.3, 0.3, 0.3, 0.05);
        }
    }

    /**
     * Each Deep Wounds stack cuts deepWoundsHealReduction of the healing, all of it at most.
     * Example: 0.20 per stack with 3 stacks keeps 40% of each heal.
     */
    @SubscribeEvent
    public void onLivingHeal(LivingHealEvent event) {
        MobEffectInstance wounds = event.getEntity().m_21124_(ModEffects.DEEP_WOUNDS_EFFECT.get());
        if (wounds == null) return;
        double cut = Math.min(1.0, ModConfigCommon.DEEP_WOUNDS_HEAL_REDUCTION.get() * (wounds.m_19564_() + 1));
        event.setAmount((float) (event.getAmount() * (1.0 - cut)));
    }

    @SubscribeEvent
    public void onEffectExpire(MobEffectEvent.Expired event) {
        if (event.getEffectInstance() == null || event.getEffectInstance().m_19544_() != ModEffects.DEEP_WOUNDS_EFFECT.get()) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ModSounds.DEEP_WOUNDS_EXPIRE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // The particle count is a client option, so the client spawns them.
        if (entity instanceof ServerPlayer serverPlayer) {
            ModMessages.sendToTrackingAndSelf(new PacketPainCycleVisuals(entity.m_19879_(), false), serverPlayer);
        }
    }
}
