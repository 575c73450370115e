// Stand-in of net.minecraft.world.entity.projectile.SpectralArrow (Minecraft 1.20.1).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Glow is fixed at 200 ticks; Minecraft reads the arrow's saved Duration, 200 by default.
 */
public class SpectralArrow extends AbstractArrow {
    public SpectralArrow(EntityType<? extends SpectralArrow> type, Level level) { super(type, level); }
    public SpectralArrow(Level level, LivingEntity shooter) { super(EntityType.SPECTRAL_ARROW, shooter, level); }

    @Override protected ItemStack getPickupItem() { return new ItemStack(Items.f_42737_); }

    /** The target glows for 10 seconds. */
    @Override protected void doPostHurtEffects(LivingEntity target) { target.addEffect(new MobEffectInstance(MobEffects.f_19619_, 200, 0), m_19749_()); }
}
