// Stand-in of net.minecraft.world.level.block.Blocks (Minecraft 1.20.1).
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only seven vanilla blocks, and gives each at most the pickaxe-mineable tag, where
 * vanilla data packs add further tags.
 */
public class Blocks {
    private static final List<TagKey<Block>> PICKAXE = List.of(BlockTags.f_144282_);

    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_().m_60996_()), List.of());
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_()), PICKAXE);
    public static final Block f_49990_ = register("water", new LiquidBlock(Properties.m_284310_().m_60910_()), List.of());
    public static final Block f_49991_ = register("lava", new LiquidBlock(Properties.m_284310_().m_60910_()), List.of());
    public static final Block f_50449_ = register("frosted_ice", new FrostedIceBlock(Properties.m_284310_().m_60977_()), PICKAXE);
    public static final Block f_50450_ = register("magma_block", new Block(Properties.m_284310_()), PICKAXE);
    public static final Block f_152499_ = register("powder_snow", new PowderSnowBlock(Properties.m_284310_()), List.of());

    private static Block register(String name, Block block, List<TagKey<Block>> tags) {
        block.tags.addAll(tags);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
