/*
 * Carries the Infinity free-arrow decision on a crossbow from loading to firing. During a
 * non-multishot loadProjectile, InfinityState.WAS_FREE is computed by the same blacklist,
 * special-arrow and per-level chance rule as for the bow. addChargedProjectile stamps the ammo
 * with the boolean Absolute_FreeArrow whenever the flag is set at that moment. performShooting
 * raises the flag again from the first stored projectile. getArrow makes any arrow built from
 * stamped ammo creative-only pickup.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.util.InfinityState;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public class MixinCrossbowItem {

    @Inject(method = "loadProjectile", at = @At("HEAD"))
    private static void absoluteEnchantments$startCrossbowLoad(LivingEntity shooter, ItemStack crossbow, ItemStack ammo, boolean hasCreative, boolean isMultishot, CallbackInfoReturnable<Boolean> cir) {
        // For multishot loads both the start and end hooks leave WAS_FREE untouched, so
        // addChargedProjectile during such a load sees whatever value the flag already holds.
        if (isMultishot) return; 

        InfinityState.WAS_FREE.set(false);
        // Creative loads and a disabled overhaul return with the flag already cleared.
        if (hasCreative || !ModConfigCommon.ENABLE_INFINITY_OVERHAUL.get()) return;

        int level = EnchantmentHelper.m_44843_(Enchantments.f_44952_, crossbow);
        if (level <= 0) return;

        String ammoId = ForgeRegistries.ITEMS.getKey(ammo.m_41720_()).toString();
        // Blacklisted ammo is never stamped, because the flag stays false.
        if (ModConfigCommon.INFINITY_ARROW_BLACKLIST.get().contains(ammoId)) return;

        boolean isSpecial = ammo.m_41720_() != Items.f_42412_ || 
                            ModConfigCommon.INFINITY_SPECIAL_ARROWS_LIST.get().contains(ammoId);

        if (!isSpecial) {
            InfinityState.WAS_FREE.set(true);
        } else {
            // With a per-level chance of 0.25 at level 2 the chance is 0.5, and the load is free
            // only when the shooter's drawn value is below 0.5.
            float chance = ModConfigCommon.INFINITY_SPECIAL_ARROW_CHANCE_PER_LEVEL.get().floatValue() * level;
            if (shooter.m_217043_().m_188501_() < chance) {
                InfinityState.WAS_FREE.set(true);
            }
        }
    }

    @Inject(method = "loadProjectile", at = @At("RETURN"))
    private static void absoluteEnchantments$endCrossbowLoad(LivingEntity shooter, ItemStack crossbow, ItemStack ammo, boolean hasCreative, boolean isMultishot, CallbackInfoReturnable<Boolean> cir) {
        // Cleared only for the main load, matching the start hook's multishot skip.
        if (!isMultishot) InfinityState.WAS_FREE.set(false);
    }

    // Marks the loaded ammo so the shot arrow can later be made non-pickupable
    @Inject(method = "addChargedProjectile", at = @At("HEAD"))
    private static void absoluteEnchantments$tagChargedProjectile(ItemStack crossbow, ItemStack ammo, CallbackInfo ci) {
        if (InfinityState.WAS_FREE.get()) {
            // Written at HEAD, so later checks in performShooting and getArrow can find the key on
            // the stack's tag.
            ammo.m_41784_().m_128379_("Absolute_FreeArrow", true);
        }
    }

    @Inject(method = "performShooting", at = @At("HEAD"))
    private static void absoluteEnchantments$startCrossbowShoot(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow, float velocity, float inaccuracy, CallbackInfo ci) {
        CompoundTag tag = crossbow.m_41783_();
        
        // Only entry 0 of ChargedProjectiles is examined, so its stamp decides the flag for the
        // whole shot. A missing tag, list or stamp leaves the flag as it was, since this hook does
        // not clear it first.
        if (tag != null && tag.m_128425_("ChargedProjectiles", 9)) {
            ListTag list = tag.m_128437_("ChargedProjectiles", 10);
            
            if (!list.isEmpty()) {
                ItemStack firstAmmo = ItemStack.m_41712_(list.m_128728_(0));
                
                if (firstAmmo.m_41782_() && firstAmmo.m_41783_().m_128471_("Absolute_FreeArrow")) {
                    InfinityState.WAS_FREE.set(true);
                }
            }
        }
    }

    @Inject(method = "performShooting", at = @At("RETURN"))
    private static void absoluteEnchantments$endCrossbowShoot(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow, float velocity, float inaccuracy, CallbackInfo ci) {
        // Cleared on return so the raised flag does not outlast this shot.
        InfinityState.WAS_FREE.set(false); 
    }

    @Inject(method = "getArrow", at = @At("RETURN"), cancellable = true)
    private static void absoluteEnchantments$preventCrossbowDuplication(Level level, LivingEntity shooter, ItemStack crossbow, ItemStack ammo, CallbackInfoReturnable<AbstractArrow> cir) {
        // Reads the ammo's own stamp rather than WAS_FREE, so the pickup rule depends only on what
        // was recorded while loading. A null arrow is skipped.
        AbstractArrow arrow = cir.getReturnValue();
        if (arrow != null && ammo.m_41782_() && ammo.m_41783_().m_128471_("Absolute_FreeArrow")) {
            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }
    }
}
