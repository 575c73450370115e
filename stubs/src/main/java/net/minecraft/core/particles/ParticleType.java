// Stand-in of net.minecraft.core.particles.ParticleType (Minecraft 1.20.1).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }

    /** True when the particle shows even past the client's particle limit. */
    public boolean m_123742_() { return overrideLimiter; }
}
