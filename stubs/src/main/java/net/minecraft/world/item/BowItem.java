// Stand-in of net.minecraft.world.item.BowItem (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }

    /** Fires one arrow with power from the time drawn; Infinity and creative keep the ammo. */
    @Override
    public void m_5551_(ItemStack bow, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        boolean creative = player.m_150110_().f_35937_;
        boolean keepAmmo = creative || EnchantmentHelper.m_44843_(Enchantments.f_44952_, bow) > 0;
        ItemStack ammo = player.m_6298_(bow);
        if (ammo.m_41619_() && !keepAmmo) return;
        if (ammo.m_41619_()) ammo = new ItemStack(Items.f_42412_);
        // No ArrowLooseEvent is posted, unlike Forge, whose handlers may change the charge or
        // cancel the shot.
        float power = m_40661_(m_8105_(bow) - timeLeft);
        if (power < 0.1F) return;
        boolean free = creative || ammo.m_41720_() instanceof ArrowItem a && a.isInfinite(ammo, bow, player);
        if (!level.f_46443_) {
            ArrowItem arrowItem = (ArrowItem) (ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_);
            AbstractArrow arrow = arrowItem.m_6394_(level, ammo, player);
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
            if (power == 1.0F) arrow.m_36762_(true);
            int pow = EnchantmentHelper.m_44843_(Enchantments.f_44988_, bow);
            if (pow > 0) arrow.m_36781_(arrow.m_36789_() + pow * 0.5D + 0.5D);
            int punch = EnchantmentHelper.m_44843_(Enchantments.f_44989_, bow);
            if (punch > 0) arrow.m_36735_(punch);
            if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, bow) > 0) arrow.m_20254_(100);
            // The break callback is empty; Minecraft broadcasts the item-break event for the used
            // hand.
            bow.m_41622_(1, player, p -> {});
            if (free || creative && (ammo.m_150930_(Items.f_42737_) || ammo.m_150930_(Items.f_42738_))) arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            level.m_7967_(arrow);
        }
        if (!free && !creative) ammo.m_41774_(1);
    }

    public static float m_40661_(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override public int m_8105_(ItemStack stack) { return 72000; }

    /**
     * No ArrowNockEvent is posted, unlike Forge, and using starts in Player.useItem rather than
     * here.
     */
    @Override
    public boolean use(Level level, Player player, InteractionHand hand) {
        return player.m_150110_().f_35937_ || !player.m_6298_(player.m_21120_(hand)).m_41619_();
    }

    @Override public Predicate<ItemStack> m_6437_() { return f_43005_; }
}
