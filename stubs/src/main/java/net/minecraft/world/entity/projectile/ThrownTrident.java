// Stand-in of net.minecraft.world.entity.projectile.ThrownTrident (Minecraft 1.20.1; no loyalty or channeling).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Hits one entity for 8 plus the trident's enchantment bonus, then bounces off and falls; "DealtDamage" is saved. */
public class ThrownTrident extends AbstractArrow {
    private ItemStack tridentItem = new ItemStack(Items.f_42713_);
    private boolean dealtDamage;

    /**
     * Inherits the 0.6 water drag of other arrows here, where Minecraft's trident keeps 0.99 in
     * water.
     */
    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) { super(type, level); }

    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.TRIDENT, shooter, level);
        tridentItem = stack.m_41777_();
    }

    @Override protected ItemStack getPickupItem() { return tridentItem.m_41777_(); }

    @Override protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) { return dealtDamage ? null : super.findHitEntity(from, to); }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.m_82443_(), owner = m_19749_();
        float damage = 8.0F + (target instanceof LivingEntity l ? EnchantmentHelper.m_44833_(tridentItem, l.getMobType()) : 0.0F);
        dealtDamage = true;
        if (target.m_6469_(m_269291_().trident(this, owner == null ? this : owner), damage) && target instanceof LivingEntity l) doPostHurtEffects(l);
        m_20256_(m_20184_().m_82542_(-0.01, -0.1, -0.01));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The trident item itself is not saved, unlike Minecraft, which also writes it under
        // Trident.
        tag.m_128379_("DealtDamage", dealtDamage);
    }
}
