package com.telrivio.absolute_enchantments.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/**
 * Shared by the hit and expiry packets: a burst of particles flying out from an entity's middle.
 */
public class ClientParticles {

    public static void burst(ClientLevel level, Entity entity, ParticleOptions type, int count) {
        // An entity this client does not know gets no burst.
        if (entity == null) return;
        double y = entity.m_20186_() + entity.m_20206_() / 2.0;
        for (int i = 0; i < count; i++) {
            // Each speed lies between -0.2 and 0.2; the vertical one is lifted by 0.1, so most
            // particles rise.
            level.m_7106_(type, entity.m_20185_(), y, entity.m_20189_(),
                    (level.f_46441_.m_188500_() - 0.5) * 0.4,
                    (level.f_46441_.m_188500_() - 0.5) * 0.4 + 0.1,
                    (level.f_46441_.m_188500_() - 0.5) * 0.4);
        }
    }
}
