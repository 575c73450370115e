/*
 * Defines a main-hand weapon enchantment with three levels. Its enchanting costs rise by 10 for
 * each level above the first, starting from configured bases in ModConfigCommon. Rarity is fixed
 * when the constructor runs, while the availability flags and item checks read config on each
 * call. canApplyAtEnchantingTable delegates to m_6081_. That method applies the enable flag first,
 * then the whitelist and blacklist, and finally accepts what f_44672_ accepts or any axe.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ExplodingEnchantment extends Enchantment {

    public ExplodingEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.WEAPON, new EquipmentSlot[]{
                EquipmentSlot.MAINHAND
        });
    }

    /**
     * A config value like "uncommon" is upper-cased before matching. Any name valueOf cannot match
     * is caught and replaced by RARE.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.EXPLODING_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.RARE;
        }
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public int m_6183_(int level) {
        // The cost grows by 10 per level past the first. With a configured minimum of 15, level 1
        // costs 15, level 2 costs 25 and level 3 costs 35.
        return ModConfigCommon.EXPLODING_MIN_COST.get() + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // Uses the same 10-per-level step as the minimum, so the gap between the configured
        // maximum and minimum is the same at every level.
        return ModConfigCommon.EXPLODING_MAX_COST.get() + (level - 1) * 10;
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_EXPLODING.get() && ModConfigCommon.EXPLODING_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_EXPLODING.get() && ModConfigCommon.EXPLODING_IS_TRADEABLE.get();
    }

    @Override
    public boolean m_6591_() {
        // Unlike m_6592_ and m_6594_, this does not check the enable flag.
        return ModConfigCommon.EXPLODING_IS_TREASURE_ONLY.get();
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        if (!ModConfigCommon.ENABLE_EXPLODING.get()) return false;

        Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(stack, 
            ModConfigCommon.EXPLODING_WHITELIST.get(), 
            ModConfigCommon.EXPLODING_BLACKLIST.get(),
            false);
            
        // A non-null result from the lists is final; null falls through to f_44672_ or an axe.
        if (configOverride != null) {
            return configOverride;
        }

        return f_44672_.m_7454_(stack.m_41720_()) || stack.m_41720_() instanceof AxeItem;
    }
    
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return m_6081_(stack);
    }
}
