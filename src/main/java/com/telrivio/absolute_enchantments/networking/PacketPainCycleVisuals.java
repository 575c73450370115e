package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.client.CameraShakeHandler;
import com.telrivio.absolute_enchantments.client.ClientParticles;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-bound Pain Cycle effect whose size comes from the client config, which the server cannot
 * read: a nuke shakes the camera by painCycleScreenShakeIntensity, and an expired Deep Wounds
 * bursts deepWoundsParticleCount particles around its bearer.
 */
public class PacketPainCycleVisuals {
    private final int entityId;
    /**
     * true for a nuke (sent to the attacker alone), false for Deep Wounds ending.
     */
    private final boolean nuke;

    public PacketPainCycleVisuals(int entityId, boolean nuke) {
        this.entityId = entityId;
        this.nuke = nuke;
    }

    public PacketPainCycleVisuals(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.nuke = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(nuke);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            if (nuke) {
                // Same 20-tick shake with a 10-tick fade as PacketShakeCamera's one-argument form.
                CameraShakeHandler.shake(ModConfigClient.PAIN_CYCLE_SCREEN_SHAKE_INTENSITY.get(), 20, 10);
                return;
            }
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null || !ModConfigClient.ENABLE_CUSTOM_PARTICLES.get()) return;
            ClientParticles.burst(level, level.m_6815_(entityId), ModParticles.DEEP_WOUNDS_EXPIRE.get(),
                    ModConfigClient.DEEP_WOUNDS_PARTICLE_COUNT.get());
        });
        context.setPacketHandled(true);
        return true;
    }
}
