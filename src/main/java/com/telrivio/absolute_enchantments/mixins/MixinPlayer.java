/*
 * Gives Player.getProjectile a fallback when the infinity overhaul config is on. If the found
 * stack passes m_41619_ and the weapon has Enchantments.f_44952_ at level 1 or more, a new
 * one-item stack of Items.f_42412_ is returned instead.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class MixinPlayer {

    @Inject(method = "getProjectile", at = @At("RETURN"), cancellable = true)
    public void onGetProjectile(ItemStack weapon, CallbackInfoReturnable<ItemStack> cir) {
        // Running at RETURN lets the normal search in getProjectile go first, and its result is
        // kept whenever it fails m_41619_.
        if (ModConfigCommon.ENABLE_INFINITY_OVERHAUL.get() && cir.getReturnValue().m_41619_()) {
            int infinityLevel = EnchantmentHelper.m_44843_(Enchantments.f_44952_, weapon);

            if (infinityLevel > 0) {
                cir.setReturnValue(new ItemStack(Items.f_42412_));
            }
        }
    }
}
