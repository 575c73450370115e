// Stand-in of net.minecraft.client.gui.GuiGraphics (Minecraft 1.20.1; records each draw instead of drawing).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** One recorded blit: texture, screen place and size, texture offset and size, shader colour (r, g, b, a) at the time. */
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                       int textureWidth, int textureHeight, float[] color) {}

    public final List<Blit> blits = new ArrayList<>();
    private float[] color = {1F, 1F, 1F, 1F};

    public void m_280246_(float r, float g, float b, float a) { color = new float[] {r, g, b, a}; }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        blits.add(new Blit(texture, x, y, u, v, width, height, texWidth, texHeight, color));
    }
}
