// Stand-in of net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.20.1; the client side of the integrated game).
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level server;

    /** Host: a client level mirroring the integrated server's level; ids it does not hold itself are looked up there. */
    public ClientLevel(Level server) {
        super(true);
        this.server = server;
    }

    @Override
    public Entity m_6815_(int id) {
        Entity e = super.m_6815_(id);
        return e != null || server == null ? e : server.m_6815_(id);
    }

    /** Blocks the client has set itself, else the server's (as chunk data would bring them). */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null || server == null ? super.m_8055_(pos) : server.m_8055_(pos);
    }
}
