/*
 * Defines an enchantment for the four armor slots with five levels, whose rarity, costs,
 * availability flags and allowed items come from ModConfigCommon. Rarity is fixed once when the
 * constructor runs, and the other overrides read their config values at call time.
 * canApplyAtEnchantingTable and m_6081_ share one check. It rejects every item while disabled,
 * returns the verdict from EnchantmentConfigUtil when that is non-null, and otherwise defers to
 * f_44672_.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class HealthBoostEnchantment extends Enchantment {

    public HealthBoostEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.ARMOR, new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        });
    }

    /**
     * Case in the config name does not matter because of toUpperCase. A value that is not a Rarity
     * constant is caught and defaults to RARE.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.HEALTH_BOOST_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.RARE;
        }
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public int m_6183_(int level) {
        // All five levels report the same configured minimum, and the same configured maximum
        // below, since the level argument is never read.
        return ModConfigCommon.HEALTH_BOOST_MIN_COST.get();
    }

    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.HEALTH_BOOST_MAX_COST.get();
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_HEALTH_BOOST.get() && ModConfigCommon.HEALTH_BOOST_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_HEALTH_BOOST.get() && ModConfigCommon.HEALTH_BOOST_IS_TRADEABLE.get();
    }

    @Override
    public boolean m_6591_() {
        // Checks only the treasure flag, independent of the enable flag used by m_6592_ and
        // m_6594_.
        return ModConfigCommon.HEALTH_BOOST_IS_TREASURE_ONLY.get();
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        if (!ModConfigCommon.ENABLE_HEALTH_BOOST.get()) return false;

        // Passes true as the final argument, as the air control armor enchantment also does,
        // unlike the weapon enchantments, which pass false.
        Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(stack, 
            ModConfigCommon.HEALTH_BOOST_WHITELIST.get(), 
            ModConfigCommon.HEALTH_BOOST_BLACKLIST.get(),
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
