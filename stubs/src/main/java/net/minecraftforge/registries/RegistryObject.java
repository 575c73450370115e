// Stand-in of net.minecraftforge.registries.RegistryObject (Forge 47).
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) { this.name = name; }

    void fill(T value) { this.value = value; }

    /** Forge: a holder for an entry already in the registry (used by the Alex's Caves stand-in). */
    @SuppressWarnings("unchecked")
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        RegistryObject<U> o = new RegistryObject<>(name);
        o.value = (U) registry.getValue(name);
        return o;
    }

    @Override
    public T get() { return Objects.requireNonNull(value, () -> "Registry Object not present: " + name); }

    public ResourceLocation getId() { return name; }
}
