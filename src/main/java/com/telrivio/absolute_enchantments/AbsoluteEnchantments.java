/*
 * Bootstraps the mod: because of the @Mod annotation, Forge constructs this class at load, and the
 * constructor does all the wiring in one pass. It takes the mod event bus and hands it to each
 * deferred register holder (enchantments, sounds, particles, effects, blocks), so their entries
 * are created when the registry events fire. It also sets up network messages and registers the
 * common and client config specs. Gameplay behaviour hangs off the game-wide Forge bus, where this
 * instance and one instance each of seventeen event handlers are subscribed.
 */
package com.telrivio.absolute_enchantments;

import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.AirControlEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.EfficiencyModifierEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.EfficiencyTooltipEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.ExperienceResonatorEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.ExplodingEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.FirstBloodEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.FrostAspectEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.GravityEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.HealthBoostEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.LockInEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.LuckyStrikeEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.PainCycleEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.PrecisionEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.PullingEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.SharpnessAttributeEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.SnowballEventHandler;
import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.TakeBackEventHandler;
import com.telrivio.absolute_enchantments.config.ModConfigClient;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;
import com.telrivio.absolute_enchantments.networking.ModMessages;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(AbsoluteEnchantments.MODID)
public class AbsoluteEnchantments {

    public static final String MODID = "absolute_enchantments";
    public AbsoluteEnchantments() {
        // The mod bus carries lifecycle and registry events. The deferred registers below must be
        // attached to it here, during construction and before those events fire, or their
        // RegistryObjects never get a value.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        ModEnchantments.register(bus);
        ModSounds.register(bus);
        ModParticles.register(bus);
        ModEffects.register(bus);
        // Called without the bus, unlike the register calls around it.
        ModMessages.register();
        BlockRegistry.register(bus);

        // A COMMON config is loaded on both sides; a CLIENT config is loaded only on a physical
        // client.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModConfigCommon.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ModConfigClient.SPEC);

        // From here on, subscribers go to MinecraftForge.EVENT_BUS, the game-event bus, not the
        // mod bus used above. Each handler is a single instance that the bus holds for the whole
        // session.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new LockInEventHandler());
        MinecraftForge.EVENT_BUS.register(new ExperienceResonatorEventHandler());
        MinecraftForge.EVENT_BUS.register(new TakeBackEventHandler());
        MinecraftForge.EVENT_BUS.register(new AirControlEventHandler());
        MinecraftForge.EVENT_BUS.register(new SnowballEventHandler());
        MinecraftForge.EVENT_BUS.register(new FrostAspectEventHandler());
        MinecraftForge.EVENT_BUS.register(new PrecisionEventHandler());
        MinecraftForge.EVENT_BUS.register(new FirstBloodEventHandler());
        MinecraftForge.EVENT_BUS.register(new HealthBoostEventHandler());
        MinecraftForge.EVENT_BUS.register(new LuckyStrikeEventHandler());
        MinecraftForge.EVENT_BUS.register(new PainCycleEventHandler());
        MinecraftForge.EVENT_BUS.register(new PullingEventHandler());
        MinecraftForge.EVENT_BUS.register(new GravityEventHandler());
        MinecraftForge.EVENT_BUS.register(new SharpnessAttributeEventHandler());
        MinecraftForge.EVENT_BUS.register(new EfficiencyModifierEventHandler());
        MinecraftForge.EVENT_BUS.register(new EfficiencyTooltipEventHandler());
        MinecraftForge.EVENT_BUS.register(new ExplodingEventHandler());
    }
}
