/*
 * Carries only a player UUID. On receipt, queued work passes it to
 * ClientAnimationTracker.setLanding, and the packet is marked handled before that work runs.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.client.ClientAnimationTracker;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// --- SYNC LANDING ---
public class PacketSyncLandingAnim {
    private final UUID playerId;

    public PacketSyncLandingAnim(UUID playerId) { this.playerId = playerId; }
    public PacketSyncLandingAnim(FriendlyByteBuf buf) { this.playerId = buf.m_130259_(); }
    public void toBytes(FriendlyByteBuf buf) { buf.m_130077_(playerId); }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ClientAnimationTracker.setLanding(playerId);
        });
        context.setPacketHandled(true);
        return true;
    }
}
