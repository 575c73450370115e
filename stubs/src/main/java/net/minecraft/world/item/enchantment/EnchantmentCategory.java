// Stand-in of net.minecraft.world.item.enchantment.EnchantmentCategory (Minecraft 1.20.1).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/**
 * Holds only eight of the vanilla categories; the library also has head, chest and leg armour,
 * wearable, fishing rod and vanishable ones.
 */
public enum EnchantmentCategory {
    ARMOR { @Override public boolean m_7454_(Item item) { return item instanceof ArmorItem; } },
    ARMOR_FEET { @Override public boolean m_7454_(Item item) { return item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.FEET; } },
    WEAPON { @Override public boolean m_7454_(Item item) { return item instanceof SwordItem; } },
    DIGGER { @Override public boolean m_7454_(Item item) { return item instanceof DiggerItem; } },
    TRIDENT { @Override public boolean m_7454_(Item item) { return item instanceof TridentItem; } },
    BREAKABLE { @Override public boolean m_7454_(Item item) { return item.m_41465_(); } },
    BOW { @Override public boolean m_7454_(Item item) { return item instanceof BowItem; } },
    CROSSBOW { @Override public boolean m_7454_(Item item) { return item instanceof CrossbowItem; } };

    public abstract boolean m_7454_(Item item);
}
