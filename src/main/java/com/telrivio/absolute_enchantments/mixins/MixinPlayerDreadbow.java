/*
 * Applies the same fallback as MixinPlayer for weapons with ACEnchantmentRegistry.SHADED_RESPITE,
 * without any config switch. The substitute stack is returned when getProjectile's result passes
 * m_41619_, the respite level is positive and DarknessIncarnateEffect.isInLight(player, 11) is
 * false. These are the same conditions that evaluateRespite in MixinDreadbowItem checks.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.potion.DarknessIncarnateEffect;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class MixinPlayerDreadbow {

    @Inject(method = "getProjectile", at = @At("RETURN"), cancellable = true)
    public void onGetProjectileDreadbow(ItemStack weapon, CallbackInfoReturnable<ItemStack> cir) {
        if (cir.getReturnValue().m_41619_()) {
            int respiteLevel = EnchantmentHelper.m_44843_(ACEnchantmentRegistry.SHADED_RESPITE.get(), weapon);

            if (respiteLevel > 0) {
                // The mixin is merged into Player, so this cast yields the player whose
                // getProjectile is running.
                Player player = (Player)(Object)this;

                if (!DarknessIncarnateEffect.isInLight(player, 11)) {
                    cir.setReturnValue(new ItemStack(Items.f_42412_));
                }
            }
        }
    }
}
