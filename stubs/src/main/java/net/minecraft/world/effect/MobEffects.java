// Stand-in of net.minecraft.world.effect.MobEffects (Minecraft 1.20.1).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect f_19607_ = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xE49A3A);
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL, 0x94A061);

    /**
     * Forge registry here; vanilla uses the built-in registry with numeric ids.
     */
    private static MobEffect register(String name, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), effect);
        return effect;
    }
}
