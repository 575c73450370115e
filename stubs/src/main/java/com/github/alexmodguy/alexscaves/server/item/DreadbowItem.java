// Stand-in of com.github.alexmodguy.alexscaves.server.item.DreadbowItem (Alex's Caves 1.20.1).
package com.github.alexmodguy.alexscaves.server.item;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DreadbowItem extends BowItem {
    public DreadbowItem(Item.Properties properties) { super(properties); }

    private static AbstractArrow arrow(Level level, ItemStack ammo, Player player) {
        return ((ArrowItem) (ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_)).m_6394_(level, ammo, player);
    }

    /** Release: a rain of arrows falls on the spot ahead, farther and denser with the draw; one ammo is used. */
    @Override
    public void m_5551_(ItemStack bow, Level level, LivingEntity living, int timeLeft) {
        if (!(living instanceof Player player)) return;
        float power = m_40661_(m_8105_(bow) - timeLeft);
        ItemStack ammo = player.m_6298_(bow);
        if (power < 0.1F || ammo.m_41619_()) return;
        if (!level.f_46443_) {
            Vec3 look = player.m_20252_(1.0F);
            RandomSource random = player.m_217043_();
            double x = player.m_20185_() + look.f_82479_ * 16.0D * power, y = player.m_20186_() + 12.0D, z = player.m_20189_() + look.f_82481_ * 16.0D * power;
            for (int i = 0, n = 4 + (int) (power * 4.0F); i < n; ++i) {
                AbstractArrow arrow = arrow(level, ammo, player);
                arrow.m_6034_(x + (random.m_188500_() - 0.5D) * 4.0D, y, z + (random.m_188500_() - 0.5D) * 4.0D);
                arrow.m_6686_(0.0D, -1.0D, 0.0D, 1.0F + power, 4.0F);
                level.m_7967_(arrow);
            }
        }
        ammo.m_41774_(1);
    }

    /** While drawn, fires an arrow every third tick, one ammo each. */
    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack bow, int timeLeft) {
        if (!(living instanceof Player player) || timeLeft % 3 != 0) return;
        ItemStack ammo = player.m_6298_(bow);
        if (ammo.m_41619_()) return;
        if (!level.f_46443_) {
            AbstractArrow arrow = arrow(level, ammo, player);
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.0F, 1.0F);
            level.m_7967_(arrow);
        }
        ammo.m_41774_(1);
    }
}
