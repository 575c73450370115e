// Stand-in of net.minecraft.nbt.NumericTag (Minecraft 1.20.1), in one class for ByteTag .. DoubleTag (ids 1 to 6).
package net.minecraft.nbt;

public record NumericTag(byte id, Number value) implements Tag {
    @Override public byte m_7060_() { return id; }

    @Override public Tag m_6426_() { return this; }
}
