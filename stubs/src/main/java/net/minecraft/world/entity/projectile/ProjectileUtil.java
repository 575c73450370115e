// Stand-in of net.minecraft.world.entity.projectile.ProjectileUtil (Minecraft 1.20.1).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    /** getEntityHitResult for a shooter's ray: the nearest entity in box whose bounding box the ray from..to enters (or starts in). */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        double best = maxDistanceSqr;
        Entity hit = null;
        Vec3 at = null;
        for (Entity e : shooter.m_9236_().m_6443_(Entity.class, box, e -> e != shooter && filter.test(e))) {
            AABB bb = e.m_20191_();
            Optional<Vec3> clip = bb.m_82371_(from, to);
            if (bb.m_82390_(from)) {
                if (best >= 0) { hit = e; at = clip.orElse(from); best = 0; }
            } else if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best || best == 0) { hit = e; at = clip.get(); best = d; }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, at);
    }

    /** The entity a projectile's move from..to hits first (one it starts inside counts), each bounding box grown by 0.3. */
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        for (Entity e : level.m_6443_(Entity.class, box, e -> e != projectile && filter.test(e))) {
            AABB bb = e.m_20191_().m_82400_(0.3);
            Optional<Vec3> clip = bb.m_82390_(from) ? Optional.of(from) : bb.m_82371_(from, to);
            if (clip.isPresent() && from.m_82557_(clip.get()) < best) { hit = e; best = from.m_82557_(clip.get()); }
        }
        return hit == null ? null : new EntityHitResult(hit);
    }
}
