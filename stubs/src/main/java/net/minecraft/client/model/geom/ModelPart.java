// Stand-in of net.minecraft.client.model.geom.ModelPart (Minecraft 1.20.1; pose only, no cubes).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Holds only position, rotation and children, with no cubes, visible flag or rendering, unlike the
 * game's ModelPart.
 */
public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) { this.children = children; }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void m_104227_(float x, float y, float z) { f_104200_ = x; f_104201_ = y; f_104202_ = z; }

    public void m_104315_(ModelPart o) {
        f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_;
        f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_;
    }
}
