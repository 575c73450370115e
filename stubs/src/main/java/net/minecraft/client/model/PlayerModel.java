// Stand-in of net.minecraft.client.model.PlayerModel (Minecraft 1.20.1; pose only, no rendering).
package net.minecraft.client.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_, f_103375_, f_103376_, f_103377_, f_103378_;

    /**
     * The slim flag is dropped and no ear or cloak part is read, unlike the game's constructor.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        f_103374_ = root.m_171324_("left_sleeve");
        f_103375_ = root.m_171324_("right_sleeve");
        f_103376_ = root.m_171324_("left_pants");
        f_103377_ = root.m_171324_("right_pants");
        f_103378_ = root.m_171324_("jacket");
    }

    /** Host: the baked root of a player model, one part per name (the game bakes it from its layer definition). */
    public static ModelPart createRoot() {
        Map<String, ModelPart> parts = new HashMap<>();
        for (String n : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg",
                "left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket"}) parts.put(n, new ModelPart(Map.of()));
        return new ModelPart(parts);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        f_103374_.m_104315_(f_102812_);
        f_103375_.m_104315_(f_102811_);
        f_103376_.m_104315_(f_102814_);
        f_103377_.m_104315_(f_102813_);
        f_103378_.m_104315_(f_102810_);
    }
}
