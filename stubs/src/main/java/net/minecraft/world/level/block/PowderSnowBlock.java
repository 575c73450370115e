// Stand-in of net.minecraft.world.level.block.PowderSnowBlock (Minecraft 1.20.1).
package net.minecraft.world.level.block;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class PowderSnowBlock extends Block {
    public PowderSnowBlock(Properties properties) { super(properties); }

    /** Only entities that can walk on it collide with it. */
    @Override public boolean hasCollision(BlockState state, Entity entity) { return entity != null && m_154255_(entity); }

    /** True for a living entity wearing leather boots. */
    public static boolean m_154255_(Entity entity) {
        return entity instanceof LivingEntity living && living.m_6844_(EquipmentSlot.FEET).m_150930_(Items.f_42463_);
    }
}
