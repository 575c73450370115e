// Stand-in of net.minecraft.world.item.enchantment.Enchantments (Minecraft 1.20.1): each registered as minecraft:<name>.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only thirteen of the vanilla enchantments, and ten of them use a plain class with just
 * a maximum level and treasure flag instead of their vanilla subclasses.
 */
public class Enchantments {
    private static final EquipmentSlot[] HAND = {EquipmentSlot.MAINHAND};

    public static final Enchantment f_44974_ = reg("frost_walker", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR_FEET, 2, true, EquipmentSlot.FEET));
    public static final Enchantment f_44977_ = reg("sharpness", new DamageEnchantment(Enchantment.Rarity.COMMON, 0, HAND));
    public static final Enchantment f_44978_ = reg("smite", new DamageEnchantment(Enchantment.Rarity.UNCOMMON, 1, HAND));
    public static final Enchantment f_44984_ = reg("efficiency", new Plain(Enchantment.Rarity.COMMON, EnchantmentCategory.DIGGER, 5, false, HAND));
    public static final Enchantment f_44988_ = reg("power", new Plain(Enchantment.Rarity.COMMON, EnchantmentCategory.BOW, 5, false, HAND));
    public static final Enchantment f_44989_ = reg("punch", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, 2, false, HAND));
    public static final Enchantment f_44990_ = reg("flame", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, 1, false, HAND));
    public static final Enchantment f_44952_ = reg("infinity", new ArrowInfiniteEnchantment(Enchantment.Rarity.VERY_RARE, HAND));
    public static final Enchantment f_44955_ = reg("loyalty", new Plain(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.TRIDENT, 3, false, HAND));
    public static final Enchantment f_44957_ = reg("riptide", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.TRIDENT, 3, false, HAND) {
        @Override protected boolean m_5975_(Enchantment other) { return super.m_5975_(other) && other != f_44955_; }
    });
    public static final Enchantment f_44959_ = reg("multishot", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.CROSSBOW, 1, false, HAND));
    public static final Enchantment f_44960_ = reg("quick_charge", new Plain(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.CROSSBOW, 3, false, HAND));
    public static final Enchantment f_44962_ = reg("mending", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, 1, true, EquipmentSlot.values()));

    private static Enchantment reg(String name, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", name), enchantment);
        return enchantment;
    }

    /** Host: the vanilla enchantments that differ only in maximum level and treasure status. */
    private static class Plain extends Enchantment {
        private final int max;
        private final boolean treasure;

        Plain(Enchantment.Rarity rarity, EnchantmentCategory category, int max, boolean treasure, EquipmentSlot... slots) {
            super(rarity, category, slots);
            this.max = max;
            this.treasure = treasure;
        }

        @Override public int m_6586_() { return max; }
        @Override public boolean m_6591_() { return treasure; }
    }
}
