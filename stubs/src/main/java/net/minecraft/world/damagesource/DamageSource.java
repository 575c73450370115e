// Stand-in of net.minecraft.world.damagesource.DamageSource (Minecraft 1.20.1; the damage type is kept as its message id).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity, causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }

    /** getMsgId. */
    public String m_19385_() { return msgId; }
    /** getEntity: the entity responsible (an arrow's owner). */
    public Entity m_7639_() { return causingEntity; }
    /** getDirectEntity: the entity that hit (the arrow itself). */
    public Entity m_7640_() { return directEntity; }

    public boolean isExplosion() { return msgId.startsWith("explosion"); }
    public boolean bypassesInvulnerability() { return msgId.equals("genericKill"); }
}
