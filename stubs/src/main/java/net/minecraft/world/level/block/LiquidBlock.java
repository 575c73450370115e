// Stand-in of net.minecraft.world.level.block.LiquidBlock (Minecraft 1.20.1). No flowing: a level of 0 is a source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LiquidBlock extends Block {
    public static final IntegerProperty f_54688_ = IntegerProperty.m_61631_("level", 0, 15);

    /**
     * Unlike vanilla, takes no fluid, only properties.
     */
    public LiquidBlock(Properties properties) { super(properties); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54688_); }
}
