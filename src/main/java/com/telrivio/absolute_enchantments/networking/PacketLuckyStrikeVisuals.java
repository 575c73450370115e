package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.client.ClientParticles;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import java.util.function.Supplier;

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
            // The config comment says a base of 0 disables the shake.
            int base = ModConfigClient.LUCKY_STRIKE_BASE_SCREEN_SHAKE.get();
            ClientParticles.strike(playerId, targetId, ModParticles.CRITICAL_HIT_PARTICLE.get(),
                    base > 0, base + ModConfigClient.LUCKY_STRIKE_SHAKE_PER_LEVEL.get() * level);
        });
        context.setPacketHandled(true);
        return true;
    }
}
