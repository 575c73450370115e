/*
 * Defines a single-level main-hand weapon enchantment whose rarity, costs, availability flags and
 * allowed items are read from ModConfigCommon. The constructor fixes rarity once, while every
 * other override reads its config value at call time. canApplyAtEnchantingTable and m_6081_ share
 * one check. A disabled enchantment accepts nothing, a non-null answer from the whitelist and
 * blacklist is final, and otherwise f_44672_ alone decides, with no extra item types added.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class FirstBloodEnchantment extends Enchantment {

    public FirstBloodEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.WEAPON, new EquipmentSlot[]{
                EquipmentSlot.MAINHAND
        });
    }

    /**
     * toUpperCase makes the config name case-insensitive. An invalid name throws
     * IllegalArgumentException, which is caught so construction still succeeds with RARE.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.FIRST_BLOOD_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.RARE;
        }
    }

    @Override
    public int m_6586_() {
        return 1; // First Blood only goes up to Level 1
    }

    @Override
    public int m_6183_(int level) {
        // Ignores level, although with only one level that makes no difference here.
        return ModConfigCommon.FIRST_BLOOD_MIN_COST.get();
    }

    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.FIRST_BLOOD_MAX_COST.get();
    }

    @Override
    public boolean m_6592_() {
        // Needs both the enable flag and the discoverable flag to be true, and m_6594_ pairs the
        // enable flag with the tradeable flag in the same way.
        return ModConfigCommon.ENABLE_FIRST_BLOOD.get() && ModConfigCommon.FIRST_BLOOD_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_FIRST_BLOOD.get() && ModConfigCommon.FIRST_BLOOD_IS_TRADEABLE.get();
    }

    @Override
    public boolean m_6591_() {
        return ModConfigCommon.FIRST_BLOOD_IS_TREASURE_ONLY.get();
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        if (!ModConfigCommon.ENABLE_FIRST_BLOOD.get()) return false;

        Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(stack, 
            ModConfigCommon.FIRST_BLOOD_WHITELIST.get(), 
            ModConfigCommon.FIRST_BLOOD_BLACKLIST.get(),
            false);
            
        // A null result means neither list settled the question, so control falls through to
        // f_44672_.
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
