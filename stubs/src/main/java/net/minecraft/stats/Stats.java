// Stand-in of net.minecraft.stats.Stats (Minecraft 1.20.1).
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    /** ITEM_USED. */
    public static final StatType<Item> f_12982_ = new StatType<>();
}
