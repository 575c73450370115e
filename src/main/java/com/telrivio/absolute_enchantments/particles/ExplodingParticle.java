package com.telrivio.absolute_enchantments.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

// Defines how the particle looks (Shape/Texture)
public class ExplodingParticle extends TextureSheetParticle {

    /**
     * Gravity-free particle that keeps its starting speed and fades linearly over 30 ticks.
     */
    protected ExplodingParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.f_172258_ = 1.0F; // Friction 1.0 keeps the speed undamped
        this.f_107226_ = 0.0F; // No gravity
        // Speeds are reassigned after the super call so the particle moves with exactly the passed
        // values.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        this.f_107663_ = 0.75F; // Size of the particle
        this.f_107225_ = 30;    // How many ticks it lasts

        this.m_108339_(spriteSet); // Links the texture
        this.f_107230_ = 1.0F; // Alpha = transparency of the particle
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Hardcode full brightness so particles don't look black in dark caves
        return 0xF000F0;
    }

    // Make them fade out over time
    @Override
    public void m_5989_() {
        super.m_5989_();
        // Alpha decreases linearly (1.0 -> 0.0)
        this.f_107230_ = 1.0F - ((float)this.f_107224_ / this.f_107225_);
        // Stops alpha going negative if the age runs past the lifetime. At tick 15 of 30, alpha is
        // 0.5.
        if (this.f_107230_ < 0.0F) this.f_107230_ = 0.0F;
    }

    // Defines how it is created
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            return new ExplodingParticle(level, x, y, z, dx, dy, dz, spriteSet);
        }
    }
}
