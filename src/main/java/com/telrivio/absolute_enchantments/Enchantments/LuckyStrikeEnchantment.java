/*
 * Defines a main-hand weapon enchantment with levels up to 4, configured through the LUCKY_STRIKE
 * entries of ModConfigCommon. Rarity is fixed when the object is constructed, while the cost and
 * flag methods read config again on each call. The item check is shared by the enchanting-table
 * path and the general check, and it widens the weapon category to axes, bows, crossbows and
 * tridents. A further override takes the parent's answer for another enchantment and forces it to
 * false for the one registered as EXPERIENCE_RESONATOR.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class LuckyStrikeEnchantment extends Enchantment{

    public LuckyStrikeEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    /**
     * Uppercases the configured name, so "rare" becomes RARE. An unknown name or any exception
     * falls back to RARE.
     */
    private static Rarity getRarityFromConfig() {
    	try {
    		return Rarity.valueOf(ModConfigCommon.LUCKY_STRIKE_RARITY.get().toUpperCase());
    	} catch (Exception e) {
    		return Rarity.RARE;
    	}
    	}
    
    @Override
    public int m_6586_() {
        return 4; // MAX LEVEL
    }
    
    /**
     * The level is ignored, so level 1 and level 4 get identical minimum and maximum costs.
     */
    @Override
    public int m_6183_(int level) {
        return ModConfigCommon.LUCKY_STRIKE_MIN_COST.get(); // MIN COST
    }
    
    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.LUCKY_STRIKE_MAX_COST.get(); // MAX COST
    }
    
    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_LUCKY_STRIKE.get() && ModConfigCommon.LUCKY_STRIKE_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_LUCKY_STRIKE.get() && ModConfigCommon.LUCKY_STRIKE_IS_TRADEABLE.get();
    }
    
    /**
     * Depends only on the treasure flag, whatever ENABLE_LUCKY_STRIKE says.
     */
    @Override
    public boolean m_6591_() {
        return ModConfigCommon.LUCKY_STRIKE_IS_TREASURE_ONLY.get();
    }
    
    @Override
    public boolean m_6081_(ItemStack stack) {
    	// The enable flag is checked before the lists, so a disabled enchantment rejects every
    	// item.
    	if(!ModConfigCommon.ENABLE_LUCKY_STRIKE.get()) return false;
        // Check override
        Boolean override = EnchantmentConfigUtil.canEnchantBasedOnConfig(
                stack,
                ModConfigCommon.LUCKY_STRIKE_WHITELIST.get(),
                ModConfigCommon.LUCKY_STRIKE_BLACKLIST.get(),
                false
        );
        if (override != null) return override;

        // This is the fallback when the lists give no answer: the category test, or any instanceof
        // match on AxeItem, BowItem, CrossbowItem or TridentItem, subclasses included. A crossbow
        // therefore passes even when the category test alone would reject it.
        return this.f_44672_.m_7454_(stack.m_41720_()) || stack.m_41720_() instanceof AxeItem
                || stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem || stack.m_41720_() instanceof TridentItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.m_6081_(stack);
    }
    
    /**
     * Keeps every exclusion the parent already applies and adds one: the result is false when
     * other is the same instance that the EXPERIENCE_RESONATOR registry object returns. The
     * comparison is by reference.
     */
    @Override
    protected boolean m_5975_(Enchantment other) {
      return super.m_5975_(other) && other != ModEnchantments.EXPERIENCE_RESONATOR.get();
    }

    
}
