// Stand-in of net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.item.enchantment;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeEnchantment;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment implements IForgeEnchantment {
    private final EquipmentSlot[] f_44671_;
    private final Enchantment.Rarity f_44674_;
    public final EnchantmentCategory f_44672_;
    protected String f_44673_;

    protected Enchantment(Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.f_44674_ = rarity;
        this.f_44672_ = category;
        this.f_44671_ = slots;
    }

    /** The entity's items in this enchantment's slots. */
    public Map<EquipmentSlot, ItemStack> m_44684_(LivingEntity entity) {
        Map<EquipmentSlot, ItemStack> map = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : f_44671_) {
            ItemStack stack = entity.m_6844_(slot);
            if (!stack.m_41619_()) map.put(slot, stack);
        }
        return map;
    }

    public Enchantment.Rarity m_44699_() { return f_44674_; }
    public int m_6586_() { return 1; }
    public int m_6183_(int level) { return 1 + level * 10; }
    public int m_6175_(int level) { return m_6183_(level) + 5; }
    public float m_7335_(int level, MobType mobType) { return 0.0F; }

    public final boolean m_44695_(Enchantment other) { return this.m_5975_(other) && other.m_5975_(this); }
    protected boolean m_5975_(Enchantment other) { return this != other; }

    public String m_44704_() {
        if (f_44673_ == null) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
            // An unregistered enchantment gets enchantment.unregistered here, whereas Minecraft
            // uses enchantment.unregistered_sadface.
            f_44673_ = id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return f_44673_;
    }

    /** The translated name, plus the level numeral unless both the level and the maximum are 1. */
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_(m_44704_());
        // The name is always gray in this stub, whereas Minecraft colours the names of curses red.
        name.m_130940_(ChatFormatting.GRAY);
        if (level != 1 || m_6586_() != 1) name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
        return name;
    }

    public boolean m_6081_(ItemStack stack) { return f_44672_.m_7454_(stack.m_41720_()); }
    public boolean m_6591_() { return false; }
    public boolean m_6594_() { return true; }
    public boolean m_6592_() { return true; }

    /** Forge: whether the enchanting table may put this on the stack. */
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return f_44672_.m_7454_(stack.m_41720_()); }

    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }
}
