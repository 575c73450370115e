package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.enchantment.DamageEnchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DamageEnchantment.class)
public class DamageEnchantmentMixin {

    /**
     * Runs before the vanilla body. Only the instance Enchantments.f_44977_ gets 0, and only while
     * the overhaul is on. Any other DamageEnchantment, or a disabled config, falls through to
     * vanilla.
     */
    @Inject(method = "getDamageBonus", at = @At("HEAD"), cancellable = true)
    private void removeVanillaSharpnessFlatDamage(int level, MobType mobType, CallbackInfoReturnable<Float> cir) {
        if (ModConfigCommon.ENABLE_SHARPNESS_OVERHAUL.get() && (Object)this == Enchantments.f_44977_) {
            cir.setReturnValue(0.0F);
        }
    }
    
}
