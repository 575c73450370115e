// Stand-in of net.minecraft.tags.BlockTags (Minecraft 1.20.1).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144280_ = create("mineable/axe");
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");

    private static TagKey<Block> create(String name) { return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name)); }
}
