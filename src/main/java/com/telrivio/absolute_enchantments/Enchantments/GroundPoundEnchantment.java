/*
 * Defines a main-hand weapon enchantment with five levels whose rarity, costs, availability flags
 * and allowed items are taken from ModConfigCommon. The constructor reads rarity once, while the
 * other overrides read config on each call. Item eligibility has a single path through m_6081_,
 * which canApplyAtEnchantingTable calls. That path rejects everything when disabled and lets the
 * configured lists decide when they return non-null. Otherwise it relies on f_44672_ only, without
 * the axe or ranged-weapon additions used elsewhere.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class GroundPoundEnchantment extends Enchantment {

    public GroundPoundEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.WEAPON, new EquipmentSlot[]{
                EquipmentSlot.MAINHAND
        });
    }

    /**
     * Config names match regardless of case. An unknown value throws inside valueOf and is
     * replaced by RARE rather than stopping construction.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.GROUND_POUND_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.RARE;
        }
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public int m_6183_(int level) {
        // Returns one configured minimum for all five levels, and m_6175_ returns one maximum,
        // because neither uses its level argument.
        return ModConfigCommon.GROUND_POUND_MIN_COST.get();
    }

    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.GROUND_POUND_MAX_COST.get();
    }

    @Override
    public boolean m_6592_() {
        // False whenever the enable flag is off, and likewise in m_6594_ with the tradeable flag.
        return ModConfigCommon.ENABLE_GROUND_POUND.get() && ModConfigCommon.GROUND_POUND_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_GROUND_POUND.get() && ModConfigCommon.GROUND_POUND_IS_TRADEABLE.get();
    }

    @Override
    public boolean m_6591_() {
        return ModConfigCommon.GROUND_POUND_IS_TREASURE_ONLY.get();
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        if (!ModConfigCommon.ENABLE_GROUND_POUND.get()) return false;

        Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(stack, 
            ModConfigCommon.GROUND_POUND_WHITELIST.get(), 
            ModConfigCommon.GROUND_POUND_BLACKLIST.get(),
            false);
            
        if (configOverride != null) {
            return configOverride;
        }

        // Reached only when the lists return null; no instanceof checks widen what f_44672_
        // accepts.
        return f_44672_.m_7454_(stack.m_41720_());
    }
    
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return m_6081_(stack);
    }
}
