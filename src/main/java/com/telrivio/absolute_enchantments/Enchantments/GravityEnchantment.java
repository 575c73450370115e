/*
 * Defines a main-hand weapon enchantment with three levels whose rarity, costs, availability flags
 * and allowed items all come from ModConfigCommon. The rarity is resolved once, as an argument to
 * the superclass constructor, so later config changes do not affect it. The other values are
 * re-read on each call. m_6081_, which canApplyAtEnchantingTable reuses, checks the enable flag,
 * then the whitelist and blacklist, and otherwise falls back to f_44672_ or any axe.
 */
package com.telrivio.absolute_enchantments.Enchantments;

import com.telrivio.absolute_enchantments.config.EnchantmentConfigUtil;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class GravityEnchantment extends Enchantment {

    public GravityEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.WEAPON, new EquipmentSlot[]{
                EquipmentSlot.MAINHAND
        });
    }

    /**
     * Upper-casing lets "epic" style lower-case input match enum names. Any failure during lookup
     * is caught and RARE is used instead.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.GRAVITY_RARITY.get().toUpperCase());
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
        // The level argument is unused, so all three levels draw on the same configured minimum,
        // and m_6175_ likewise uses the same maximum.
        return ModConfigCommon.GRAVITY_MIN_COST.get();
    }

    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.GRAVITY_MAX_COST.get();
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_GRAVITY.get() && ModConfigCommon.GRAVITY_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_GRAVITY.get() && ModConfigCommon.GRAVITY_IS_TRADEABLE.get();
    }

    @Override
    public boolean m_6591_() {
        // Does not check the enable flag, so its result depends on the treasure flag alone.
        return ModConfigCommon.GRAVITY_IS_TREASURE_ONLY.get();
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        if (!ModConfigCommon.ENABLE_GRAVITY.get()) return false;

        Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(stack, 
            ModConfigCommon.GRAVITY_WHITELIST.get(), 
            ModConfigCommon.GRAVITY_BLACKLIST.get(),
            false);
            
        // Only a null result reaches the f_44672_ and axe checks; true or false from the lists is
        // returned as is.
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
