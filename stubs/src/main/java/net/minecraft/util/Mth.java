// Stand-in of net.minecraft.util.Mth (Minecraft 1.20.1).
package net.minecraft.util;

public class Mth {
    /**
     * Exact, unlike vanilla's table-based sine and cosine.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }

    public static float m_14089_(float a) { return (float) Math.cos(a); }

    public static int m_14107_(double v) { return (int) Math.floor(v); }

    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }

    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static int m_216271_(RandomSource random, int min, int max) {
        // max < min gives min; vanilla throws.
        return min >= max ? min : random.m_188503_(max - min + 1) + min;
    }
}
