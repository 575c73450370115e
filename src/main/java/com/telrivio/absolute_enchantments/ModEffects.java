/*
 * Declares the mod's three mob effects in a deferred register; register(eventBus) must be called
 * during mod construction for the RegistryObjects to resolve.
 */
package com.telrivio.absolute_enchantments;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, AbsoluteEnchantments.MODID);
    /**
     * Each constructor reference runs once, at registry time, not here. The string becomes the
     * path of the effect's absolute_enchantments ID.
     */
    public static final RegistryObject<MobEffect> PAIN_CYCLE_EFFECT =
            MOB_EFFECTS.register("pain_cycle_effect", PainCycleEffect::new);
    public static final RegistryObject<MobEffect> POUND_RECOVERY =
            MOB_EFFECTS.register("pound_recovery", PoundRecoveryEffect::new);
    public static final RegistryObject<MobEffect> DEEP_WOUNDS_EFFECT =
            MOB_EFFECTS.register("deep_wounds_effect", DeepWoundsEffect::new);
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
