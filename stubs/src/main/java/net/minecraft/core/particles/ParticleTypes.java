// Stand-in of net.minecraft.core.particles.ParticleTypes (Minecraft 1.20.1).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123796_ = register("cloud", false);
    public static final SimpleParticleType f_123777_ = register("campfire_cosy_smoke", true);
    public static final SimpleParticleType f_123812_ = register("explosion_emitter", true);
    public static final SimpleParticleType f_175821_ = register("snowflake", false);

    /**
     * Registers straight into Forge's particle-type registry, where the game registers into its
     * built-in registry.
     */
    private static SimpleParticleType register(String name, boolean overrideLimiter) {
        SimpleParticleType type = new SimpleParticleType(overrideLimiter);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
