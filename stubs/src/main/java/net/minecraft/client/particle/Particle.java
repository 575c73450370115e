// Stand-in of net.minecraft.client.particle.Particle (Minecraft 1.20.1; state and motion only, no rendering).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_, f_107212_, f_107213_, f_107214_, f_107215_, f_107216_, f_107217_;
    protected boolean f_107218_, f_107219_ = true;
    private boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_, f_107225_;
    protected float f_107226_, f_107230_ = 1F, f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        f_107208_ = level;
        m_107264_(x, y, z);
        f_107209_ = x; f_107210_ = y; f_107211_ = z;
        f_107225_ = (int) (4F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    /** The given speed plus a random spread, scaled to a small random speed with a little lift. */
    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        double dx = xSpeed + (Math.random() * 2 - 1) * 0.4F, dy = ySpeed + (Math.random() * 2 - 1) * 0.4F,
               dz = zSpeed + (Math.random() * 2 - 1) * 0.4F;
        double scale = (Math.random() + Math.random() + 1) * 0.15F * 0.4F / Math.sqrt(dx * dx + dy * dy + dz * dz);
        f_107215_ = dx * scale; f_107216_ = dy * scale + 0.1F; f_107217_ = dz * scale;
    }

    public void m_5989_() {
        f_107209_ = f_107212_; f_107210_ = f_107213_; f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) { m_107274_(); return; }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_; f_107216_ *= f_172258_; f_107217_ *= f_172258_;
        if (f_107218_) { f_107215_ *= 0.7F; f_107217_ *= 0.7F; }
    }

    /** Moves by the offset; with physics a falling particle stops on top of a solid block. */
    public void m_6257_(double dx, double dy, double dz) {
        f_107218_ = false;
        // Only downward moves stop, on the block at the end point; the game collides the
        // particle's box with block shapes on all axes.
        if (f_107219_ && dy < 0 && f_107208_.m_8055_(BlockPos.m_274561_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz)).hasCollision(null)) {
            dy = Math.floor(f_107213_ + dy) + 1 - f_107213_;
            if (dy > 0) dy = 0;
            f_107216_ = 0;
            f_107218_ = true;
        }
        m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
    }

    public void m_107264_(double x, double y, double z) { f_107212_ = x; f_107213_ = y; f_107214_ = z; }

    /**
     * Ignores scale; the game resizes the particle's box to 0.2 times it.
     */
    public Particle m_6569_(float scale) { return this; }

    /**
     * A fixed value; the game reads the light at the particle's block.
     */
    protected int m_6355_(float partialTick) { return 0xF000F0; }

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() { f_107220_ = true; }

    public boolean m_107276_() { return !f_107220_; }

    /** Host read-outs (the fields are protected). */
    public Vec3 getPos() { return new Vec3(f_107212_, f_107213_, f_107214_); }
}
