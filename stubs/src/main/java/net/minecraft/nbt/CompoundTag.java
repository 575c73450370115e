// Stand-in of net.minecraft.nbt.CompoundTag (Minecraft 1.20.1).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A map of named tags. Getters give 0, "", false or a new empty tag when the key is missing or of another type. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    @Override public byte m_7060_() { return 10; }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public boolean m_128456_() { return tags.isEmpty(); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** Type 99 matches any numeric tag. */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        int id = t == null ? 0 : t.m_7060_();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    private void putNumber(String key, int id, Number value) { tags.put(key, new NumericTag((byte) id, value)); }

    /**
     * A double read as int or long is cut toward zero here (-1.5 gives -1); the game's double tag
     * floors it to -2.
     */
    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }

    public void m_128344_(String key, byte v) { putNumber(key, 1, v); }

    public void m_128376_(String key, short v) { putNumber(key, 2, v); }

    public void m_128405_(String key, int v) { putNumber(key, 3, v); }

    public void m_128356_(String key, long v) { putNumber(key, 4, v); }

    public void m_128347_(String key, double v) { putNumber(key, 6, v); }

    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }

    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }

    public void m_128362_(String key, UUID v) {
        long m = v.getMostSignificantBits(), l = v.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public byte m_128445_(String key) { return number(key).byteValue(); }

    public int m_128451_(String key) { return number(key).intValue(); }

    public long m_128454_(String key) { return number(key).longValue(); }

    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.value().length == 4; }

    public UUID m_128342_(String key) {
        if (!m_128403_(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArray with 4 ints: " + key);
        int[] a = ((IntArrayTag) tags.get(key)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under key if its elements have the given type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    /**
     * Java map text here; the game prints SNBT.
     */
    @Override public String toString() { return tags.toString(); }
}
