// Stand-in of net.minecraft.nbt.StringTag (Minecraft 1.20.1).
package net.minecraft.nbt;

/**
 * Accepts null here; the game's string tag rejects it.
 */
public record StringTag(String value) implements Tag {
    @Override public byte m_7060_() { return 8; }

    @Override public Tag m_6426_() { return this; }
}
