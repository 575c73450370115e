/*
 * Defines a main-hand weapon enchantment with levels up to 3, configured through the PAIN_CYCLE
 * entries of ModConfigCommon. Rarity is chosen once, when the parent is constructed, and the other
 * methods read config on every call. Item acceptance is one shared check: the enable flag, then
 * the whitelist/blacklist override, then the weapon category test widened to axes.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class PainCycleEnchantment extends Enchantment {
	
    public PainCycleEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    /**
     * Uppercases the configured name before Rarity.valueOf, so "uncommon" gives UNCOMMON. Any
     * exception, including one from an unknown name or a null value, yields VERY_RARE.
     */
    private static Rarity getRarityFromConfig() {
    	try {
    		return Rarity.valueOf(ModConfigCommon.PAIN_CYCLE_RARITY.get().toUpperCase());
    	} catch (Exception e) {
    		return Rarity.VERY_RARE;
    	}
    	}
    
    @Override
    public int m_6586_() {
        return 3; // MAX LEVEL
    }
    
    /**
     * The level is ignored, so levels 1 to 3 share one configured cost range.
     */
    @Override
    public int m_6183_(int level) {
        return ModConfigCommon.PAIN_CYCLE_MIN_COST.get(); // MIN COST
    }
    
    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.PAIN_CYCLE_MAX_COST.get(); // MAX COST
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_PAIN_CYCLE.get() && ModConfigCommon.PAIN_CYCLE_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_PAIN_CYCLE.get() && ModConfigCommon.PAIN_CYCLE_IS_TRADEABLE.get();
    }
    
    /**
     * Unlike the availability flags above, this does not require ENABLE_PAIN_CYCLE.
     */
    @Override
    public boolean m_6591_() {
        return ModConfigCommon.PAIN_CYCLE_IS_TREASURE_ONLY.get();
    }
    
    @Override
    public boolean m_6081_(ItemStack stack) {
    	// A disabled enchantment rejects every item before the lists are read.
    	if(!ModConfigCommon.ENABLE_PAIN_CYCLE.get()) return false;
        // Check override
        Boolean override = EnchantmentConfigUtil.canEnchantBasedOnConfig(
                stack,
                ModConfigCommon.PAIN_CYCLE_WHITELIST.get(),
                ModConfigCommon.PAIN_CYCLE_BLACKLIST.get(),
                false
        );
        // A non-null list decision wins. A null result continues to the fallback below.
        if (override != null) return override;

        // Any AxeItem instance passes here even if the category test rejects it, but only when the
        // list check returned null.
        return this.f_44672_.m_7454_(stack.m_41720_()) || stack.m_41720_() instanceof AxeItem;
    }
   
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.m_6081_(stack);
    }

}
