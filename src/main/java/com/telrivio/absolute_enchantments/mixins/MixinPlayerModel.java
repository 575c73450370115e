/*
 * Overrides the player model's pose at the end of setupAnim while ClientAnimationTracker marks the
 * player as diving or landing and the matching client config option is on. Diving takes precedence
 * and sets fixed angles and pivots for every part, plus a small sway driven by ageInTicks. Landing
 * instead reads the pose that setupAnim just computed and blends it toward an impact pose. The
 * weight of that blend comes from the player's remaining landing ticks. Each shadowed part is kept
 * equal to the base part it follows, so both move together.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.client.ClientAnimationTracker;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerModel.class, priority = 10000)
public abstract class MixinPlayerModel<T extends LivingEntity> extends HumanoidModel<T> {

    /**
     * Each of these five parts receives the same values as one base part: f_103378_ follows
     * f_102810_, f_103375_ follows f_102811_, f_103374_ follows f_102812_, f_103377_ follows
     * f_102813_ and f_103376_ follows f_102814_. f_102809_ likewise follows f_102808_.
     */
    @Shadow
    public ModelPart f_103378_;
    @Shadow
    public ModelPart f_103375_;
    @Shadow
    public ModelPart f_103374_;
    @Shadow
    public ModelPart f_103377_;
    @Shadow
    public ModelPart f_103376_;

    public MixinPlayerModel(ModelPart root) {
        super(root);
    }

    // Interpolates between two angles in radians along the shorter way around
    private float rotLerpRad(float progress, float start, float end) {
        // Java's % keeps the dividend's sign, so delta first lies in (-2π, 2π) and is then folded
        // into [-π, π). For example, start 3.0 and end -3.0 give -6.0, then 0.283, so progress 0.5
        // yields about 3.14 rather than passing through 0.
        float delta = (end - start) % (float) (2.0D * Math.PI);
        if (delta < -(float) Math.PI) {
            delta += (float) (2.0D * Math.PI);
        }
        else if (delta >= (float) Math.PI) delta -= (float) (2.0D * Math.PI);

        return start + progress * delta;
    }

    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    public void onSetupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (!(entity instanceof AbstractClientPlayer player)) return;

        UUID uuid = player.m_20148_();

        boolean isDiving = ClientAnimationTracker.DIVING_PLAYERS.containsKey(uuid) && ModConfigClient.ENABLE_DIVE_ANIMATION.get();
        boolean isLanding = ClientAnimationTracker.LANDING_PLAYERS.containsKey(uuid) && ModConfigClient.ENABLE_LANDING_ANIMATION.get();

        // Diving is checked first, so a player present in both maps gets the dive pose.
        if (isDiving) {
            this.f_102808_.f_104203_ = 1.5708F;
            this.f_102808_.f_104204_ = 0.0F;
            this.f_102808_.f_104205_ = 0.0F;
            f_102809_.f_104203_ = this.f_102808_.f_104203_;
            f_102809_.f_104204_ = this.f_102808_.f_104204_;
            f_102809_.f_104205_ = this.f_102808_.f_104205_;

            // sway oscillates with ageInTicks, scaled by 0.1. It is added on the right arm and leg
            // and subtracted on the left ones, so opposite limbs move against each other.
            float sway = Mth.m_14031_(ageInTicks * 0.5F) * 0.1F;

            f_102810_.f_104203_ = 0.0F;
            f_102810_.f_104204_ = 0.0F;
            f_102810_.f_104205_ = 0.0F;
            f_103378_.f_104203_ = 0.0F;
            f_103378_.f_104204_ = 0.0F;
            f_103378_.f_104205_ = 0.0F;

            f_102811_.f_104203_ = 3.1415F + sway;
            f_102811_.f_104204_ = 0.0F;
            f_102811_.f_104205_ = 0.0F;
            f_103375_.f_104203_ = f_102811_.f_104203_;
            f_103375_.f_104204_ = 0.0F;
            f_103375_.f_104205_ = 0.0F;
            f_102812_.f_104203_ = 0.5F - sway;
            f_102812_.f_104204_ = 0.0F;
            f_102812_.f_104205_ = 0.0F;
            f_103374_.f_104203_ = f_102812_.f_104203_;
            f_103374_.f_104204_ = 0.0F;
            f_103374_.f_104205_ = 0.0F;

            f_102813_.f_104203_ = 0.2F + sway;
            f_102813_.f_104204_ = 0.0F;
            f_102813_.f_104205_ = 0.1F;
            f_103377_.f_104203_ = f_102813_.f_104203_;
            f_103377_.f_104204_ = 0.0F;
            f_103377_.f_104205_ = 0.1F;
            f_102814_.f_104203_ = 0.2F - sway;
            f_102814_.f_104204_ = 0.0F;
            f_102814_.f_104205_ = -0.1F;
            f_103376_.f_104203_ = f_102814_.f_104203_;
            f_103376_.f_104204_ = 0.0F;
            f_103376_.f_104205_ = -0.1F;

            // All pivots are set here rather than taken from setupAnim. The head, its follower and
            // the body sit at the origin, the arms 5 units to either side at height 2, and the
            // legs 1.9 to either side at height 12.
            this.f_102808_.m_104227_(0.0F, 0.0F, 0.0F);
            f_102809_.m_104227_(0.0F, 0.0F, 0.0F);
            f_102810_.m_104227_(0.0F, 0.0F, 0.0F);
            f_103378_.m_104227_(0.0F, 0.0F, 0.0F);

            f_102811_.m_104227_(-5.0F, 2.0F, 0.0F);
            f_103375_.m_104227_(-5.0F, 2.0F, 0.0F);
            f_102812_.m_104227_(5.0F, 2.0F, 0.0F);
            f_103374_.m_104227_(5.0F, 2.0F, 0.0F);

            f_102813_.m_104227_(-1.9F, 12.0F, 0.0F);
            f_103377_.m_104227_(-1.9F, 12.0F, 0.0F);
            f_102814_.m_104227_(1.9F, 12.0F, 0.0F);
            f_103376_.m_104227_(1.9F, 12.0F, 0.0F);

        }
        else if (isLanding) {
            int ticksLeft = ClientAnimationTracker.LANDING_PLAYERS.get(uuid);
            // The partial tick smooths the blend between whole ticks of ticksLeft.
            float partialTick = Minecraft.m_91087_().getPartialTick();

            // Example: ticksLeft 20 with partialTick 0.5 gives 19.5 / 40 = 0.4875. A result above
            // 1 clamps to 1, the full impact pose, and 0 leaves the pose from setupAnim.
            float progress = Mth.m_14036_((ticksLeft - partialTick) / 40.0F, 0.0F, 1.0F);

            // The pose from setupAnim is saved before any write, because the assignments below
            // overwrite these same fields and the blends need the untouched start values.
            float tHeadX = this.f_102808_.f_104203_;
            float tHeadY = this.f_102808_.f_104204_;
            float tHeadZ = this.f_102808_.f_104205_;
            float tBodyX = f_102810_.f_104203_;
            float tBodyY = f_102810_.f_104204_;
            float tBodyZ = f_102810_.f_104205_;
            float tRArmX = f_102811_.f_104203_;
            float tRArmY = f_102811_.f_104204_;
            float tRArmZ = f_102811_.f_104205_;
            float tLArmX = f_102812_.f_104203_;
            float tLArmY = f_102812_.f_104204_;
            float tLArmZ = f_102812_.f_104205_;
            float tRLegX = f_102813_.f_104203_;
            float tRLegY = f_102813_.f_104204_;
            float tRLegZ = f_102813_.f_104205_;
            float tLLegX = f_102814_.f_104203_;
            float tLLegY = f_102814_.f_104204_;
            float tLLegZ = f_102814_.f_104205_;

            float tBodyPosY = f_102810_.f_104201_;
            float tBodyPosZ = f_102810_.f_104202_;
            float tHeadPosY = this.f_102808_.f_104201_;
            float tHeadPosZ = this.f_102808_.f_104202_;
            float tRArmPosY = f_102811_.f_104201_;
            float tRArmPosZ = f_102811_.f_104202_;
            float tLArmPosY = f_102812_.f_104201_;
            float tLArmPosZ = f_102812_.f_104202_;

            // Impact targets for the X rotations of body, arms and head. Every other rotation
            // targets 0, except the legs' Z, which go to 0.1 and -0.1 as in the dive pose.
            float iBodyX = 0.8F;
            float iRArmX = -1.5F;
            float iLArmX = 0.5F;
            float iHeadX = 1.5708F;

            // Head Y and Z are copied unchanged, so only head X blends.
            this.f_102808_.f_104203_ = f_102809_.f_104203_ = rotLerpRad(progress, tHeadX, iHeadX);
            this.f_102808_.f_104204_ = f_102809_.f_104204_ = tHeadY;
            this.f_102808_.f_104205_ = f_102809_.f_104205_ = tHeadZ;

            f_102810_.f_104203_ = f_103378_.f_104203_ = rotLerpRad(progress, tBodyX, iBodyX);
            f_102810_.f_104204_ = f_103378_.f_104204_ = rotLerpRad(progress, tBodyY, 0.0F);
            f_102810_.f_104205_ = f_103378_.f_104205_ = rotLerpRad(progress, tBodyZ, 0.0F);

            f_102811_.f_104203_ = f_103375_.f_104203_ = rotLerpRad(progress, tRArmX, iRArmX);
            f_102811_.f_104204_ = f_103375_.f_104204_ = rotLerpRad(progress, tRArmY, 0.0F);
            f_102811_.f_104205_ = f_103375_.f_104205_ = rotLerpRad(progress, tRArmZ, 0.0F);

            f_102812_.f_104203_ = f_103374_.f_104203_ = rotLerpRad(progress, tLArmX, iLArmX);
            f_102812_.f_104204_ = f_103374_.f_104204_ = rotLerpRad(progress, tLArmY, 0.0F);
            f_102812_.f_104205_ = f_103374_.f_104205_ = rotLerpRad(progress, tLArmZ, 0.0F);

            f_102813_.f_104203_ = f_103377_.f_104203_ = rotLerpRad(progress, tRLegX, 0.0F);
            f_102813_.f_104204_ = f_103377_.f_104204_ = rotLerpRad(progress, tRLegY, 0.0F);
            f_102813_.f_104205_ = f_103377_.f_104205_ = rotLerpRad(progress, tRLegZ, 0.1F);

            f_102814_.f_104203_ = f_103376_.f_104203_ = rotLerpRad(progress, tLLegX, 0.0F);
            f_102814_.f_104204_ = f_103376_.f_104204_ = rotLerpRad(progress, tLLegY, 0.0F);
            f_102814_.f_104205_ = f_103376_.f_104205_ = rotLerpRad(progress, tLLegZ, -0.1F);

            // The neck point lies 12 units from the right leg's pivot along the tilt iBodyX,
            // computed with Mth.m_14089_ and m_14031_. The leg pivots are not written in this
            // branch, so they still hold setupAnim's values.
            float impactNeckY = f_102813_.f_104201_ - 12.0F * Mth.m_14089_(iBodyX);
            float impactNeckZ = f_102813_.f_104202_ - 12.0F * Mth.m_14031_(iBodyX);

            f_102810_.f_104201_ = f_103378_.f_104201_ = Mth.m_14179_(progress, tBodyPosY, impactNeckY);
            f_102810_.f_104202_ = f_103378_.f_104202_ = Mth.m_14179_(progress, tBodyPosZ, impactNeckZ);

            this.f_102808_.f_104201_ = f_102809_.f_104201_ = Mth.m_14179_(progress, tHeadPosY, impactNeckY);
            this.f_102808_.f_104202_ = f_102809_.f_104202_ = Mth.m_14179_(progress, tHeadPosZ, impactNeckZ);

            // The arms aim 2 units further along Y than the neck point, matching the dive layout,
            // where the arms sit at height 2 and the head at 0.
            f_102811_.f_104201_ = f_103375_.f_104201_ = Mth.m_14179_(progress, tRArmPosY, impactNeckY + 2.0F);
            f_102811_.f_104202_ = f_103375_.f_104202_ = Mth.m_14179_(progress, tRArmPosZ, impactNeckZ);

            f_102812_.f_104201_ = f_103374_.f_104201_ = Mth.m_14179_(progress, tLArmPosY, impactNeckY + 2.0F);
            f_102812_.f_104202_ = f_103374_.f_104202_ = Mth.m_14179_(progress, tLArmPosZ, impactNeckZ);
        }
    }
}
