// Stand-in of net.minecraft.world.entity.player.Abilities (Minecraft 1.20.1).
package net.minecraft.world.entity.player;

public class Abilities {
    /** invulnerable (creative), flying, instabuild (creative). */
    public boolean invulnerable, f_35935_, f_35937_;
}
