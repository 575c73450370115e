/*
 * Alters how a client player's right-hand item is drawn in third person while
 * ClientAnimationTracker lists that player as diving or landing. At the head of renderItem it
 * rotates the pose stack 180 degrees about Axis.f_252529_ and shifts it 0.1 along the second axis.
 * Because this happens before the original drawing code runs, the change applies to this draw.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.telrivio.absolute_enchantments.client.ClientAnimationTracker;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class MixinItemInHandRenderer {

    @Inject(method = "renderItem", at = @At("HEAD"))
    public void onRenderItem(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int seed, CallbackInfo ci) {
        // Left-hand renders and entities that are not an AbstractClientPlayer keep the normal
        // drawing.
        if (leftHand || !(entity instanceof AbstractClientPlayer player)) return;

        // As in MixinPlayerModel, an animation switched off in the client config leaves the item as drawn.
        boolean isDiving = ClientAnimationTracker.DIVING_PLAYERS.containsKey(player.m_20148_()) && ModConfigClient.ENABLE_DIVE_ANIMATION.get();
        boolean isLanding = ClientAnimationTracker.LANDING_PLAYERS.containsKey(player.m_20148_()) && ModConfigClient.ENABLE_LANDING_ANIMATION.get();

        // Either state gives the same flip here, unlike MixinPlayerModel, where diving takes
        // precedence over landing.
        if ((isDiving || isLanding) && displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
            poseStack.m_85837_(0.0, 0.1, 0.0);
        }
    }
}
