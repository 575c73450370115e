// Stand-in of net.minecraft.world.damagesource.DamageSources (Minecraft 1.20.1).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

public class DamageSources {
    /** playerAttack. */
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }

    /** explosion(Explosion): with no explosion, an explosion without entities. */
    public DamageSource m_269093_(Explosion explosion) { return explosion(null, null); }

    /**
     * The Explosion overload above ignores its argument; vanilla passes the explosion's direct and
     * causing entities to this method.
     */
    public DamageSource explosion(Entity direct, Entity causing) {
        return new DamageSource(direct != null && causing != null ? "explosion.player" : "explosion", direct, causing);
    }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource("arrow", arrow, owner); }
    public DamageSource trident(Entity trident, Entity owner) { return new DamageSource("trident", trident, owner); }
    public DamageSource fall() { return new DamageSource("fall", null, null); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null, null); }
    public DamageSource freeze() { return new DamageSource("freeze", null, null); }
}
