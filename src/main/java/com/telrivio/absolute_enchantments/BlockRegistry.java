/*
 * Holds the mod's only block, frosted_magma, built as a FrostedMagmaBlock, in a deferred register
 * that the mod constructor attaches to the mod bus.
 */
package com.telrivio.absolute_enchantments;

import com.telrivio.absolute_enchantments.blocks.FrostedMagmaBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockRegistry {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, AbsoluteEnchantments.MODID);

    /**
     * The supplier runs only when Forge fires the block registry event. Its properties come from
     * m_60926_ applied to Blocks.f_50450_, followed by m_60977_.
     */
    public static final RegistryObject<Block> FROSTED_MAGMA = BLOCKS.register("frosted_magma",
            () -> new FrostedMagmaBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50450_).m_60977_()));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }

}
