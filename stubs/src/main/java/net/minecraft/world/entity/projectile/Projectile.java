// Stand-in of net.minecraft.world.entity.projectile.Projectile (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; }

    /** getOwner. */
    public Entity m_19749_() { return owner; }

    /** shoot: along (x, y, z) at the velocity, spread by a triangular random of 0.0172275 * inaccuracy per axis. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double s = 0.0172275 * inaccuracy;
        m_20256_(new Vec3(x, y, z).m_82541_().m_82520_(s * (random.m_188500_() - random.m_188500_()),
                s * (random.m_188500_() - random.m_188500_()), s * (random.m_188500_() - random.m_188500_())).m_82490_(velocity));
        faceVelocity();
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    /** shootFromRotation: in the shooter's look direction, plus the shooter's own motion (vertical only while airborne). */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        m_6686_(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + zOffset) * r), Math.cos(yRot * r) * Math.cos(xRot * r), velocity, inaccuracy);
        Vec3 s = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(s.f_82479_, shooter.m_20096_() ? 0.0 : s.f_82480_, s.f_82481_));
    }

    protected void faceVelocity() {
        Vec3 v = m_20184_();
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, v.m_165924_())));
    }

    /** Not spectators, dead or unpickable entities, nor the owner until the projectile has left it. */
    protected boolean canHitEntity(Entity e) { return !e.m_5833_() && e.m_6084_() && e.m_6087_() && (e != owner || leftOwner); }

    @Override
    public void m_8119_() {
        if (!leftOwner) leftOwner = owner == null || !owner.m_20191_().m_82381_(m_20191_().m_82369_(m_20184_()).m_82400_(1.0));
        super.m_8119_();
    }

    /** A hit goes through ProjectileImpactEvent; cancelled, the projectile flies on. */
    protected void hit(HitResult result) {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result))) return;
        if (result instanceof EntityHitResult e) onHitEntity(e);
        else if (result instanceof BlockHitResult b) onHitBlock(b);
    }

    protected void onHitEntity(EntityHitResult result) { }
    protected void onHitBlock(BlockHitResult result) { }
}
