// Stand-in of com.mojang.math.Axis (Minecraft 1.20.1).
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * Only XP is defined, of the game's six axes.
 */
@FunctionalInterface
public interface Axis {
    Axis f_252529_ = r -> new Quaternionf().rotationX(r);

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) { return m_252961_(degrees * ((float) Math.PI / 180F)); }
}
