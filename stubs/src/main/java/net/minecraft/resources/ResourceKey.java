// Stand-in of net.minecraft.resources.ResourceKey (Minecraft 1.20.1), here only naming registries.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) { this.location = location; }

    /**
     * Each call builds a new key; vanilla interns keys.
     */
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) { return new ResourceKey<>(location); }

    @Override public String toString() { return "ResourceKey[minecraft:root / " + location + "]"; }
}
