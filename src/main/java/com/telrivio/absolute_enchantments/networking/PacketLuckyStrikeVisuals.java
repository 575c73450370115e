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
 * Client-bound effect of a Lucky Strike proc: critical-hit particles burst from the target for
 * everyone who sees it, and the striking player's own camera shakes.
 */
public class PacketLuckyStrikeVisuals {
    private final int playerId;
    private final int targetId;
    private final int level;

    public PacketLuckyStrikeVisuals(int playerId, int targetId, int level) {
        this.playerId = playerId;
        this.targetId = targetId;
        this.level = level;
    }

    public PacketLuckyStrikeVisuals(FriendlyByteBuf buf) {
        this.playerId = buf.readInt();
        this.targetId = buf.readInt();
        this.level = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(playerId);
        buf.writeInt(targetId);
        buf.writeInt(level);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            ClientLevel clientLevel = mc.f_91073_;
            if (clientLevel == null) return;

            if (ModConfigClient.ENABLE_CUSTOM_PARTICLES.get()) {
                ClientParticles.burst(clientLevel, clientLevel.m_6815_(targetId), ModParticles.CRITICAL_HIT_PARTICLE.get(), 15);
            }

            // Only the striker's camera shakes. The config comment says a base of 0 disables it.
            int base = ModConfigClient.LUCKY_STRIKE_BASE_SCREEN_SHAKE.get();
            if (base > 0 && mc.f_91074_ != null && mc.f_91074_.m_19879_() == playerId) {
                // Same 20-tick shake with a 10-tick fade as PacketShakeCamera's one-argument form.
                CameraShakeHandler.shake(base + ModConfigClient.LUCKY_STRIKE_SHAKE_PER_LEVEL.get() * level, 20, 10);
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
