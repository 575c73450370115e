// Stand-in of net.minecraft.world.level.block.FrostedIceBlock (Minecraft 1.20.1).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Has no neighbour-change handling, unlike vanilla, which also melts frosted ice with fewer than
 * two frosted neighbours when a neighbour changes.
 */
public class FrostedIceBlock extends Block {
    public static final IntegerProperty f_53561_ = IntegerProperty.m_61631_("age", 0, 3);

    public FrostedIceBlock(Properties properties) { super(properties); }

    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { m_213897_(state, level, pos, random); }

    /** Ages when lit enough (ice dims light by 1) and, unless it has few frosted neighbours, on one tick in three. */
    @Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if ((random.m_188503_(3) == 0 || fewerNeighboursThan(level, pos, 4))
                && level.m_46803_(pos) > 11 - state.m_61143_(f_53561_) - 1 && m_53592_(state, level, pos)) {
            for (Direction d : Direction.values()) {
                BlockPos p = pos.m_121945_(d);
                BlockState s = level.m_8055_(p);
                if (s.m_60713_(this) && !m_53592_(s, level, p)) level.m_186460_(p, this, Mth.m_216271_(random, 20, 40));
            }
        } else {
            level.m_186460_(pos, this, Mth.m_216271_(random, 20, 40));
        }
    }

    /** Raises the age by one; at the last age the ice turns to water and true is returned. */
    private boolean m_53592_(BlockState state, Level level, BlockPos pos) {
        int age = state.m_61143_(f_53561_);
        if (age < 3) {
            level.m_7731_(pos, state.m_61124_(f_53561_, age + 1), 2);
            return false;
        }
        // Turns straight to water, unlike vanilla, which melts through the ice block's melt,
        // removing the block in an ultra-warm dimension and notifying neighbours.
        level.m_46597_(pos, Blocks.f_49990_.m_49966_());
        return true;
    }

    private boolean fewerNeighboursThan(Level level, BlockPos pos, int max) {
        int n = 0;
        for (Direction d : Direction.values()) if (level.m_8055_(pos.m_121945_(d)).m_60713_(this) && ++n >= max) return false;
        return true;
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_53561_); }
}
