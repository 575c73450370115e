/*
 * A client particle that can be bound to an entity and then sinks toward it while fading. Before
 * setTarget, it moves with the speed it was created with, under the base tick. After setTarget,
 * its speed is zero and each tick lowers its vertical offset by 0.1, then places it at the
 * target's position plus the offsets. Its alpha falls linearly as f_107224_ approaches f_107225_.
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GroundPoundRechargeParticle extends TextureSheetParticle {
    private Entity target; // The entity we are tracking
    private double offsetX;
    private double offsetY;
    private double offsetZ;

    protected GroundPoundRechargeParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.f_172258_ = 0.9F;
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        this.f_107663_ *= 1.5F;
        // m_188503_(10) adds 0 to 9, so the limit is 20 to 29.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(10); // 1.0 - 1.5 sec

        this.m_108339_(spriteSet);
        this.f_107219_ = false;
    }

    // Helper to link the particle to the player
    public void setTarget(Entity target, double offsetX, double offsetY, double offsetZ) {
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;

        // With the speed zeroed, a particle whose target later dies no longer carries its creation
        // speed.
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
    }

    @Override
    public void m_5989_() {
        super.m_5989_(); // handles movement and age

        // An unset or dead target stops the repositioning; the particle then stays where the base
        // tick leaves it but keeps fading.
        if (this.target != null && this.target.m_6084_()) {

            // Sink toward the target
            offsetY -= 0.1;

            // Keep position relative to the target's current position
            double newX = target.m_20185_() + offsetX;
            // Starting from the 2.5 that PacketRechargeEffect passes, 20 ticks bring offsetY to
            // 0.5 and 29 ticks bring it to -0.4, so the shortest-lived particles end above the
            // entity's position and the longest-lived end just below it.
            double newY = target.m_20186_() + offsetY;
            double newZ = target.m_20189_() + offsetZ;

            // This runs after super.m_5989_, so the tracked position replaces whatever move the
            // base tick made.
            this.m_107264_(newX, newY, newZ);
        }

        // With a limit of 20, f_107224_ at 10 gives alpha 0.5.
        this.f_107230_ = 1.0f - ((float)this.f_107224_ / this.f_107225_);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new GroundPoundRechargeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
