// Stand-in of net.minecraft.stats.ServerStatsCounter (Minecraft 1.20.1; kept in memory, not in a stats file).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    /** getValue. */
    public int m_13015_(Stat<?> stat) { return values.getOrDefault(stat, 0); }

    public void increment(Stat<?> stat, int amount) { values.merge(stat, amount, Integer::sum); }
}
