/*
 * Defines a single-level armor enchantment for all four armor slots, configured through the
 * TAKE_BACK entries of ModConfigCommon. Rarity is chosen once, during construction, while the
 * costs and flags are read from config on every call. One item check serves both the general path
 * and the enchanting-table path: the enable flag, then the whitelist/blacklist override called
 * with true as its last argument, then the parent's armor category test.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class TakeBackEnchantment extends Enchantment {

    public TakeBackEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }

    /**
     * Uppercases the configured name, so "rare" becomes RARE. Any exception, such as one from an
     * unrecognized name or a null value, yields VERY_RARE.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.TAKE_BACK_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.VERY_RARE;
        }
    }

    @Override
    public int m_6586_() {
        return 1; // MAX LEVEL
    }

    /**
     * The level is ignored, and since the maximum level is 1 only one cost window applies anyway.
     */
    @Override
    public int m_6183_(int level) {
        return ModConfigCommon.TAKE_BACK_MIN_COST.get(); // MIN COST
    }

    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.TAKE_BACK_MAX_COST.get(); // MAX COST
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_TAKE_BACK.get() && ModConfigCommon.TAKE_BACK_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_TAKE_BACK.get() && ModConfigCommon.TAKE_BACK_IS_TRADEABLE.get();
    }
    
    /**
     * Unlike the availability flags above, this does not require ENABLE_TAKE_BACK.
     */
    @Override
    public boolean m_6591_() {
        return ModConfigCommon.TAKE_BACK_IS_TREASURE_ONLY.get();
    }
    
    @Override
    public boolean m_6081_(ItemStack stack) {
    	// A disabled enchantment returns false before either list is consulted.
    	if(!ModConfigCommon.ENABLE_TAKE_BACK.get()) return false;
        // Check override
        Boolean override = EnchantmentConfigUtil.canEnchantBasedOnConfig(
                stack,
                ModConfigCommon.TAKE_BACK_WHITELIST.get(),
                ModConfigCommon.TAKE_BACK_BLACKLIST.get(),
                true
        );
        // A non-null list result is returned as is. A null result leaves the decision to the
        // category test.
        if (override != null) return override;

        return this.f_44672_.m_7454_(stack.m_41720_());
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.m_6081_(stack);
    }
}
