// Stand-in of net.minecraftforge.registries.IForgeRegistry (Forge 47).
package net.minecraftforge.registries;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();

    void register(ResourceLocation key, V value);

    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    Set<ResourceLocation> getKeys();
}
