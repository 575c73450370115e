// Stand-in of net.minecraft.server.level.ServerPlayer (Minecraft 1.20.1).
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(ServerLevel level) { super(level); }

    /** getStats. */
    public ServerStatsCounter m_8951_() { return stats; }

    public void awardStat(Stat<?> stat) { stats.increment(stat, 1); }
}
