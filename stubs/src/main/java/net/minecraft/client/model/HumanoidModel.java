// Stand-in of net.minecraft.client.model.HumanoidModel (Minecraft 1.20.1; pose only, no rendering).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    /** Standing pose: pivots at rest, head follows yaw/pitch (degrees), arms and legs swing with the walk. */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Unlike the game, this skips crouching, riding, arm poses, attack swing, swimming and the
        // idle arm bob, so ageInTicks and entity go unused.
        float rad = (float) Math.PI / 180F, walk = limbSwing * 0.6662F;
        f_102808_.m_104227_(0, 0, 0);
        f_102810_.m_104227_(0, 0, 0);
        f_102811_.m_104227_(-5, 2, 0);
        f_102812_.m_104227_(5, 2, 0);
        f_102813_.m_104227_(-1.9F, 12, 0);
        f_102814_.m_104227_(1.9F, 12, 0);
        f_102808_.f_104204_ = netHeadYaw * rad;
        f_102808_.f_104203_ = headPitch * rad;
        f_102808_.f_104205_ = 0;
        f_102810_.f_104203_ = f_102810_.f_104204_ = f_102810_.f_104205_ = 0;
        f_102811_.f_104203_ = (float) Math.cos(walk + Math.PI) * limbSwingAmount;
        f_102812_.f_104203_ = (float) Math.cos(walk) * limbSwingAmount;
        f_102813_.f_104203_ = (float) Math.cos(walk) * 1.4F * limbSwingAmount;
        f_102814_.f_104203_ = (float) Math.cos(walk + Math.PI) * 1.4F * limbSwingAmount;
        for (ModelPart p : new ModelPart[] {f_102811_, f_102812_, f_102813_, f_102814_}) p.f_104204_ = p.f_104205_ = 0;
        f_102809_.m_104315_(f_102808_);
    }
}
