// Stand-in of net.minecraft.world.item.CrossbowItem (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Item.Properties properties) { super(properties); }

    /** Host stand-in of use(): a charged crossbow shoots and uncharges (false); an uncharged one starts charging if there is ammo. */
    @Override
    public boolean use(Level level, Player player, InteractionHand hand) {
        ItemStack crossbow = player.m_21120_(hand);
        if (m_40932_(crossbow)) {
            m_40887_(level, player, hand, crossbow, 3.15F, 1.0F);
            m_40884_(crossbow, false);
            return false;
        }
        return !player.m_6298_(crossbow).m_41619_();
    }

    /** Loads the ammo once fully drawn. */
    @Override
    public void m_5551_(ItemStack crossbow, Level level, LivingEntity entity, int timeLeft) {
        float progress = Math.min(1.0F, (float) (m_8105_(crossbow) - timeLeft) / m_40939_(crossbow));
        if (progress >= 1.0F && !m_40932_(crossbow) && m_40859_(entity, crossbow)) m_40884_(crossbow, true);
    }

    private static boolean m_40859_(LivingEntity entity, ItemStack crossbow) {
        int shots = EnchantmentHelper.m_44843_(Enchantments.f_44959_, crossbow) == 0 ? 1 : 3;
        boolean creative = entity instanceof Player p && p.m_150110_().f_35937_;
        ItemStack ammo = entity.m_6298_(crossbow);
        ItemStack copy = ammo.m_41777_();
        for (int k = 0; k < shots; ++k) {
            if (k > 0) ammo = copy.m_41777_();
            if (ammo.m_41619_() && creative) { ammo = new ItemStack(Items.f_42412_); copy = ammo.m_41777_(); }
            if (!m_40862_(entity, crossbow, ammo, k > 0, creative)) return false;
        }
        return true;
    }

    private static boolean m_40862_(LivingEntity shooter, ItemStack crossbow, ItemStack ammo, boolean extraShot, boolean creative) {
        if (ammo.m_41619_()) return false;
        boolean keep = creative && ammo.m_41720_() instanceof ArrowItem;
        // In this stub the split ammo stack simply stays where it is once it is emptied, whereas
        // Minecraft also removes an emptied stack from a player's inventory at this point.
        ItemStack loaded = !keep && !creative && !extraShot ? ammo.m_41620_(1) : ammo.m_41777_();
        m_40928_(crossbow, loaded);
        return true;
    }

    public static boolean m_40932_(ItemStack crossbow) { CompoundTag t = crossbow.m_41783_(); return t != null && t.m_128471_("Charged"); }
    public static void m_40884_(ItemStack crossbow, boolean charged) { crossbow.m_41784_().m_128379_("Charged", charged); }

    private static void m_40928_(ItemStack crossbow, ItemStack ammo) {
        CompoundTag tag = crossbow.m_41784_();
        ListTag list = tag.m_128425_("ChargedProjectiles", 9) ? tag.m_128437_("ChargedProjectiles", 10) : new ListTag();
        list.add(ammo.m_41739_(new CompoundTag()));
        tag.m_128365_("ChargedProjectiles", list);
    }

    private static List<ItemStack> m_40941_(ItemStack crossbow) {
        List<ItemStack> out = new ArrayList<>();
        CompoundTag tag = crossbow.m_41783_();
        if (tag != null && tag.m_128425_("ChargedProjectiles", 9)) {
            ListTag list = tag.m_128437_("ChargedProjectiles", 10);
            for (int i = 0; i < list.size(); ++i) out.add(ItemStack.m_41712_(list.m_128728_(i)));
        }
        return out;
    }

    /** Shoots every charged projectile (the 2nd and 3rd at -10 and +10 degrees), then clears them. */
    public static void m_40887_(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow, float velocity, float inaccuracy) {
        List<ItemStack> ammo = m_40941_(crossbow);
        boolean creative = shooter instanceof Player p && p.m_150110_().f_35937_;
        for (int i = 0; i < ammo.size(); ++i) {
            if (ammo.get(i).m_41619_() || level.f_46443_) continue;
            float angle = i == 0 ? 0.0F : i == 1 ? -10.0F : 10.0F;
            AbstractArrow arrow = m_40914_(level, shooter, crossbow, ammo.get(i));
            if (creative || angle != 0.0F) arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            // The view turned about the shooter's up vector (the view at pitch - 90): v cos a + (up x v) sin a.
            Vec3 v = shooter.m_20252_(1.0F);
            double p = Math.toRadians(shooter.m_146909_() - 90), yaw = Math.toRadians(-shooter.m_146908_()), c = Math.cos(Math.toRadians(angle)), s = Math.sin(Math.toRadians(angle));
            double ux = Math.sin(yaw) * Math.cos(p), uy = -Math.sin(p), uz = Math.cos(yaw) * Math.cos(p);
            arrow.m_6686_(v.f_82479_ * c + (uy * v.f_82481_ - uz * v.f_82480_) * s, v.f_82480_ * c + (uz * v.f_82479_ - ux * v.f_82481_) * s,
                    v.f_82481_ * c + (ux * v.f_82480_ - uy * v.f_82479_) * s, velocity, inaccuracy);
            crossbow.m_41622_(1, shooter, e -> {});
            level.m_7967_(arrow);
        }
        CompoundTag tag = crossbow.m_41783_();
        if (tag != null) tag.m_128365_("ChargedProjectiles", new ListTag());
    }

    /**
     * Only the arrow type and the crit flag carry over here, whereas Minecraft also marks the
     * arrow as shot from a crossbow, gives it the crossbow hit sound and sets its pierce level
     * from the Piercing enchantment.
     */
    private static AbstractArrow m_40914_(Level level, LivingEntity shooter, ItemStack crossbow, ItemStack ammo) {
        ArrowItem arrowItem = (ArrowItem) (ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_);
        AbstractArrow arrow = arrowItem.m_6394_(level, ammo, shooter);
        if (shooter instanceof Player) arrow.m_36762_(true);
        return arrow;
    }

    public static int m_40939_(ItemStack crossbow) {
        int quick = EnchantmentHelper.m_44843_(Enchantments.f_44960_, crossbow);
        return quick == 0 ? 25 : 25 - 5 * quick;
    }

    @Override public int m_8105_(ItemStack stack) { return m_40939_(stack) + 3; }

    /**
     * This class does not override m_6442_, so held ammo is limited to arrows as well, whereas
     * Minecraft's crossbow also accepts firework rockets held in a hand and launches them as
     * rockets.
     */
    @Override public Predicate<ItemStack> m_6437_() { return f_43005_; }
}
