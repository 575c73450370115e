package com.telrivio.absolute_enchantments.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Frost Walker's magma over lava, the lava twin of frosted ice: it ages from 0 to 3 on its own
 * ticks and turns back into still lava when it ages past 3. FrostWalkerEventHandler places it
 * with a scheduled tick and resets AGE to 0 while something stands on it.
 */
public class FrostedMagmaBlock extends Block {
    // The same 0..3 age property frosted ice uses.
    public static final IntegerProperty AGE = FrostedIceBlock.f_53561_;

    public FrostedMagmaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49965_().m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        this.m_213897_(state, level, pos, random);
    }

    /**
     * Ages one step a third of the time, or always when fewer than 4 neighbours are frosted magma,
     * so the edges of a patch go first. A block that melts pushes its frosted neighbours one step
     * on; otherwise the next tick comes 20 to 40 ticks later.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if ((random.m_188503_(3) == 0 || this.fewerNeighboursThan(level, pos, 4)) && this.slightlyMelt(state, level, pos)) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.m_121945_(direction);
                BlockState neighbourState = level.m_8055_(neighbour);
                if (neighbourState.m_60713_(this)) this.slightlyMelt(neighbourState, level, neighbour);
            }
        } else {
            level.m_186460_(pos, this, Mth.m_216271_(random, 20, 40));
        }
    }

    /**
     * One age step; past age 3 the block turns into still lava and true is returned.
     */
    private boolean slightlyMelt(BlockState state, Level level, BlockPos pos) {
        int age = state.m_61143_(AGE);
        if (age < 3) {
            level.m_46597_(pos, state.m_61124_(AGE, age + 1));
            return false;
        }
        level.m_46597_(pos, Blocks.f_49991_.m_49966_());
        return true;
    }

    private boolean fewerNeighboursThan(Level level, BlockPos pos, int limit) {
        int count = 0;
        for (Direction direction : Direction.values()) {
            if (level.m_8055_(pos.m_121945_(direction)).m_60713_(this) && ++count >= limit) return false;
        }
        return true;
    }
}
