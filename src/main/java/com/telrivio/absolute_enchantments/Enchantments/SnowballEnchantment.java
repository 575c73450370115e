/*
 * Defines an armor enchantment with levels up to 3 that covers all four armor slots, configured
 * through the SNOWBALL entries of ModConfigCommon. Rarity is fixed at construction, while the
 * costs and flags read config on each call. The item check, shared with the enchanting-table path,
 * consults the enable flag, then the whitelist/blacklist override, then the parent's armor
 * category test.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SnowballEnchantment extends Enchantment{

    public SnowballEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }
    
    /**
     * Uppercases the configured name, so "common" gives COMMON. An unknown name or any other
     * exception falls back to VERY_RARE.
     */
    private static Rarity getRarityFromConfig() {
    	try {
    		return Rarity.valueOf(ModConfigCommon.SNOWBALL_RARITY.get().toUpperCase());
    	} catch (Exception e) {
    		return Rarity.VERY_RARE;
    	}
    }
    
    @Override
    public int m_6586_() {
        return 3; // MAX LEVEL
    }
    
    /**
     * The level is unused, so all three levels report the same configured cost range.
     */
    @Override
    public int m_6183_(int level) {
        return ModConfigCommon.SNOWBALL_MIN_COST.get(); // MIN COST
    }
    
    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.SNOWBALL_MAX_COST.get(); // MAX COST
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_SNOWBALL.get() && ModConfigCommon.SNOWBALL_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_SNOWBALL.get() && ModConfigCommon.SNOWBALL_IS_TRADEABLE.get();
    }
    
    /**
     * Reads only the treasure flag and ignores ENABLE_SNOWBALL.
     */
    @Override
    public boolean m_6591_() {
        return ModConfigCommon.SNOWBALL_IS_TREASURE_ONLY.get();
    }
    
    @Override
    public boolean m_6081_(ItemStack stack) {
    	// This short-circuits before the lists, so a disabled enchantment rejects every item.
    	if(!ModConfigCommon.ENABLE_SNOWBALL.get()) return false;
        // Check override
        Boolean override = EnchantmentConfigUtil.canEnchantBasedOnConfig(
                stack,
                ModConfigCommon.SNOWBALL_WHITELIST.get(),
                ModConfigCommon.SNOWBALL_BLACKLIST.get(),
                true
        );
        // This class passes true as the last list-check argument, as TakeBackEnchantment does,
        // where the weapon and crossbow enchantments pass false. A non-null answer is final, and a
        // null answer falls through to the category test.
        if (override != null) return override;

        return this.f_44672_.m_7454_(stack.m_41720_());
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.m_6081_(stack);
    }

}
