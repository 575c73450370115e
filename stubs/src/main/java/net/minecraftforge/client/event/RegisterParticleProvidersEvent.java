// Stand-in of net.minecraftforge.client.event.RegisterParticleProvidersEvent (Forge 47).
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus on the client. Registrations are kept here; the client's ParticleEngine looks its providers up in these maps. */
public class RegisterParticleProvidersEvent extends Event {
    public static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new LinkedHashMap<>();
    public static final Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> SPRITE_SETS = new LinkedHashMap<>();

    public RegisterParticleProvidersEvent() {}

    /** A provider built by the engine around the type's sprite set. */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        SPRITE_SETS.put(type, registration);
    }
}
