package com.telrivio.absolute_enchantments.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GravityParticle extends TextureSheetParticle {

    /**
     * The direction of vy at spawn decides both the lifespan and when fading begins.
     */
    protected GravityParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        super(level, x, y, z);

        // We still calculate v-speed.
        // If vy > 0 (Up), we treat it as a "Spore" (Float up, slow fade).
        // If vy <= 0 (Stationary or Down), we treat it as a "Debris" (Fade fast).
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        // Short, random lifespans
        if (vy > 0) {
            // Spores last a bit longer (Floating up is aesthetic)
            this.f_107225_ = 20 + (int)(Math.random() * 10); // 1.0 - 1.5 sec
        } else {
            // Background debris vanishes fast (Serves as clutter removal)
            this.f_107225_ = 8 + (int)(Math.random() * 4);   // 0.4 - 0.6 sec
        }

        // Size
        this.f_107663_ = 0.2F;

        // IMPORTANT: Disable collision!
        // We want it to clip through walls so it doesn't stutter against blocks.
        this.f_107219_ = false;
        this.f_107230_ = 1.0F;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0; // Full bright
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The age is compared before it increases. The particle therefore moves once per tick for
        // lifetime ticks and ends on the tick after.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

            // Friction/Damping
            // We slightly reduce velocity so they don't fly off forever.
            this.f_107215_ *= 0.95D;
            // After 20 ticks the speed is about 0.36 of its start, since 0.95^20 is about 0.36.
            this.f_107216_ *= 0.95D; // Even floating spores should lose speed eventually
            this.f_107217_ *= 0.95D;

            // Fade Logic
            // Spores start fading later so they look like they dissipate.
            // Debris starts fading early (after a fifth of its life) so it looks like it "pops".
            float lifeRatio = (float)this.f_107224_ / this.f_107225_;
            // Chosen from the current vertical speed on every tick. Scaling by 0.95 alone never
            // changes its sign, so a spore keeps the later fade.
            float fadeStart = (this.f_107216_ > 0) ? 0.6f : 0.2f;

            // Example: debris with fadeStart 0.2 at a life ratio of 0.6 gets alpha 1 - 0.4/0.8 =
            // 0.5. Alpha reaches 0 at ratio 1.
            if (lifeRatio > fadeStart) {
                // Remap the remaining life to 0.0 -> 1.0 for the fade
                this.f_107230_ = 1.0f - ((lifeRatio - fadeStart) * (1.0f / (1.0f - fadeStart)));
            }

            // Clamps the alpha in case the life ratio passes 1.
            if (this.f_107230_ < 0) this.f_107230_ = 0;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            GravityParticle particle = new GravityParticle(level, x, y, z, vx, vy, vz);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
