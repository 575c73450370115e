// Stand-in of net.minecraft.world.item.Tiers (Minecraft 1.20.1): uses, mining speed, attack damage bonus.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    /**
     * Only iron and diamond, lacking level, enchantability and repair.
     */
    IRON(250, 6.0F, 2.0F), DIAMOND(1561, 8.0F, 3.0F);

    private final int f_43323_;
    private final float f_43324_, f_43325_;

    Tiers(int uses, float speed, float damage) { this.f_43323_ = uses; this.f_43324_ = speed; this.f_43325_ = damage; }

    @Override public int m_6609_() { return f_43323_; }
    @Override public float m_6624_() { return f_43324_; }
    @Override public float m_6631_() { return f_43325_; }
}
