// Stand-in of net.minecraft.world.level.block.state.BlockBehaviour (Minecraft 1.20.1).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    public BlockBehaviour(Properties properties) { this.f_60439_ = properties; }

    /** A scheduled block tick (server only). */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }

    /** A random tick, for blocks made with randomTicks (server only). */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }

    /** Host: whether the block's collision box is a full cube for this entity (null: no entity). */
    public boolean hasCollision(BlockState state, Entity entity) { return f_60439_.hasCollision; }

    public static class Properties {
        boolean hasCollision = true, isAir, randomTicks;

        public static Properties m_284310_() { return new Properties(); }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties p = new Properties(), o = block.f_60439_;
            p.hasCollision = o.hasCollision; p.isAir = o.isAir; p.randomTicks = o.randomTicks;
            return p;
        }

        public Properties m_60910_() { hasCollision = false; return this; }

        public Properties m_60996_() { isAir = true; return this; }

        public Properties m_60977_() { randomTicks = true; return this; }
    }
}
