// Stand-in of net.minecraft.world.entity.Mob (Minecraft 1.20.1, Forge 47; its goals reduced to chasing and hitting the target).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;
    private boolean aggressive;
    private int attackCooldown;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public PathNavigation m_21573_() { return navigation; }
    public LivingEntity m_5448_() { return target; }

    /** setTarget: LivingChangeTargetEvent may change or cancel the new target. */
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (!MinecraftForge.EVENT_BUS.post(event)) this.target = event.getNewTarget();
    }

    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    /** Also the forward input, as the move control drives mobs. */
    public void setSpeed(float speed) { this.speed = speed; f_20902_ = speed; }

    /** Drops a dead target; walks to the target until within reach, then hits it every 20 ticks. */
    @Override
    protected void serverAiStep() {
        if (target != null && !target.m_6084_()) m_6710_(null);
        if (attackCooldown > 0) attackCooldown--;
        if (target != null) {
            double reach = getBbWidth() * 2.0 * getBbWidth() * 2.0 + target.getBbWidth();
            if (m_20280_(target) > reach) navigation.moveTo(target, 1.0);
            else if (attackCooldown == 0 && m_21051_(Attributes.f_22281_) != null) {
                navigation.m_26573_();
                attackCooldown = 20;
                doHurtTarget(target);
            }
        }
        navigation.tick();
    }

    public boolean doHurtTarget(Entity target) { return target.m_6469_(m_269291_().mobAttack(this), (float) m_21133_(Attributes.f_22281_)); }
}
