// Stand-in of net.minecraft.world.level.Explosion (Minecraft 1.20.1): only named as a damage cause; no explosions are simulated.
package net.minecraft.world.level;

public class Explosion { }
