// Stand-in of net.minecraft.world.entity.monster.Creeper (Minecraft 1.20.1; the explosion hurts and pushes living entities, breaks no blocks).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Creeper extends Monster {
    private static final int MAX_SWELL = 30;
    private static final float RADIUS = 3.0F;
    private int swell, swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    /** setSwellDir. */
    public void m_32283_(int dir) { swellDir = dir; }

    /** Swells by swellDir each tick (AI of the previous tick set it) and explodes at 30. */
    @Override
    public void m_8119_() {
        if (m_6084_()) {
            swell = Math.max(0, swell + swellDir);
            if (swell >= MAX_SWELL) { swell = MAX_SWELL; explodeCreeper(); }
        }
        super.m_8119_();
    }

    /** SwellGoal: swells with a target within 3 blocks and keeps swelling until it is 7 away. */
    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        LivingEntity target = m_5448_();
        m_32283_(target == null || m_20280_(target) > (swell > 0 ? 49 : 9) ? -1 : 1);
    }

    private void explodeCreeper() {
        if (m_9236_().f_46443_) return;
        dead = true;
        double reach = RADIUS * 2.0;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(reach))) {
            double d = e.m_20270_(this) / reach;
            if (e == this || d > 1.0) continue;
            double impact = 1.0 - d;
            e.m_6469_(m_269291_().explosion(this, this), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 push = e.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(impact);
            e.m_20256_(e.m_20184_().m_82549_(push));
        }
        discard();
    }
}
