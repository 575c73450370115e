// Stand-in of net.minecraft.core.BlockPos (Minecraft 1.20.1).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.Mth;

public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }

    public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); }

    public int m_123341_() { return x; }

    public int m_123342_() { return y; }

    public int m_123343_() { return z; }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos m_121945_(Direction d) { return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_()); }

    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }

    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }

    public boolean m_203195_(Position p, double dist) {
        double dx = x + 0.5 - p.m_7096_(), dy = y + 0.5 - p.m_7098_(), dz = z + 0.5 - p.m_7094_();
        return dx * dx + dy * dy + dz * dz < dist * dist;
    }

    /** Every position in the box spanned by a and b, x varying fastest, then y, then z. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        // Here every position is its own object in a full list; the game's iterable is lazy and
        // reuses one mutable position, so callers there must copy any they keep.
        List<BlockPos> out = new ArrayList<>();
        for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++)
            for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
                for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++) out.add(new BlockPos(i, j, k));
        return out;
    }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
