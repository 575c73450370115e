// Stand-in of net.minecraft.stats.Stat (Minecraft 1.20.1): one statistic, such as "item used: totem of undying".
package net.minecraft.stats;

public class Stat<T> {
}
