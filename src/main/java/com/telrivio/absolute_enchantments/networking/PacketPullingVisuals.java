/*
 * Carries a target entity id, a player entity id and an enchantment level to the client, which
 * spawns a scatter of PULLING_PARTICLE particles around the target. The byte constructor must read
 * the three ints in the order toBytes writes them. handle defers the work through enqueueWork.
 * Inside it, a disabled config switch, a missing level or an id that does not resolve to an Entity
 * ends the work before anything spawns.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class PacketPullingVisuals {
    private final int targetId;
    private final int playerId;
    private final int enchantLevel;

    public PacketPullingVisuals(int targetId, int playerId, int enchantLevel) {
        this.targetId = targetId;
        this.playerId = playerId;
        this.enchantLevel = enchantLevel;
    }

    public PacketPullingVisuals(FriendlyByteBuf buf) {
        this.targetId = buf.readInt();
        this.playerId = buf.readInt();
        this.enchantLevel = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(targetId);
        buf.writeInt(playerId);
        buf.writeInt(enchantLevel);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // --- CLIENT CONFIG CHECKS ---
            if (!ModConfigClient.ENABLE_CUSTOM_PARTICLES.get()) return;
            if (!ModConfigClient.ENABLE_PULLING_PARTICLES.get()) return;

            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;

            Entity target = level.m_6815_(targetId);
            Entity player = level.m_6815_(playerId);

            if (target == null || player == null) return;

            int density = ModConfigClient.PULLING_PARTICLE_DENSITY.get();
            double maxRadius = ModConfigClient.PULLING_PARTICLE_START_RADIUS.get();
            // Level 3 gives 60; PullingParticle's constructor later cuts this to a random 40 to
            // 100 percent.
            int baseLifetime = 20 * enchantLevel;

            for (int i = 0; i < density; i++) {
                // Random Disk Offset (Client Side)
                double angle = 2.0 * Math.PI * level.f_46441_.m_188500_();
                // Taking the square root of the draw spreads points evenly over the disk's area
                // rather than crowding the centre; a draw of 0.25 lands at half of maxRadius.
                double offsetRadius = maxRadius * Math.sqrt(level.f_46441_.m_188500_());

                double dx = offsetRadius * Math.cos(angle);
                // A zero vertical offset keeps every start point on a flat disk level with the
                // target.
                double dy = 0.0;
                double dz = offsetRadius * Math.sin(angle);

                // Position arguments carry the target id, player id and base lifetime
                level.m_6485_(ModParticles.PULLING_PARTICLE.get(), true,
                        targetId, playerId, baseLifetime, dx, dy, dz);
            }
        });
        return true;
    }
}
