// Stand-in of net.minecraft.world.level.block.state.BlockState (Minecraft 1.20.1).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** One shared object per block and combination of property values, so states compare with ==. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block b) { return block == b; }

    public boolean m_204336_(TagKey<Block> tag) { return block.tags.contains(tag); }

    public boolean m_60795_() { return block.f_60439_.isAir; }

    public boolean m_60823_() { return block.f_60439_.randomTicks; }

    /** Host: whether this state blocks movement and rays for the entity (see BlockBehaviour.hasCollision). */
    public boolean hasCollision(Entity entity) { return block.hasCollision(this, entity); }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return block.m_49965_().state(next);
    }

    /**
     * Prints the values map's own toString, in an order Map.copyOf leaves unspecified, unlike
     * vanilla's bracketed name=value list.
     */
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
