package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.client.ClientTakeBackCooldown;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent to the protected player alone when a Take Back tag starts its cooldown. The expiry is in
 * the level's tick count, like the server's own map.
 */
public class PacketSyncTakeBackCooldown {
    private final long expiry;

    public PacketSyncTakeBackCooldown(long expiry) { this.expiry = expiry; }
    public PacketSyncTakeBackCooldown(FriendlyByteBuf buf) { this.expiry = buf.readLong(); }
    public void toBytes(FriendlyByteBuf buf) { buf.writeLong(expiry); }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ClientTakeBackCooldown.expiry = expiry;
        });
        context.setPacketHandled(true);
        return true;
    }
}
