/*
 * Carries a client's Ground Pound key press to the server: whether the look hit anything, and the
 * point. The server passes both to GroundPoundEventHandler.triggerGroundPound for the sending
 * player.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.EnchantmentsEventHandlers.GroundPoundEventHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

// --- TRIGGER GROUND POUND (client to server) ---
public class PacketTriggerGroundPound {
    /**
     * The point the player looked at when pressing the key; hasTarget is false on a miss.
     */
    private final boolean hasTarget;
    private final double targetX, targetY, targetZ;

    /**
     * target must be non-null even when hasTarget is false, because all three coordinates are
     * copied either way.
     */
    public PacketTriggerGroundPound(boolean hasTarget, Vec3 target) {
        this.hasTarget = hasTarget;
        this.targetX = target.f_82479_;
        this.targetY = target.f_82480_;
        this.targetZ = target.f_82481_;
    }

    /**
     * A flag followed by three doubles, in toBytes order; the coordinates are read even on a miss,
     * so every packet has the same length.
     */
    public PacketTriggerGroundPound(FriendlyByteBuf buf) {
        this.hasTarget = buf.readBoolean();
        this.targetX = buf.readDouble();
        this.targetY = buf.readDouble();
        this.targetZ = buf.readDouble();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(hasTarget);
        buf.writeDouble(targetX);
        buf.writeDouble(targetY);
        buf.writeDouble(targetZ);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // Only a packet that came from a connected player has a sender; with none, the press
            // is dropped.
            ServerPlayer player = context.getSender();
            if (player != null) GroundPoundEventHandler.triggerGroundPound(player, hasTarget, targetX, targetY, targetZ);
        });
        context.setPacketHandled(true);
        return true;
    }
}
