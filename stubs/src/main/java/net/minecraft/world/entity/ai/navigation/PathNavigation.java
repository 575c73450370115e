// Stand-in of net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft 1.20.1; walks straight to the goal, no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 goal;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(Entity target, double speedModifier) { goal = target.m_20182_(); this.speedModifier = speedModifier; return true; }

    /** stop. */
    public void m_26573_() { goal = null; }

    /** Each tick: faces the goal and walks at MOVEMENT_SPEED times the speed modifier; done within half a block. */
    public void tick() {
        if (goal == null) { mob.f_20902_ = 0; return; }
        double dx = goal.f_82479_ - mob.m_20185_(), dz = goal.f_82481_ - mob.m_20189_();
        if (dx * dx + dz * dz < 0.25) { m_26573_(); mob.f_20902_ = 0; return; }
        mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.setSpeed((float) (mob.m_21133_(Attributes.f_22279_) * speedModifier));
    }
}
