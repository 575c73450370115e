/*
 * Tells clients which player started a ground-pound windup by sending that player's UUID, which
 * the client passes to ClientAnimationTracker.setWindup.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.client.ClientAnimationTracker;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// --- SYNC WINDUP ---
public class PacketSyncWindupAnim {
    /**
     * Only the pounding player's UUID. The client switches its camera if that player is its own.
     */
    private final UUID playerId;

    public PacketSyncWindupAnim(UUID playerId) { this.playerId = playerId; }
    /**
     * Reads the UUID with the buffer's own method, matching the write in toBytes.
     */
    public PacketSyncWindupAnim(FriendlyByteBuf buf) { this.playerId = buf.m_130259_(); }
    public void toBytes(FriendlyByteBuf buf) { buf.m_130077_(playerId); }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Queued so the tracker is only touched from the client's main thread, not the network
        // thread.
        context.enqueueWork(() -> {
            ClientAnimationTracker.setWindup(playerId);
        });
        context.setPacketHandled(true);
        return true;
    }
}
