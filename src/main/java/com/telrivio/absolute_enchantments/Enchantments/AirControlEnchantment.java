/*
 * Defines an enchantment for the four armor slots whose rarity, costs, availability flags and
 * allowed items all come from ModConfigCommon. Rarity is read once, when the constructor passes it
 * to the superclass, while the other overrides read their config values on every call. Item checks
 * all go through m_6081_, which canApplyAtEnchantingTable also uses: the enable flag is tested
 * first, then the whitelist and blacklist through EnchantmentConfigUtil, and f_44672_ decides only
 * when the lists give no verdict.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class AirControlEnchantment extends Enchantment {

    public AirControlEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.ARMOR, new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        });
    }

    /**
     * The configured name is upper-cased, so "rare" or "Rare" both give Rarity.RARE; an unknown
     * name makes valueOf throw, and the catch falls back to RARE.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.AIR_CONTROL_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.RARE;
        }
    }

    @Override
    public int m_6586_() {
        return 1; // Air control can only be Level 1
    }

    @Override
    public int m_6183_(int level) {
        // The level argument is ignored, so every level has the same configured minimum, and the
        // same holds for the maximum below.
        return ModConfigCommon.AIR_CONTROL_MIN_COST.get();
    }

    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.AIR_CONTROL_MAX_COST.get();
    }

    @Override
    public boolean m_6592_() {
        // Returns false whenever the enable flag is off, whatever the discoverable flag says;
        // m_6594_ combines the enable flag with the tradeable flag the same way.
        return ModConfigCommon.ENABLE_AIR_CONTROL.get() && ModConfigCommon.AIR_CONTROL_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_AIR_CONTROL.get() && ModConfigCommon.AIR_CONTROL_IS_TRADEABLE.get();
    }

    @Override
    public boolean m_6591_() {
        return ModConfigCommon.AIR_CONTROL_IS_TREASURE_ONLY.get();
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        if (!ModConfigCommon.ENABLE_AIR_CONTROL.get()) return false;

        // Passes true as the last argument, as the health boost armor enchantment also does, while
        // the weapon enchantments pass false.
        Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(stack, 
            ModConfigCommon.AIR_CONTROL_WHITELIST.get(), 
            ModConfigCommon.AIR_CONTROL_BLACKLIST.get(),
            true);
            
        if (configOverride != null) {
            return configOverride;
        }

        return f_44672_.m_7454_(stack.m_41720_());
    }
    
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return m_6081_(stack);
    }
}
