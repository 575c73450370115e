/*
 * Defines a crossbow enchantment with levels up to 3 that lists both the main hand and the off
 * hand as its slots, configured through the PRECISION entries of ModConfigCommon. Rarity is fixed
 * when the parent is constructed, and costs and flags are read from config each time they are
 * asked for. One shared item check serves the general path and the enchanting-table path: the
 * enable flag, then the whitelist/blacklist override, then the parent's category test.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class PrecisionEnchantment extends Enchantment {
	
    public PrecisionEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.CROSSBOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
    }
    
    /**
     * Uppercases the configured name, so "rare" matches RARE. Any exception, such as an unknown
     * name, falls back to UNCOMMON.
     */
    private static Rarity getRarityFromConfig() {
    	try {
    		return Rarity.valueOf(ModConfigCommon.PRECISION_RARITY.get().toUpperCase());
    	} catch (Exception e) {
    		return Rarity.UNCOMMON;
    	}
    }
    
    @Override
    public int m_6586_() {
        return 3; // MAX LEVEL
    }
    
    /**
     * The level argument is unused, so all three levels share the configured minimum and maximum
     * cost.
     */
    @Override
    public int m_6183_(int level) {
        return ModConfigCommon.PRECISION_MIN_COST.get(); // MIN COST
    }
    
    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.PRECISION_MAX_COST.get(); // MAX COST
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_PRECISION.get() && ModConfigCommon.PRECISION_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_PRECISION.get() && ModConfigCommon.PRECISION_IS_TRADEABLE.get();
    }
    
    /**
     * Only the treasure flag counts here, and ENABLE_PRECISION is not checked.
     */
    @Override
    public boolean m_6591_() {
        return ModConfigCommon.PRECISION_IS_TREASURE_ONLY.get();
    }
    
    @Override
    public boolean m_6081_(ItemStack stack) {
    	// This runs before the lists, so disabling the enchantment overrides any whitelist entry.
    	if(!ModConfigCommon.ENABLE_PRECISION.get()) return false;
        // Check override
        Boolean override = EnchantmentConfigUtil.canEnchantBasedOnConfig(
                stack,
                ModConfigCommon.PRECISION_WHITELIST.get(),
                ModConfigCommon.PRECISION_BLACKLIST.get(),
                false
        );
        // A non-null Boolean from the lists is final. A null result falls through to the category
        // test.
        if (override != null) return override;

        // Unlike LuckyStrikeEnchantment, the fallback adds no instanceof widening and relies on
        // the category test alone.
        return this.f_44672_.m_7454_(stack.m_41720_());
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.m_6081_(stack);
    }
}
