// Stand-in of net.minecraft.client.renderer.ItemInHandRenderer (Minecraft 1.20.1; draws nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    /** The game would draw the stack here with the pose on top of poseStack; the stand-in draws nothing. */
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                          PoseStack poseStack, MultiBufferSource buffer, int seed) {
    }
}
