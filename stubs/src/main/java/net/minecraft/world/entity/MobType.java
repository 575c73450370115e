// Stand-in of net.minecraft.world.entity.MobType (Minecraft 1.20.1).
package net.minecraft.world.entity;

public class MobType {
    /** UNDEFINED, UNDEAD, ARTHROPOD. */
    public static final MobType f_21640_ = new MobType(), f_21641_ = new MobType(), f_21642_ = new MobType();
}
