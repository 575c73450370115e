// Stand-in of net.minecraft.world.item.enchantment.DamageEnchantment (Minecraft 1.20.1): type 0 sharpness, 1 smite, 2 bane of arthropods.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;

public class DamageEnchantment extends Enchantment {
    public final int f_44621_;

    /**
     * All three types keep the base enchanting costs, whereas Minecraft gives each type its own
     * per-level cost table.
     */
    public DamageEnchantment(Enchantment.Rarity rarity, int type, EquipmentSlot... slots) {
        super(rarity, EnchantmentCategory.WEAPON, slots);
        this.f_44621_ = type;
    }

    @Override public int m_6586_() { return 5; }

    @Override
    public float m_7335_(int level, MobType mobType) {
        if (f_44621_ == 0) return 1.0F + Math.max(0, level - 1) * 0.5F;
        if (f_44621_ == 1 && mobType == MobType.f_21641_) return level * 2.5F;
        return f_44621_ == 2 && mobType == MobType.f_21642_ ? level * 2.5F : 0.0F;
    }

    @Override protected boolean m_5975_(Enchantment other) { return !(other instanceof DamageEnchantment); }

    @Override public boolean m_6081_(ItemStack stack) { return stack.m_41720_() instanceof AxeItem || super.m_6081_(stack); }
}
