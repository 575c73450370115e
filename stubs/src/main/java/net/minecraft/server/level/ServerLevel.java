// Stand-in of net.minecraft.server.level.ServerLevel (Minecraft 1.20.1).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The integrated server's level. Tests call tickServer() once per game tick. */
public class ServerLevel extends Level {
    /** Host: the randomTickSpeed game rule (random ticks per 16x16x16 blocks per tick). */
    public int randomTickSpeed = 3;

    public ServerLevel() { super(false); }

    /** Host: one server tick: ServerTickEvent START, this level's tick, ServerTickEvent END. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Due scheduled ticks in due order (skipped where the block has changed), then random ticks. */
    @Override protected void tickBlocks() {
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.entrySet().stream().filter(e -> e.getValue() <= gameTime).sorted(Map.Entry.comparingByValue())
                .forEach(e -> due.add(e.getKey()));
        for (ScheduledTick t : due) {
            scheduledTicks.remove(t);
            BlockState state = m_8055_(t.pos());
            if (state.m_60713_(t.block())) t.block().m_213897_(state, this, t.pos(), f_46441_);
        }
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet()))
            if (e.getValue().m_60823_() && f_46441_.m_188503_(4096) < randomTickSpeed && m_8055_(e.getKey()) == e.getValue())
                e.getValue().m_60734_().m_213898_(e.getValue(), this, e.getKey(), f_46441_);
    }

    public Entity m_8791_(UUID uuid) {
        for (Entity e : entities()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /**
     * Sends the particles to each player within 32 blocks; the client then shows them as vanilla does:
     * count 0 gives one particle moving by (dx, dy, dz) * speed, otherwise count particles spread by
     * Gaussian offsets of (dx, dy, dz) with Gaussian speeds. Returns the number of players reached.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int players = 0;
        for (Entity e : entities()) {
            if (!(e instanceof ServerPlayer p) || p.m_20182_().m_82531_(x, y, z) >= 32 * 32) continue;
            players++;
            if (count == 0) {
                showParticle(type, false, x, y, z, dx * speed, dy * speed, dz * speed);
                continue;
            }
            for (int i = 0; i < count; i++)
                showParticle(type, false, x + f_46441_.m_188583_() * dx, y + f_46441_.m_188583_() * dy, z + f_46441_.m_188583_() * dz,
                        f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed);
        }
        return players;
    }
}
