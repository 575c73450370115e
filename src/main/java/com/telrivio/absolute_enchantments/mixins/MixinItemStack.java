/*
 * Cancels ItemStack count decreases while InfinityState.WAS_FREE is set, and MixinDreadbowItem
 * sets that flag for a free bow shot.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.util.InfinityState;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStack.class)
public abstract class MixinItemStack {

    @Shadow public abstract boolean m_41763_();
    @Shadow public abstract int m_41613_();

    @Inject(method = "setCount", at = @At("HEAD"), cancellable = true)
    private void absoluteEnchantments$universalInfinitySaver(int count, CallbackInfo ci) {
        // A stack of 16 with the flag set ignores setCount(15) but accepts setCount(17), and
        // stacks for which m_41763_() is true are never blocked.
        if (InfinityState.WAS_FREE.get() && count < this.m_41613_() && !this.m_41763_()) {
            ci.cancel();
        }
    }
}
