// Stand-in of net.minecraft.client.particle.TextureSheetParticle (Minecraft 1.20.1; with SingleQuadParticle's size folded in).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2F;
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    protected void m_108337_(TextureAtlasSprite sprite) { f_108321_ = sprite; }

    public void m_108335_(SpriteSet sprites) { m_108337_(sprites.m_213979_(f_107223_)); }

    public void m_108339_(SpriteSet sprites) { if (m_107276_()) m_108337_(sprites.m_5819_(f_107224_, f_107225_)); }

    @Override
    public Particle m_6569_(float scale) { f_107663_ *= scale; return super.m_6569_(scale); }
}
