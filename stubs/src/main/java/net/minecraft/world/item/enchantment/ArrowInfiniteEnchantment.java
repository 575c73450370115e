// Stand-in of net.minecraft.world.item.enchantment.ArrowInfiniteEnchantment (Minecraft 1.20.1).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class ArrowInfiniteEnchantment extends Enchantment {
    /**
     * The base costs are kept (11 to 16 at level 1), unlike Minecraft, where this enchantment
     * costs 20 to 50.
     */
    public ArrowInfiniteEnchantment(Enchantment.Rarity rarity, EquipmentSlot... slots) { super(rarity, EnchantmentCategory.BOW, slots); }

    @Override protected boolean m_5975_(Enchantment other) { return other != Enchantments.f_44962_ && super.m_5975_(other); }
}
