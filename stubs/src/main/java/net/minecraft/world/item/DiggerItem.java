// Stand-in of net.minecraft.world.item.DiggerItem (Minecraft 1.20.1).
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no isCorrectToolForDrops and no durability loss on hits or mining, unlike vanilla.
 */
public class DiggerItem extends TieredItem {
    private final TagKey<Block> f_40979_;
    protected final float f_40980_;

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, attackDamage + tier.m_6631_(), attackSpeed, properties);
        this.f_40979_ = blocks;
        this.f_40980_ = tier.m_6624_();
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(f_40979_) ? f_40980_ : 1.0F; }
}
