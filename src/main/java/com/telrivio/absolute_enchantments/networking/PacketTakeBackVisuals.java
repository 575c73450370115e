/*
 * Carries a target entity id and a duration to the client, which spawns one TAKE_BACK_PARTICLE, or
 * nothing if no level is loaded. The id is not resolved here. Both ints travel in the first two
 * position arguments, and TakeBackParticle's provider casts them back.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.ModParticles;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketTakeBackVisuals {
    private final int targetId;
    private final int durationTicks;

    public PacketTakeBackVisuals(int targetId, int durationTicks) {
        this.targetId = targetId;
        this.durationTicks = durationTicks;
    }

    public PacketTakeBackVisuals(FriendlyByteBuf buf) {
        this.targetId = buf.readInt();
        this.durationTicks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(targetId);
        buf.writeInt(durationTicks);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;

            // Every int converts exactly to a double, so the provider's int casts recover the id
            // and duration unchanged; the remaining position and speed arguments are zero.
            level.m_7106_(ModParticles.TAKE_BACK_PARTICLE.get(),
                    targetId,       // X: Get Target ID
                    durationTicks,  // Y: Get Duration
                    0, 0, 0, 0);
        });
        return true;
    }
}
