package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.PowderSnowBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PowderSnowBlock.class)
public class MixinPowderSnowBlock {

    /**
     * While the option is on, a wearer of Frost Walker walks on powder snow as with leather boots.
     * Anyone else falls through to vanilla.
     */
    @Inject(method = "canEntityWalkOnPowderSnow", at = @At("HEAD"), cancellable = true)
    private static void absoluteEnchantments$frostWalkerOnPowderSnow(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (ModConfigCommon.ENABLE_FROST_WALKER_POWDER_SNOW.get() && entity instanceof LivingEntity living &&
                EnchantmentHelper.m_44836_(Enchantments.f_44974_, living) > 0) {
            cir.setReturnValue(true);
        }
    }
}
