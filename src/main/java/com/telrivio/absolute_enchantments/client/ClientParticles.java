package com.telrivio.absolute_enchantments.client;

import com.telrivio.absolute_enchantments.config.ModConfigClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/**
 * Shared by the hit and expiry packets: a burst of particles flying out from an entity's middle.
 */
public class ClientParticles {

    /**
     * A Lucky Strike or Experience Resonator proc: 15 particles burst from the target for everyone
     * who sees it, and only the striker's own camera shakes, with the same 20-tick shake and
     * 10-tick fade as PacketShakeCamera's one-argument form.
     */
    public static void strike(int playerId, int targetId, ParticleOptions type, boolean shake, int shakeStrength) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;

        if (ModConfigClient.ENABLE_CUSTOM_PARTICLES.get()) {
            burst(level, level.m_6815_(targetId), type, 15);
        }
        if (shake && mc.f_91074_ != null && mc.f_91074_.m_19879_() == playerId) {
            CameraShakeHandler.shake(shakeStrength, 20, 10);
        }
    }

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
