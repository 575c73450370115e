package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.FrostedIceBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FrostedIceBlock.class)
public class MixinFrostedIceBlock {

    /**
     * While the option is on, the tick reads full light, so the light check always passes and
     * frosted ice melts on its scheduled ticks alone, even in the dark.
     */
    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;getMaxLocalRawBrightness(Lnet/minecraft/core/BlockPos;)I"))
    private int absoluteEnchantments$meltOnTimer(ServerLevel level, BlockPos pos) {
        return ModConfigCommon.ENABLE_FROST_WALKER_LIGHT_MELTING.get() ? 15 : level.m_46803_(pos);
    }
}
