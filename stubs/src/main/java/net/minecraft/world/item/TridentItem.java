// Stand-in of net.minecraft.world.item.TridentItem (Minecraft 1.20.1).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TridentItem extends Item {
    public TridentItem(Item.Properties properties) { super(properties); }

    /** After 10 ticks of use: throws the trident, or with Riptide (in water or rain) launches the player (lifted 1.2 off the ground). */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || m_8105_(stack) - timeLeft < 10) return;
        int riptide = EnchantmentHelper.m_44843_(Enchantments.f_44957_, stack);
        if (riptide > 0 && !player.m_20070_()) return;
        boolean creative = player.m_150110_().f_35937_;
        if (!level.f_46443_) {
            stack.m_41622_(1, player, p -> {});
            if (riptide == 0) {
                ThrownTrident trident = new ThrownTrident(level, player, stack);
                trident.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 1.0F);
                if (creative) trident.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                level.m_7967_(trident);
                // This empties the held stack in place, whereas Minecraft removes that stack from
                // the player's inventory and also plays the throw sound.
                if (!creative) stack.m_41764_(0);
            }
        }
        if (riptide > 0) {
            double yRot = Math.toRadians(player.m_146908_()), xRot = Math.toRadians(player.m_146909_());
            double x = -Math.sin(yRot) * Math.cos(xRot), y = -Math.sin(xRot), z = Math.cos(yRot) * Math.cos(xRot);
            double scale = 3.0D * ((1.0D + riptide) / 4.0D) / Math.sqrt(x * x + y * y + z * z);
            player.m_20256_(player.m_20184_().m_82520_(x * scale, y * scale, z * scale));
            player.startAutoSpinAttack(20);
            if (player.m_20096_()) player.move(new Vec3(0, 1.2, 0));
        }
    }

    @Override public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public boolean use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        return stack.m_41773_() < stack.m_41776_() - 1 && (EnchantmentHelper.m_44843_(Enchantments.f_44957_, stack) <= 0 || player.m_20070_());
    }
}
