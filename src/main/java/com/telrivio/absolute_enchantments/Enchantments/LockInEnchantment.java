/*
 * Defines a single-level trident enchantment whose rarity, costs, availability flags and item
 * filter all come from the LOCK_IN entries of ModConfigCommon. Rarity is read only once, when the
 * constructor passes it to the parent. The cost and flag methods read config again on every call,
 * so config changes affect them without rebuilding the object. Both item entry points share one
 * check: the enable flag first, then the whitelist/blacklist override, then the parent's category
 * test.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class LockInEnchantment extends Enchantment{

    public LockInEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.TRIDENT, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    /**
     * Uppercases the configured name before Rarity.valueOf, so "rare" resolves to RARE. An unknown
     * name, a null value or any other exception thrown while reading falls back to VERY_RARE, so
     * construction does not fail.
     */
    private static Rarity getRarityFromConfig() {
    	try {
    		return Rarity.valueOf(ModConfigCommon.LOCK_IN_RARITY.get().toUpperCase());
    	} catch (Exception e) {
    		return Rarity.VERY_RARE;
    	}
    	}
    
    @Override
    public int m_6586_() {
        return 1; // MAX LEVEL
    }
    
    /**
     * The level argument is ignored, so every level gets the same configured cost window.
     */
    @Override
    public int m_6183_(int level) {
        return ModConfigCommon.LOCK_IN_MIN_COST.get(); // MIN COST
    }
    
    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.LOCK_IN_MAX_COST.get(); // MAX COST
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_LOCK_IN.get() && ModConfigCommon.LOCK_IN_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_LOCK_IN.get() && ModConfigCommon.LOCK_IN_IS_TRADEABLE.get();
    }
    
    /**
     * Reads only the treasure flag and, unlike the two flags above, does not consult
     * ENABLE_LOCK_IN.
     */
    @Override
    public boolean m_6591_() {
        return ModConfigCommon.LOCK_IN_IS_TREASURE_ONLY.get();
    }
    
    @Override
    public boolean m_6081_(ItemStack stack) {
    	// A disabled enchantment returns false before the lists are read, so neither list can
    	// re-enable it.
    	if(!ModConfigCommon.ENABLE_LOCK_IN.get()) return false;
        // Check override
        Boolean override = EnchantmentConfigUtil.canEnchantBasedOnConfig(
                stack,
                ModConfigCommon.LOCK_IN_WHITELIST.get(),
                ModConfigCommon.LOCK_IN_BLACKLIST.get(),
                false
        );
        // A non-null Boolean from the list check decides the result outright. A null result falls
        // through to the category test.
        if (override != null) return override;

        return this.f_44672_.m_7454_(stack.m_41720_());
    }
    
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.m_6081_(stack);
    }
    
    
}
