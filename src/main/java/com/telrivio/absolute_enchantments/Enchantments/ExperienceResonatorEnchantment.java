/*
 * Defines an enchantment for either hand, with four levels, whose rarity, costs, availability
 * flags and allowed items come from ModConfigCommon. The constructor reads rarity once, and the
 * other overrides read config on each call. m_6081_ is the only eligibility path and
 * canApplyAtEnchantingTable shares it. It rejects everything while the enchantment is disabled and
 * lets the whitelist and blacklist decide when they return a value. Otherwise it accepts whatever
 * f_44672_ accepts, plus axes, bows, crossbows and tridents. m_5975_ also refuses the LUCKY_STRIKE
 * enchantment from ModEnchantments.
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

public class ExperienceResonatorEnchantment extends Enchantment {

    public ExperienceResonatorEnchantment() {
        super(getRarityFromConfig(), EnchantmentCategory.WEAPON, new EquipmentSlot[]{
                EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND
        });
    }

    /**
     * Matching ignores case because of toUpperCase. A missing or unrecognised name throws inside
     * the try and yields RARE instead of failing construction.
     */
    private static Rarity getRarityFromConfig() {
        try {
            return Rarity.valueOf(ModConfigCommon.EXPERIENCE_RESONATOR_RARITY.get().toUpperCase());
        } catch (Exception e) {
            return Rarity.RARE;
        }
    }

    @Override
    public int m_6586_() {
        return 4;
    }

    @Override
    public int m_6183_(int level) {
        // Every level returns the same configured minimum, and m_6175_ likewise returns the same
        // maximum, because the level argument is unused.
        return ModConfigCommon.EXPERIENCE_RESONATOR_MIN_COST.get();
    }

    @Override
    public int m_6175_(int level) {
        return ModConfigCommon.EXPERIENCE_RESONATOR_MAX_COST.get();
    }

    @Override
    public boolean m_6592_() {
        return ModConfigCommon.ENABLE_EXPERIENCE_RESONATOR.get() && ModConfigCommon.EXPERIENCE_RESONATOR_IS_DISCOVERABLE.get();
    }

    @Override
    public boolean m_6594_() {
        return ModConfigCommon.ENABLE_EXPERIENCE_RESONATOR.get() && ModConfigCommon.EXPERIENCE_RESONATOR_IS_TRADEABLE.get();
    }

    @Override
    public boolean m_6591_() {
        // Reads only the treasure flag and not the enable flag, so this can return true while the
        // enchantment is disabled.
        return ModConfigCommon.EXPERIENCE_RESONATOR_IS_TREASURE_ONLY.get();
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        if (!ModConfigCommon.ENABLE_EXPERIENCE_RESONATOR.get()) return false;

        Boolean configOverride = EnchantmentConfigUtil.canEnchantBasedOnConfig(stack, 
            ModConfigCommon.EXPERIENCE_RESONATOR_WHITELIST.get(), 
            ModConfigCommon.EXPERIENCE_RESONATOR_BLACKLIST.get(),
            false);
            
        if (configOverride != null) {
            return configOverride;
        }

        // The instanceof tests widen what f_44672_ accepts. A bow, for example, passes here even
        // when f_44672_ rejects it, and the || chain stops at the first test that succeeds.
        return f_44672_.m_7454_(stack.m_41720_()) || stack.m_41720_() instanceof AxeItem 
                || stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem 
                || stack.m_41720_() instanceof TridentItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return m_6081_(stack);
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Both parts must hold, so anything the superclass already rejects stays rejected.
        // LUCKY_STRIKE is refused by comparing against the instance returned from
        // ModEnchantments.LUCKY_STRIKE.get().
        return super.m_5975_(other) && other != ModEnchantments.LUCKY_STRIKE.get();
    }
}
