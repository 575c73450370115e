/*
 * A client particle that sits 0.5 above m_20186_() plus m_20206_() of an entity and follows it for
 * trackingDuration ticks. It then rises and fades for a fixed 20 more before removal. f_107225_ is
 * the sum of both phases, and f_107224_ drives both the phase switch and the fade. If the target
 * dies while being tracked, the tick jumps f_107224_ to trackingDuration so the fade starts at
 * once. If the id never resolves, the constructor calls m_107274_.
 */
package com.telrivio.absolute_enchantments.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;

public class TakeBackParticle extends TextureSheetParticle {
    private final Entity target;
    private final int trackingDuration;
    private final int fadeDuration = 20; // Last 1 second to fade out

    public TakeBackParticle(ClientLevel level, int targetId, int trackingDuration, SpriteSet sprites) {
        super(level, 0, 0, 0);

        this.target = level.m_6815_(targetId);
        this.trackingDuration = trackingDuration;

        // A trackingDuration of 40 gives a limit of 60.
        this.f_107225_ = trackingDuration + fadeDuration;
        this.m_108335_(sprites);

        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
        this.m_6569_(1.5f);

        // The position and the copied coordinates are set only when the id resolves.
        if (this.target != null) {
            this.m_107264_(target.m_20185_(), target.m_20186_() + target.m_20206_() + 0.5, target.m_20189_());

            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;
        } else {
            this.m_107274_();
        }
    }

    @Override
    protected int m_6355_(float partialTick) {
        return 15728880; // Max Brightness (Sky + Block light)
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Tracking runs only while f_107224_ is below trackingDuration; a trackingDuration of 0
        // goes straight to the fade.
        if (this.f_107224_ < this.trackingDuration) {
            if (this.target != null && this.target.m_6084_()) {
                // Track the target's head
                double targetX = target.m_20185_();
                double targetY = target.m_20186_() + target.m_20206_() + 0.5;
                double targetZ = target.m_20189_();

                // Direct set keeps particle locked to head
                this.m_107264_(targetX, targetY, targetZ);
            } else {
                // Jumping ahead shortens the tracking phase only; the fade still gets its full 20
                // ticks, because the limit is trackingDuration plus 20.
                this.f_107224_ = this.trackingDuration; // Start fading if the target is gone
            }
        }

        // Phase 2: Fade Out
        if (this.f_107224_ >= this.trackingDuration) {
            // The speed is set afresh on each fade tick and gravity is zero, so each call moves
            // the particle up by 0.05.
            this.f_107216_ = 0.05D;
            this.m_6257_(0.0, this.f_107216_, 0.0);

            int fadeAge = this.f_107224_ - this.trackingDuration;
            // A fadeAge of 0 gives alpha 1.0, 10 gives 0.5 and 20 gives 0.
            this.f_107230_ = 1.0F - (float)fadeAge / this.fadeDuration;
        }

        // The post-increment compares the old value. With trackingDuration 40, the call that sees
        // 60 removes the particle, just after the fade step has set its alpha to 0.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            // x carries the target id, y the tracking duration
            return new TakeBackParticle(level, (int)x, (int)y, sprites);
        }
    }
}
