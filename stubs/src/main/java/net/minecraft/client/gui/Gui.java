// Stand-in of net.minecraft.client.gui.Gui (Minecraft 1.20.1; the HUD's effect icons only, recorded in GuiGraphics).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Gui {
    protected final Minecraft f_92986_;
    protected int f_92977_ = 427;

    public Gui(Minecraft minecraft) { f_92986_ = minecraft; }

    public void m_280421_(GuiGraphics graphics, float partialTick) { m_280523_(graphics); }

    /** Top right: beneficial effects in the first row, harmful ones in the second, right to left; an icon fades out over its last 10 s. */
    protected void m_280523_(GuiGraphics graphics) {
        if (f_92986_.f_91074_ == null) return;
        int good = 0, bad = 0;
        for (MobEffectInstance inst : f_92986_.f_91074_.m_21220_()) {
            boolean beneficial = inst.m_19544_().m_19486_();
            int x = f_92977_ - 25 * (beneficial ? ++good : ++bad), y = beneficial ? 1 : 27, duration = inst.m_19557_();
            float alpha = duration >= 0 && duration <= 200 ? duration / 200F : 1F;
            if (!(inst.m_19544_().getEffectRendererInternal() instanceof IClientMobEffectExtensions ext
                    && ext.renderGuiIcon(inst, this, graphics, x, y, 0, alpha))) {
                graphics.m_280246_(1F, 1F, 1F, alpha);
                graphics.m_280163_(icon(inst.m_19544_()), x + 3, y + 3, 0, 0, 18, 18, 18, 18);
                graphics.m_280246_(1F, 1F, 1F, 1F);
            }
        }
    }

    /** Host: the texture of an effect's own icon, textures/mob_effect/<name>.png. */
    public static ResourceLocation icon(MobEffect effect) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        return new ResourceLocation(id.m_135827_(), "textures/mob_effect/" + id.m_135815_() + ".png");
    }
}
