// Stand-in of net.minecraft.world.item.ProjectileWeaponItem (Minecraft 1.20.1).
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

/**
 * Lacks vanilla's arrow-or-firework predicate, the abstract default projectile range and the
 * enchantability of 1.
 */
public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> f_43005_ = s -> s.m_204117_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("minecraft", "arrows")));

    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }

    public abstract Predicate<ItemStack> m_6437_();
    public Predicate<ItemStack> m_6442_() { return m_6437_(); }

    /** The ammo held in the offhand, then the main hand, or EMPTY. */
    public static ItemStack m_43010_(LivingEntity entity, Predicate<ItemStack> isAmmo) {
        if (isAmmo.test(entity.m_21120_(InteractionHand.OFF_HAND))) return entity.m_21120_(InteractionHand.OFF_HAND);
        return isAmmo.test(entity.m_21120_(InteractionHand.MAIN_HAND)) ? entity.m_21120_(InteractionHand.MAIN_HAND) : ItemStack.f_41583_;
    }
}
