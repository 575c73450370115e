/*
 * Changes ArrowInfiniteEnchantment only while ENABLE_INFINITY_OVERHAUL is on; with it off, both
 * injections leave the result alone. The mixin targets Enchantment, so the instanceof checks
 * confine the change to that subclass. getMaxLevel is forced to 3. canEnchant first asks
 * EnchantmentConfigUtil with the Infinity lists and then falls back to accepting only BowItem and
 * CrossbowItem stacks.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ArrowInfiniteEnchantment;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public class MixinArrowInfiniteEnchantment {

    @Inject(method = "getMaxLevel", at = @At("HEAD"), cancellable = true)
    public void onGetMaxLevel(CallbackInfoReturnable<Integer> cir) {
        if ((Object)this instanceof ArrowInfiniteEnchantment) {
            if (ModConfigCommon.ENABLE_INFINITY_OVERHAUL.get()) {
                cir.setReturnValue(3);
            }
        }
    }
    
    @Inject(method = "canEnchant", at = @At("HEAD"), cancellable = true)
    public void onCanEnchant(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if ((Object)this instanceof ArrowInfiniteEnchantment && ModConfigCommon.ENABLE_INFINITY_OVERHAUL.get()) {
            
            // Non-strict, so an item missing from a non-empty whitelist gets null here and still
            // reaches the bow or crossbow fallback instead of being refused.
            Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(
                stack, 
                ModConfigCommon.INFINITY_WHITELIST.get(), 
                ModConfigCommon.INFINITY_BLACKLIST.get(), 
                false 
            );
            
            if (configOverride != null) {
                cir.setReturnValue(configOverride);
                return;
            }

            cir.setReturnValue(stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem);
        }
    }
}
