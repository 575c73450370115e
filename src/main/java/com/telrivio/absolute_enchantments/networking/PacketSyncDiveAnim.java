/*
 * Carries a player UUID and a target point to the client, where the queued work records them with
 * ClientAnimationTracker.setDiving. The Vec3 is split into three doubles so each can go through
 * writeDouble. The byte constructor rebuilds them by reading the UUID first and then the three
 * doubles, matching toBytes.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.client.ClientAnimationTracker;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

// --- SYNC DIVE ---
public class PacketSyncDiveAnim {
    private final UUID playerId;
    private final double targetX, targetY, targetZ;

    public PacketSyncDiveAnim(UUID playerId, Vec3 target) {
        this.playerId = playerId;
        this.targetX = target.f_82479_;
        this.targetY = target.f_82480_;
        this.targetZ = target.f_82481_;
    }

    public PacketSyncDiveAnim(FriendlyByteBuf buf) {
        // This read order must stay in step with toBytes, or the coordinates would come from the
        // wrong bytes.
        this.playerId = buf.m_130259_();
        this.targetX = buf.readDouble();
        this.targetY = buf.readDouble();
        this.targetZ = buf.readDouble();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerId);
        buf.writeDouble(targetX);
        buf.writeDouble(targetY);
        buf.writeDouble(targetZ);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // A fresh Vec3 is built from the stored doubles when the work runs.
            ClientAnimationTracker.setDiving(playerId, new Vec3(targetX, targetY, targetZ));
        });
        context.setPacketHandled(true);
        return true;
    }
}
