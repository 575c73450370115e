/*
 * Forces getMaxLevel to return 3 for the one ACWeaponEnchantment whose registry key has
 * "alexscaves" and "shaded_respite" as its two parts, by cancelling at the method head.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.github.alexmodguy.alexscaves.server.enchantment.ACWeaponEnchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ACWeaponEnchantment.class)
public class MixinEnchantmentDreadbow {

    @Inject(method = "getMaxLevel", at = @At("HEAD"), cancellable = true)
    public void onGetMaxLevelAC(CallbackInfoReturnable<Integer> cir) {
        // The key is looked up on every call, and an instance with a null key or a different key
        // falls through to the original getMaxLevel.
        ResourceLocation loc = ForgeRegistries.ENCHANTMENTS.getKey((ACWeaponEnchantment)(Object)this);

        if (loc != null && loc.m_135827_().equals("alexscaves") && loc.m_135815_().equals("shaded_respite")) {
            cir.setReturnValue(3);
        }
    }
}
