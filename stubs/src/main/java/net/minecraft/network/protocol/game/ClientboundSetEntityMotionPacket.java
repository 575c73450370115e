// Stand-in of net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (Minecraft 1.20.1).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The entity's id and velocity, each axis clamped to +-3.9 and sent in 1/8000 units as vanilla does. */
public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    private final int id, xa, ya, za;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        Vec3 v = entity.m_20184_();
        id = entity.m_19879_();
        xa = scaled(v.f_82479_); ya = scaled(v.f_82480_); za = scaled(v.f_82481_);
    }

    private static int scaled(double v) { return (int) (Math.max(-3.9, Math.min(3.9, v)) * 8000); }

    public int getXa() { return xa; }

    public int getYa() { return ya; }

    public int getZa() { return za; }
}
