// Stand-in of net.minecraft.core.Registry (Minecraft 1.20.1): only a type for registry keys (ForgeRegistries hold the entries).
package net.minecraft.core;

public interface Registry<T> { }
