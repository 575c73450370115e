// Stand-in of net.minecraft.world.item.ArmorMaterials (Minecraft 1.20.1): durability multiplier, defense per piece, toughness.
package net.minecraft.world.item;

public enum ArmorMaterials {
    /**
     * Only leather and iron; Minecraft's materials also carry enchantability, sounds and repair
     * items.
     */
    LEATHER(5, new int[]{1, 3, 2, 1}, 0.0F), IRON(15, new int[]{2, 6, 5, 2}, 0.0F);

    private final int f_40461_;
    private final int[] defense;
    private final float f_40466_;

    ArmorMaterials(int durabilityMultiplier, int[] defenseByType, float toughness) { this.f_40461_ = durabilityMultiplier; this.defense = defenseByType; this.f_40466_ = toughness; }

    private static final int[] HEALTH = {11, 16, 15, 13};

    public int m_266425_(ArmorItem.Type type) { return HEALTH[type.ordinal()] * f_40461_; }
    public int m_7366_(ArmorItem.Type type) { return defense[type.ordinal()]; }
    public float m_6651_() { return f_40466_; }
}
