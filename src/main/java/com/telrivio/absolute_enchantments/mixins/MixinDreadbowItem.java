/*
 * Lets a bow carrying ACEnchantmentRegistry.SHADED_RESPITE fire without spending ammunition, by
 * setting the shared InfinityState.WAS_FREE flag around the bow's releaseUsing and onUseTick
 * calls. At HEAD, evaluateRespite clears the flag and may set it. While it is set, MixinItemStack
 * blocks count decreases and spawned arrows get creative-only pickup. The RETURN injections then
 * clear it again. The flag has to be false outside these windows, or unrelated setCount calls
 * would be blocked too.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.item.DreadbowItem;
import com.github.alexmodguy.alexscaves.server.potion.DarknessIncarnateEffect;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.util.InfinityState;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DreadbowItem.class)
public class MixinDreadbowItem {

    @Inject(method = "releaseUsing", at = @At("HEAD"))
    private void absoluteEnchantments$startDreadbowRain(ItemStack bowStack, Level level, LivingEntity livingEntity, int timeLeft, CallbackInfo ci) {
        evaluateRespite(bowStack, livingEntity);
    }

    @Inject(method = "releaseUsing", at = @At("RETURN"))
    private void absoluteEnchantments$endDreadbowRain(ItemStack bowStack, Level level, LivingEntity livingEntity, int timeLeft, CallbackInfo ci) {
        InfinityState.WAS_FREE.set(false);
    }

    @Inject(method = "onUseTick", at = @At("HEAD"))
    private void absoluteEnchantments$startDreadbowRapid(Level level, LivingEntity livingEntity, ItemStack bowStack, int timeLeft, CallbackInfo ci) {
        // Only tick values divisible by 3 are evaluated: timeLeft 9 and 6 roll, 8 and 7 do not. On
        // skipped ticks the flag stays false because the previous RETURN cleared it.
        if (timeLeft % 3 == 0) {
            evaluateRespite(bowStack, livingEntity);
        }
    }

    @Inject(method = "onUseTick", at = @At("RETURN"))
    private void absoluteEnchantments$endDreadbowRapid(Level level, LivingEntity livingEntity, ItemStack bowStack, int timeLeft, CallbackInfo ci) {
        InfinityState.WAS_FREE.set(false);
    }

    private void evaluateRespite(ItemStack bowStack, LivingEntity livingEntity) {
        // Cleared first so that a non-player holder or a failed check below leaves the flag false
        // instead of carrying over an earlier result.
        InfinityState.WAS_FREE.set(false);

        if (!(livingEntity instanceof Player player)) return;

        int respiteLevel = EnchantmentHelper.m_44843_(ACEnchantmentRegistry.SHADED_RESPITE.get(), bowStack);

        if (respiteLevel > 0 && !DarknessIncarnateEffect.isInLight(player, 11)) {
            ItemStack ammoStack = player.m_6298_(bowStack);

            // Ammo that passes m_41619_ or matches Items.f_42412_ is free outright, with no roll.
            if (ammoStack.m_41619_() || ammoStack.m_150930_(Items.f_42412_)) {
                InfinityState.WAS_FREE.set(true);
            }
            else {
                float configChance = ModConfigCommon.SHADED_RESPITE_SAVE_CHANCE_PER_LEVEL.get().floatValue();
                // The chance grows linearly with level: level 3 with a configured 0.2 gives 0.6,
                // so a draw of 0.45 saves the ammo and 0.7 does not.
                float chance = respiteLevel * configChance;

                if (player.m_217043_().m_188501_() < chance) {
                    InfinityState.WAS_FREE.set(true);
                }
            }
        }
    }

    @Redirect(method = {"releaseUsing", "onUseTick"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean absoluteEnchantments$preventDreadbowDuplication(Level level, Entity entity) {
        // Free shots get Pickup.CREATIVE_ONLY before spawning; other entities and paid shots pass
        // through unchanged, and the result of m_7967_ is returned in place of the redirected
        // call.
        if (InfinityState.WAS_FREE.get() && entity instanceof AbstractArrow arrow) {
            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }
        return level.m_7967_(entity);
    }
}
