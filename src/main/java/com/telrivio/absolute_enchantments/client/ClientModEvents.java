package com.telrivio.absolute_enchantments.client;

import com.telrivio.absolute_enchantments.AbsoluteEnchantments;
import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.particles.ExplodingParticle;
import com.telrivio.absolute_enchantments.particles.GravityParticle;
import com.telrivio.absolute_enchantments.particles.GroundPoundRechargeParticle;
import com.telrivio.absolute_enchantments.particles.PullingParticle;
import com.telrivio.absolute_enchantments.particles.TakeBackParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client mod-bus events. Every type in ModParticles needs a provider here, or the client drops
 * that particle.
 */
@Mod.EventBusSubscriber(modid = AbsoluteEnchantments.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.EXPLODING_PARTICLE.get(), ExplodingParticle.Provider::new);
        event.registerSpriteSet(ModParticles.GRAVITY_PARTICLE.get(), GravityParticle.Provider::new);
        event.registerSpriteSet(ModParticles.GROUND_POUND_RECHARGE.get(), GroundPoundRechargeParticle.Provider::new);
        event.registerSpriteSet(ModParticles.PULLING_PARTICLE.get(), PullingParticle.Provider::new);
        event.registerSpriteSet(ModParticles.TAKE_BACK_PARTICLE.get(), TakeBackParticle.Provider::new);

        // These four have no class of their own. They are bursts thrown out with a velocity, which
        // GravityParticle plays as given: damped, uncollided, fading. Each keeps its own texture
        // from its own particle JSON.
        event.registerSpriteSet(ModParticles.CRITICAL_HIT_PARTICLE.get(), GravityParticle.Provider::new);
        event.registerSpriteSet(ModParticles.PAIN_CYCLE_PARTICLE.get(), GravityParticle.Provider::new);
        event.registerSpriteSet(ModParticles.DEEP_WOUNDS_EXPIRE.get(), GravityParticle.Provider::new);
        event.registerSpriteSet(ModParticles.EXPERIENCE_RESONATOR_HIT_PARTICLE.get(), GravityParticle.Provider::new);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(GroundPoundKeyHandler.GROUND_POUND_KEY);
    }
}
