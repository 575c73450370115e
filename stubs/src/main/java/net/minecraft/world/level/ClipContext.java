// Stand-in of net.minecraft.world.level.ClipContext (Minecraft 1.20.1). Only the collider/no-fluid modes are modelled.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;
    final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.entity = entity; }

    public Vec3 m_45702_() { return from; }

    public Vec3 m_45693_() { return to; }

    /** COLLIDER: blocks are hit by their collision box for the clip's entity. */
    public enum Block { COLLIDER }

    /** NONE: fluids are passed through. */
    public enum Fluid { NONE }
}
