// Stand-in of net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.20.1; the client side of the integrated game).
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final Level serverLevel;

    /** Host: a client level mirroring the integrated server's level; ids it does not hold itself are looked up there. */
    public ClientLevel(Level serverLevel) {
        super(true);
        this.serverLevel = serverLevel;
    }

    @Override
    public Entity m_6815_(int id) {
        Entity e = super.m_6815_(id);
        return e != null || serverLevel == null ? e : serverLevel.m_6815_(id);
    }

    /** Its own entities, then the server's that it does not mirror itself (as the client's copies of them). */
    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = super.m_6443_(type, box, filter);
        if (serverLevel != null) for (T e : serverLevel.m_6443_(type, box, filter)) if (super.m_6815_(e.m_19879_()) == null) out.add(e);
        return out;
    }

    /** Blocks the client has set itself, else the server's (as chunk data would bring them). */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.get(pos) != null || serverLevel == null ? super.m_8055_(pos) : serverLevel.m_8055_(pos);
    }
}
