// Stand-in of com.github.alexmodguy.alexscaves.server.enchantment.ACWeaponEnchantment (Alex's Caves 1.20.1).
package com.github.alexmodguy.alexscaves.server.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ACWeaponEnchantment extends Enchantment {
    private final int levelMax;

    public ACWeaponEnchantment(Enchantment.Rarity rarity, EnchantmentCategory category, int levelMax, EquipmentSlot... slots) {
        super(rarity, category, slots);
        this.levelMax = levelMax;
    }

    @Override public int m_6586_() { return levelMax; }
}
