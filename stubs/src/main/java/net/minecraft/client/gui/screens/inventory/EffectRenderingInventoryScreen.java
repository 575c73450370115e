// Stand-in of net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen (Minecraft 1.20.1; effect list only, recorded in GuiGraphics).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class EffectRenderingInventoryScreen<T> {
    /** Left edge and top of the effect column, right of a 176 wide inventory centred on a 427 wide screen. */
    protected int effectsX = 303, effectsY = 37;

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { m_280113_(graphics, mouseX, mouseY); }

    /** One 33 high entry per effect of the local player, top down. */
    private void m_280113_(GuiGraphics graphics, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        int y = effectsY;
        for (MobEffectInstance inst : mc.f_91074_.m_21220_()) {
            if (!(inst.m_19544_().getEffectRendererInternal() instanceof IClientMobEffectExtensions ext
                    && ext.renderInventoryIcon(inst, this, graphics, effectsX, y, 0)))
                graphics.m_280163_(Gui.icon(inst.m_19544_()), effectsX + 6, y + 7, 0, 0, 18, 18, 18, 18);
            y += 33;
        }
    }
}
