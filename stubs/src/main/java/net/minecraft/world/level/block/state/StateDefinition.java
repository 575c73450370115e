// Stand-in of net.minecraft.world.level.block.state.StateDefinition (Minecraft 1.20.1).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;

/** Holds the properties of an owner and one shared state object per combination of values. */
public class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final Function<Map<Property<?>, Comparable<?>>, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

    private StateDefinition(List<Property<?>> properties, Function<Map<Property<?>, Comparable<?>>, S> factory) {
        this.properties = properties; this.factory = factory;
    }

    /** The state whose every property holds its first possible value. */
    public S m_61090_() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.m_6908_().iterator().next());
        return state(values);
    }

    /** The shared state for these values. */
    public S state(Map<Property<?>, Comparable<?>> values) { return states.computeIfAbsent(Map.copyOf(values), factory); }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { }

        public Builder<O, S> m_61104_(Property<?>... props) { properties.addAll(List.of(props)); return this; }

        public StateDefinition<O, S> create(Function<Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(properties, factory); }
    }
}
