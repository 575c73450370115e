// Stand-in of net.minecraft.world.entity.item.ItemEntity (Minecraft 1.20.1).
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age, pickupDelay;
    private float health = 5.0F;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    /** A dropped stack with a small random sideways and upward throw. */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_20334_(random.m_188500_() * 0.2 - 0.1, 0.2, random.m_188500_() * 0.2 - 0.1);
        item = stack;
    }

    public ItemStack getItem() { return item; }

    /** Gravity 0.04 and drag 0.98 (friction 0.588 on the ground); inside a solid block it moves without collision; gone after 6000 ticks. */
    @Override
    public void m_8119_() {
        if (item.m_41619_()) { discard(); return; }
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (!isNoGravity()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        if (!m_9236_().f_46443_) f_19794_ = m_9236_().m_8055_(m_20183_()).hasCollision(this);
        move(m_20184_());
        double friction = m_20096_() ? 0.588 : 0.98;
        Vec3 v = m_20184_().m_82542_(friction, 0.98, friction);
        m_20256_(m_20096_() && v.f_82480_ < 0 ? v.m_82542_(1, -0.5, 1) : v);
        if (++age >= 6000 && !m_9236_().f_46443_) discard();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        if (m_9236_().f_46443_) return true;
        health -= amount;
        if (health <= 0) discard();
        return true;
    }

    /** Goes into the player's inventory once the pickup delay is over. */
    @Override
    public void playerTouch(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0) return;
        if (player.getInventory().add(item) && item.m_41619_()) discard();
    }
}
