/*
 * Carries a camera shake strength, duration and fade length to the receiver, which passes them to
 * CameraShakeHandler.shake on the work queue. The one-argument constructor fills in 20 and 10 for
 * the timings. The byte constructor reads the three ints in the same order toBytes writes them.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.client.CameraShakeHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketShakeCamera {
    private final int strength;
    private final int durationTicks;
    private final int fadeTicks;

    // Constructor with default timings
    public PacketShakeCamera(int strength) {
        this.strength = strength;
        this.durationTicks = 20;
        this.fadeTicks = 10;
    }

    // Constructor with custom timings
    public PacketShakeCamera(int strength, int durationTicks, int fadeTicks) {
        this.strength = strength;
        this.durationTicks = durationTicks;
        this.fadeTicks = fadeTicks;
    }

    public PacketShakeCamera(FriendlyByteBuf buf) {
        this.strength = buf.readInt();
        this.durationTicks = buf.readInt();
        this.fadeTicks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(strength);
        buf.writeInt(durationTicks);
        buf.writeInt(fadeTicks);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            CameraShakeHandler.shake(strength, durationTicks, fadeTicks);
        });
        // The packet is marked handled straight away; the shake itself runs later, when the queued
        // work runs.
        context.setPacketHandled(true);
        return true;
    }
}
