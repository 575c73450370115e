// Stand-in of net.minecraft.world.entity.projectile.AbstractArrow (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies with drag 0.99 (0.6 in water) and gravity 0.05, hits blocks and entities on its way, sticks in blocks until picked up. */
public abstract class AbstractArrow extends Projectile {
    /**
     * Stuck stays stuck here; Minecraft lets the arrow fall again once its block is gone.
     */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    public boolean inGround;
    private double baseDamage = 2.0;
    private boolean critArrow;
    private int knockback, life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    /** Fired by shooter: at its eyes less 0.1; a player's arrow may be picked up. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_146892_().f_82480_ - 0.1, shooter.m_20189_());
        setOwner(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    public void m_36781_(double damage) { baseDamage = damage; }
    public double m_36789_() { return baseDamage; }
    public void m_36762_(boolean crit) { critArrow = crit; }
    public void m_36735_(int knockback) { this.knockback = knockback; }

    protected abstract ItemStack getPickupItem();

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround) {
            if (++life >= 1200 && !m_9236_().f_46443_) discard();
            return;
        }
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        if (!f_19794_) {
            HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
            EntityHitResult entityHit = findHitEntity(from, to);
            if (entityHit != null) hit = entityHit;
            // Any entity hit is applied here, including a player the owning player may not harm,
            // which Minecraft filters out first.
            if (hit.m_6662_() != HitResult.Type.MISS) { hit(hit); f_19864_ = true; }
            if (m_213877_() || inGround) return;
        }
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        faceVelocity();
        v = v.m_82490_(m_20069_() ? 0.6 : 0.99);
        m_20256_(isNoGravity() || f_19794_ ? v : v.m_82520_(0, -0.05, 0));
    }

    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        return ProjectileUtil.getEntityHitResult(m_9236_(), this, from, to, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), this::canHitEntity);
    }

    /** ceil(speed * base damage) (crits add up to half again) as arrow damage; a hit arrow is gone, a refused one bounces back. */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.m_82443_(), owner = m_19749_();
        int damage = (int) Math.ceil(Math.max(0.0, m_20184_().m_82553_() * baseDamage));
        if (critArrow) damage += random.m_188503_(damage / 2 + 2);
        if (target.m_6469_(m_269291_().arrow(this, owner == null ? this : owner), damage)) {
            if (target instanceof LivingEntity living) {
                Vec3 push = m_20184_().m_82542_(1, 0, 1).m_82541_().m_82490_(knockback * 0.6);
                // The push ignores knockback resistance, unlike Minecraft, which scales it by one
                // minus that attribute.
                if (knockback > 0) living.m_20256_(living.m_20184_().m_82520_(push.f_82479_, 0.1, push.f_82481_));
                doPostHurtEffects(living);
            }
            // Every landed hit removes the arrow; Minecraft keeps one that still has Piercing
            // left.
            discard();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
            f_19859_ += 180.0F;
            // A near-still bounced arrow vanishes without dropping anything; Minecraft first drops
            // its pickup item when pickup is ALLOWED.
            if (!m_9236_().f_46443_ && m_20184_().m_82556_() < 1.0E-7) discard();
        }
    }

    protected void doPostHurtEffects(LivingEntity target) { }

    /** Sticks at the hit point, pulled back 0.05 along its flight. */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 back = m_20184_().m_82541_().m_82490_(0.05), at = result.m_82450_().m_82546_(back);
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20334_(0, 0, 0);
        inGround = true;
        critArrow = false;
    }

    /** A stuck arrow goes to the player: ALLOWED into the inventory, CREATIVE_ONLY only for creative players. */
    @Override
    public void playerTouch(Player player) {
        if (m_9236_().f_46443_ || !inGround && !f_19794_) return;
        boolean taken = switch (f_36705_) {
            case ALLOWED -> player.getInventory().add(getPickupItem());
            case CREATIVE_ONLY -> player.m_150110_().f_35937_;
            case DISALLOWED -> false;
        };
        if (taken) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.m_128379_("inGround", inGround);
        tag.m_128379_("crit", critArrow);
        tag.m_128347_("damage", baseDamage);
        tag.m_128344_("pickup", (byte) f_36705_.ordinal());
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
