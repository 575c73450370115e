// Stand-in of net.minecraft.world.item.ArrowItem (Minecraft 1.20.1, Forge 47). Tipped and spectral arrows are subclasses made in Items.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) { super(properties); }

    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) { return new Arrow(level, shooter); }

    /** Forge: Infinity on the bow keeps plain arrows (this exact class) only. */
    public boolean isInfinite(ItemStack stack, ItemStack bow, Player player) {
        return EnchantmentHelper.m_44843_(Enchantments.f_44952_, bow) > 0 && getClass() == ArrowItem.class;
    }
}
