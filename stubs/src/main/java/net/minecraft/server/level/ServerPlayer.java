// Stand-in of net.minecraft.server.level.ServerPlayer (Minecraft 1.20.1).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private final ServerStatsCounter stats = new ServerStatsCounter();
    /** Host: the sounds sent to this player's client alone (no audio). */
    public final List<SoundEvent> heard = new ArrayList<>();

    public ServerPlayer(ServerLevel level) { super(level); }

    /** getStats. */
    public ServerStatsCounter m_8951_() { return stats; }

    /** playNotifySound: only this player's client hears it. */
    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { heard.add(sound); }

    public void awardStat(Stat<?> stat) { stats.increment(stat, 1); }
}
