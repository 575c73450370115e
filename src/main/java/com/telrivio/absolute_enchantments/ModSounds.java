/*
 * Declares twelve sound events in a deferred register on the mod bus. Each supplier builds its
 * SoundEvent with SoundEvent.m_262824_ from a ResourceLocation in the mod namespace, and it runs
 * only when the sound registry event fires.
 */
package com.telrivio.absolute_enchantments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * One register holds every sound. register(eventBus) attaches it, and until then none of the
     * RegistryObjects below can be resolved.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, AbsoluteEnchantments.MODID);
    /**
     * In each line, the registry name and the ResourceLocation path are the same string. Keeping
     * them equal means the registered key and the event's own location agree, so edit both
     * together.
     */
    public static final RegistryObject<SoundEvent> GROUND_POUND_WINDUP_1 = SOUND_EVENTS.register("ground_pound_windup_1", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "ground_pound_windup_1")));
    public static final RegistryObject<SoundEvent> GROUND_POUND_WINDUP_2 = SOUND_EVENTS.register("ground_pound_windup_2", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "ground_pound_windup_2")));
    public static final RegistryObject<SoundEvent> GROUND_POUND_WINDUP_3 = SOUND_EVENTS.register("ground_pound_windup_3", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "ground_pound_windup_3")));
    /**
     * Numbered sounds come in groups of three: windup, impact and, further down, pain cycle each
     * have _1 to _3 as separate events with separate IDs.
     */
    public static final RegistryObject<SoundEvent> GROUND_POUND_IMPACT_1 = SOUND_EVENTS.register("ground_pound_impact_1", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "ground_pound_impact_1")));
    public static final RegistryObject<SoundEvent> GROUND_POUND_IMPACT_2 = SOUND_EVENTS.register("ground_pound_impact_2", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "ground_pound_impact_2")));
    public static final RegistryObject<SoundEvent> GROUND_POUND_IMPACT_3 = SOUND_EVENTS.register("ground_pound_impact_3", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "ground_pound_impact_3")));
    /**
     * The single sounds follow the same pattern. Their names must stay valid lowercase
     * ResourceLocation paths, or building the location throws.
     */
    public static final RegistryObject<SoundEvent> GROUND_POUND_RECHARGE = SOUND_EVENTS.register("ground_pound_recharge", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "ground_pound_recharge")));
    public static final RegistryObject<SoundEvent> LUCKY_STRIKE_TRIGGER = SOUND_EVENTS.register("lucky_strike_trigger", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "lucky_strike_trigger")));
    /**
     * deep_wounds_expire is also the name of a particle type in ModParticles; the two live in
     * different registries, so the shared name does not clash.
     */
    public static final RegistryObject<SoundEvent> DEEP_WOUNDS_EXPIRE = SOUND_EVENTS.register("deep_wounds_expire", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "deep_wounds_expire")));
    public static final RegistryObject<SoundEvent> ENCHANTMENT_PAIN_CYCLE_1 = SOUND_EVENTS.register("enchantment_pain_cycle_1", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "enchantment_pain_cycle_1")));
    public static final RegistryObject<SoundEvent> ENCHANTMENT_PAIN_CYCLE_2 = SOUND_EVENTS.register("enchantment_pain_cycle_2", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "enchantment_pain_cycle_2")));
    public static final RegistryObject<SoundEvent> ENCHANTMENT_PAIN_CYCLE_3 = SOUND_EVENTS.register("enchantment_pain_cycle_3", () -> SoundEvent.m_262824_(new ResourceLocation(AbsoluteEnchantments.MODID, "enchantment_pain_cycle_3")));
    public static void register(IEventBus eventBus){
        SOUND_EVENTS.register(eventBus);
    }
}
