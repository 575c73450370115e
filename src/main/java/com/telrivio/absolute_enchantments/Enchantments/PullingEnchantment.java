/*
 * Defines a crossbow enchantment with levels up to 2 that lists both hands as slots, configured
 * through the PULLING entries of ModConfigCommon. Rarity is read once, at construction, while the
 * cost and flag methods read config on every call. Item acceptance follows one path shared by both
 * entry points: the enable flag, then the whitelist/blacklist override, then the parent's category
 * test.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class PullingEnchantment extends Enchantment {

    public PullingEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.CROSSBOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
    }

    /**
     * Uppercases the configured name before Rarity.valueOf, so "very_rare" gives VERY_RARE. Any
     * exception returns UNCOMMON.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.PULLING_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.UNCOMMON;
        }
    }

    @Override
    public int m_6586_() {
        return 2; // MAX LEVEL
    }
    
    /**
     * The level is ignored, so levels 1 and 2 get the same configured costs.
     */
    @Override
    public int m_6183_(int level) {
        return ModConfigCommon.PULLING_MIN_COST.get(); // MIN COST
    }
    
    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.PULLING_MAX_COST.get(); // MAX COST
    }
    
    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_PULLING.get() && ModConfigCommon.PULLING_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_PULLING.get() && ModConfigCommon.PULLING_IS_TRADEABLE.get();
    }
    
    /**
     * Unlike the two flags above, this does not consult ENABLE_PULLING.
     */
    @Override
    public boolean m_6591_() {
        return ModConfigCommon.PULLING_IS_TREASURE_ONLY.get();
    }
    
    @Override
    public boolean m_6081_(ItemStack stack) {
    	// Disabling the enchantment rejects every item, whatever the lists contain.
    	if(!ModConfigCommon.ENABLE_PULLING.get()) return false;
        // Check override
        Boolean override = EnchantmentConfigUtil.canEnchantBasedOnConfig(
                stack,
                ModConfigCommon.PULLING_WHITELIST.get(),
                ModConfigCommon.PULLING_BLACKLIST.get(),
                false
        );
        // A non-null list answer is returned directly. A null answer means the category test
        // decides.
        if (override != null) return override;

        return this.f_44672_.m_7454_(stack.m_41720_());
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.m_6081_(stack);
    }
}
