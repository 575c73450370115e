// Stand-in of net.minecraft.nbt.IntArrayTag (Minecraft 1.20.1).
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {
    @Override public byte m_7060_() { return 11; }

    @Override public Tag m_6426_() { return new IntArrayTag(value.clone()); }

    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }

    @Override public int hashCode() { return Arrays.hashCode(value); }
}
