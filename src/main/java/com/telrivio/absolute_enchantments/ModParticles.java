/*
 * Declares nine particle types in one deferred register on the mod bus. Each is a
 * SimpleParticleType, which carries no options beyond its type.
 */
package com.telrivio.absolute_enchantments;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, AbsoluteEnchantments.MODID);
    /**
     * The boolean is the type's overrideLimiter flag. True lets the client spawn the particle even
     * when it is far from the camera or when the particle setting would otherwise drop it.
     */
    public static final RegistryObject<SimpleParticleType> CRITICAL_HIT_PARTICLE =
            PARTICLE_TYPES.register("critical_hit_particle", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> PAIN_CYCLE_PARTICLE =
            PARTICLE_TYPES.register("pain_cycle_particle", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> GROUND_POUND_RECHARGE =
            PARTICLE_TYPES.register("ground_pound_recharge", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> GRAVITY_PARTICLE =
            PARTICLE_TYPES.register("gravity_particle", () -> new SimpleParticleType(true));
    /**
     * This is the only type created with false, so deep_wounds_expire particles stay subject to
     * the client's normal distance and particle-setting limits.
     */
    public static final RegistryObject<SimpleParticleType> DEEP_WOUNDS_EXPIRE =
            PARTICLE_TYPES.register("deep_wounds_expire", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PULLING_PARTICLE =
            PARTICLE_TYPES.register("pulling_particle", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> TAKE_BACK_PARTICLE =
            PARTICLE_TYPES.register("take_back_particle", () -> new SimpleParticleType(true));
    /**
     * The registry name experience_resonator_hit differs from the field name. That string, not the
     * field name, forms the particle's ID.
     */
    public static final RegistryObject<SimpleParticleType> EXPERIENCE_RESONATOR_HIT_PARTICLE =
            PARTICLE_TYPES.register("experience_resonator_hit", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> EXPLODING_PARTICLE =
            PARTICLE_TYPES.register("exploding_particle", () -> new SimpleParticleType(true));

    public static void register(IEventBus eventBus){
        PARTICLE_TYPES.register(eventBus);
    }
}
