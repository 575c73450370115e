// Stand-in of net.minecraftforge.common.extensions.IForgeEnchantment (Forge 47).
package net.minecraftforge.common.extensions;

import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public interface IForgeEnchantment {
    /** The damage bonus for the enchanted stack; by default the vanilla one. */
    default float getDamageBonus(int level, MobType mobType, ItemStack enchantedItem) { return ((Enchantment) this).m_7335_(level, mobType); }
}
