package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import java.util.List;

import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.DamageEnchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(DamageEnchantment.class)
public class DamageEnchantmentMixin {

    /**
     * Forge's stack-aware getDamageBonus, added to DamageEnchantment. Only the instance
     * Enchantments.f_44977_ gets 0, only while the overhaul is on, and only for items the
     * Sharpness lists let the overhaul reach. Anything else falls through to vanilla.
     */
    public float getDamageBonus(int level, MobType mobType, ItemStack stack) {
        if (ModConfigCommon.ENABLE_SHARPNESS_OVERHAUL.get() && (Object)this == Enchantments.f_44977_) {
            String itemName = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
            List<? extends String> whitelist = ModConfigCommon.SHARPNESS_WHITELIST.get();
            if (!ModConfigCommon.SHARPNESS_BLACKLIST.get().contains(itemName) && (whitelist.isEmpty() || whitelist.contains(itemName))) return 0.0F;
        }
        return ((DamageEnchantment)(Object)this).m_7335_(level, mobType);
    }
    
}
