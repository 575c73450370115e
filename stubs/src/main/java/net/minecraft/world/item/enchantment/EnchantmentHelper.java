// Stand-in of net.minecraft.world.item.enchantment.EnchantmentHelper (Minecraft 1.20.1, Forge 47): reads the "Enchantments" NBT list.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static CompoundTag m_182443_(ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(id));
        tag.m_128376_("lvl", (short) level);
        return tag;
    }

    public static int m_182438_(CompoundTag tag) { return Math.max(0, Math.min(255, tag.m_128451_("lvl"))); }

    public static ResourceLocation m_182446_(CompoundTag tag) {
        try { return new ResourceLocation(tag.m_128461_("id")); } catch (RuntimeException e) { return null; }
    }

    /** Forge: the level stored in the stack's NBT. */
    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag tag = list.m_128728_(i);
            if (id != null && id.equals(m_182446_(tag))) return m_182438_(tag);
        }
        return 0;
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) { return stack.getEnchantmentLevel(enchantment); }

    /**
     * Reads only the stack's own enchantment list, unlike vanilla, which reads the stored
     * enchantments instead when the stack is an enchanted book.
     */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) { return m_44882_(stack.m_41785_()); }

    public static Map<Enchantment, Integer> m_44882_(ListTag list) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag tag = list.m_128728_(i);
            ResourceLocation id = m_182446_(tag);
            Enchantment e = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (e != null) map.put(e, m_182438_(tag));
        }
        return map;
    }

    /** The highest level among the entity's items in the enchantment's slots. */
    public static int m_44836_(Enchantment enchantment, LivingEntity entity) {
        int max = 0;
        for (ItemStack stack : enchantment.m_44684_(entity).values()) max = Math.max(max, m_44843_(enchantment, stack));
        return max;
    }

    /** Forge asks each enchantment with the stack known. */
    public static float m_44833_(ItemStack stack, MobType mobType) {
        float sum = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : m_44831_(stack).entrySet()) sum += e.getKey().getDamageBonus(e.getValue(), mobType, stack);
        return sum;
    }

    public static int m_44926_(LivingEntity entity) { return m_44836_(Enchantments.f_44984_, entity); }
}
