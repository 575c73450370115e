/*
 * Defines a main-hand weapon enchantment with two levels whose rarity, costs, availability flags
 * and allowed items come from ModConfigCommon. Rarity is taken once, when the constructor calls
 * the superclass, and the remaining overrides query config each time they run.
 * canApplyAtEnchantingTable routes through m_6081_. That method returns false while disabled,
 * returns the list verdict from EnchantmentConfigUtil when there is one, and otherwise accepts
 * what f_44672_ accepts plus axes.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class FrostAspectEnchantment extends Enchantment {

    public FrostAspectEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.WEAPON, new EquipmentSlot[]{
                EquipmentSlot.MAINHAND
        });
    }

    /**
     * A lower-case config value such as "very_rare" matches after toUpperCase. Anything that fails
     * to parse, including a null value, lands in the catch and gives RARE.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.FROST_ASPECT_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.RARE;
        }
    }

    @Override
    public int m_6586_() {
        return 2;
    }

    @Override
    public int m_6183_(int level) {
        // Both levels share one configured minimum and one configured maximum, because neither
        // cost method uses its level argument.
        return ModConfigCommon.FROST_ASPECT_MIN_COST.get();
    }

    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.FROST_ASPECT_MAX_COST.get();
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_FROST_ASPECT.get() && ModConfigCommon.FROST_ASPECT_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_FROST_ASPECT.get() && ModConfigCommon.FROST_ASPECT_IS_TRADEABLE.get();
    }

    @Override
    public boolean m_6591_() {
        // Consults only the treasure flag, without the enable flag checked by the two methods
        // above.
        return ModConfigCommon.FROST_ASPECT_IS_TREASURE_ONLY.get();
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        if (!ModConfigCommon.ENABLE_FROST_ASPECT.get()) return false;

        Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(stack, 
            ModConfigCommon.FROST_ASPECT_WHITELIST.get(), 
            ModConfigCommon.FROST_ASPECT_BLACKLIST.get(),
            false);
            
        if (configOverride != null) {
            return configOverride;
        }

        // An axe passes even when f_44672_ rejects it, because the instanceof test is checked as
        // an alternative.
        return f_44672_.m_7454_(stack.m_41720_()) || stack.m_41720_() instanceof AxeItem;
    }
    
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return m_6081_(stack);
    }
}
