/*
 * Makes arrows shot from a bow non-pickupable when the shot counts as free under the Infinity
 * overhaul settings. At the start of BowItem.releaseUsing the shared flag InfinityState.WAS_FREE
 * is cleared. It is then set only for a Player holding a bow with Enchantments.f_44952_ above
 * level 0, whose ammo passes the blacklist and chance checks. The redirect on Level.addFreshEntity
 * reads the flag for each entity spawned in that call, and the RETURN hook clears it again.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.util.InfinityState;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BowItem.class)
public class MixinBowItem {

    @Inject(method = "releaseUsing", at = @At("HEAD"))
    private void absoluteEnchantments$startBowShot(ItemStack bow, Level level, LivingEntity entity, int timeLeft, CallbackInfo ci) {
        // Cleared before any early return, so a value left from an earlier call cannot mark this
        // shot.
        InfinityState.WAS_FREE.set(false);
        if (!(entity instanceof Player player)) return;
        if (!ModConfigCommon.ENABLE_INFINITY_OVERHAUL.get()) return;

        int enchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44952_, bow);
        if (enchLevel <= 0) return;

        ItemStack ammo = player.m_6298_(bow);
        if (ammo.m_41619_()) return;

        String ammoId = ForgeRegistries.ITEMS.getKey(ammo.m_41720_()).toString();
        // A blacklisted ammo id leaves the flag false, so its arrow stays pickupable.
        if (ModConfigCommon.INFINITY_ARROW_BLACKLIST.get().contains(ammoId)) return;

        // Plain arrows are always free; special arrows only by a per-level chance
        boolean isSpecial = ammo.m_41720_() != Items.f_42412_ || 
                            ModConfigCommon.INFINITY_SPECIAL_ARROWS_LIST.get().contains(ammoId);

        if (!isSpecial) {
            InfinityState.WAS_FREE.set(true);
        } else {
            // With a per-level chance of 0.2 at level 3 the chance is 0.6, and the shot is free
            // only when the drawn value is below 0.6.
            float chance = ModConfigCommon.INFINITY_SPECIAL_ARROW_CHANCE_PER_LEVEL.get().floatValue() * enchLevel;
            if (player.m_217043_().m_188501_() < chance) {
                InfinityState.WAS_FREE.set(true);
            }
        }
    }

    @Inject(method = "releaseUsing", at = @At("RETURN"))
    private void absoluteEnchantments$endBowShot(ItemStack bow, Level level, LivingEntity entity, int timeLeft, CallbackInfo ci) {
        // Cleared on return because MixinCrossbowItem uses the same InfinityState flag.
        InfinityState.WAS_FREE.set(false); 
    }

    @Redirect(method = "releaseUsing", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean absoluteEnchantments$preventBowDupe(Level level, Entity entity) {
        if (InfinityState.WAS_FREE.get() && entity instanceof AbstractArrow arrow) {
            // Only the pickup field changes; the entity is still added and the original boolean
            // result is passed back.
            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }
        return level.m_7967_(entity); 
    }
}
