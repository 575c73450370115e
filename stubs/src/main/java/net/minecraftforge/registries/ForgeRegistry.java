// Stand-in of net.minecraftforge.registries.ForgeRegistry (Forge 47): keys and values both ways, in registration order.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override public ResourceLocation getRegistryName() { return name; }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        Objects.requireNonNull(value, "value");
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        if (byValue.containsKey(value)) throw new IllegalStateException("Object already registered as " + byValue.get(value) + " in " + name);
        byKey.put(key, value);
        byValue.put(value, key);
    }

    @Override public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

    /**
     * An unregistered key gives null here, unlike Forge, which gives the registry's default entry,
     * air for blocks and items.
     */
    @Override public synchronized V getValue(ResourceLocation key) { return byKey.get(key); }

    @Override public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(byKey.keySet())); }
}
