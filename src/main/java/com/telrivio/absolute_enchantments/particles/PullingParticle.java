/*
 * A client particle that flies from a point around a target entity to a player entity, both
 * resolved from ids at creation. Each tick, the path point is blended from the target's last
 * recorded position toward the player's position by curve, which is progress squared, so the
 * motion starts slow and speeds up. The disk offset shrinks by the same factor, so the particle
 * arrives exactly at the player when progress reaches 1. If either id does not resolve, the
 * constructor calls m_107274_ and returns before any position is set.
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
import net.minecraft.world.phys.Vec3;

public class PullingParticle extends TextureSheetParticle {
    private final Entity target;
    private final Entity player;
    private final Vec3 initialOffset;
    private Vec3 lastTargetPos;

    public PullingParticle(ClientLevel level, int targetId, int playerId, int baseLifeTime,
                           double dx, double dy, double dz, SpriteSet sprites) {
        super(level, 0, 0, 0, 0, 0, 0);

        this.target = level.m_6815_(targetId);
        this.player = level.m_6815_(playerId);

        this.initialOffset = new Vec3(dx, dy, dz);
        // The factor runs from 0.4 to just under 1.0. A base of 60 gives 24 to 59, because the
        // cast truncates.
        this.f_107225_ = (int) (baseLifeTime * (0.4f + level.f_46441_.m_188501_() * 0.6f));

        // A base of 1 times a factor below 1 truncates to 0; this raises it to 1.
        if (this.f_107225_ < 1) this.f_107225_ = 1;

        this.m_108335_(sprites);

        // Both entities must exist for the tick's path maths. Otherwise the particle is flagged
        // and left at the 0, 0, 0 it was created at.
        if (this.target == null || this.player == null) {
            this.m_107274_();
            return;
        }

        this.f_107226_ = 0.0f;
        this.f_107219_ = false;

        // The 0.1 lift matches the one the tick applies to the player's end of the path.
        this.lastTargetPos = target.m_20182_().m_82520_(0, 0.1, 0);

        Vec3 startPos = this.lastTargetPos.m_82549_(this.initialOffset);
        this.m_107264_(startPos.f_82479_, startPos.f_82480_, startPos.f_82481_);

        // Copying right after the first placement leaves both coordinate sets at the start point,
        // just as the tick copies them before each move.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
    }

    @Override
    protected int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // A missing or failed player ends the particle, and so does a target this client never
        // knew (the engine still ticks such a particle once), but a target lost later does not.
        if (this.f_107224_++ >= this.f_107225_ || this.player == null || this.target == null || !this.player.m_6084_()) {
            this.m_107274_();
            return;
        }

        // When this check fails, lastTargetPos keeps its last value, so the particle still
        // finishes its trip from where the target was last seen.
        if (this.target != null && this.target.m_6084_()) {
            this.lastTargetPos = target.m_20182_().m_82520_(0, 0.1, 0);
        }

        // f_107224_ was already incremented above, so the first tick uses 1 over the lifetime. At
        // 5 of 10, progress is 0.5 and curve is 0.25: the path point is a quarter of the way to
        // the player, and the offset is at 75 percent.
        float progress = (float) this.f_107224_ / this.f_107225_;
        float curve = progress * progress;

        Vec3 currentOffset = this.initialOffset.m_82490_(1.0 - curve);

        Vec3 playerPos = this.player.m_20182_().m_82520_(0, 0.1, 0);
        // Curve is the blend factor between the two ends: 0 gives the target's point and 1 gives
        // the player's point.
        Vec3 currentPath = this.lastTargetPos.m_165921_(playerPos, curve);
        Vec3 finalPos = currentPath.m_82549_(currentOffset);

        this.m_107264_(finalPos.f_82479_, finalPos.f_82480_, finalPos.f_82481_);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        /**
         * The int casts truncate, so the ids and lifetime survive only when the spawner passes
         * whole values.
         */
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double dx, double dy, double dz) {
            // x, y and z carry the target id, player id and base lifetime
            return new PullingParticle(level, (int) x, (int) y, (int) z, dx, dy, dz, sprites);
        }
    }
}
