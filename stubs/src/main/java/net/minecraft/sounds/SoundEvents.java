// Stand-in of net.minecraft.sounds.SoundEvents (Minecraft 1.20.1).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_12474_ = register("block.snow.break");
    public static final SoundEvent f_12475_ = register("block.snow.fall");
    public static final SoundEvent f_12481_ = register("block.snow.hit");
    public static final SoundEvent f_12482_ = register("block.snow.place");
    public static final SoundEvent f_12483_ = register("block.snow.step");

    /**
     * Registers into the Forge registry object; vanilla registers into the built-in sound event
     * registry.
     */
    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
