// Stand-in of net.minecraftforge.event.entity.living.MobEffectEvent (Forge 47).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobEffectEvent extends LivingEvent {
    protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) { super(living); this.effectInstance = effectInstance; }

    public MobEffectInstance getEffectInstance() { return effectInstance; }

    /** Fired when an effect runs out of time, before it is removed. */
    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }
    }

    /** Fired when an effect is added or replaced; oldEffect is null for a new one. */
    public static class Added extends MobEffectEvent {
        private final MobEffectInstance oldEffect;
        private final Entity source;
        public Added(LivingEntity living, MobEffectInstance oldEffect, MobEffectInstance newEffect, Entity source) {
            super(living, newEffect); this.oldEffect = oldEffect; this.source = source;
        }
    }

    /** Fired when an effect is removed before it runs out; cancel to keep it. */
    @Cancelable
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;
        public Remove(LivingEntity living, MobEffect effect) { super(living, living.m_21124_(effect)); this.effect = effect; }
    }
}
