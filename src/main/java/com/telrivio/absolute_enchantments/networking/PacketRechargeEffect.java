/*
 * Sends one entity id to the client, which places 30 GROUND_POUND_RECHARGE particles evenly on a
 * horizontal circle of radius 2, 2.5 above that entity. It then binds each particle to the entity.
 * Nothing spawns when no client level is loaded or the id does not resolve. The particles are
 * created through the engine directly so that the returned Particle can be given its target; from
 * then on GroundPoundRechargeParticle moves them relative to the entity.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.particles.GroundPoundRechargeParticle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class PacketRechargeEffect {
    private final int entityId;

    public PacketRechargeEffect(int entityId) {
        this.entityId = entityId;
    }

    public PacketRechargeEffect(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;
            Entity target = level.m_6815_(entityId);
            if (target == null) return;

            // Spawn "Vortex" Ring
            int particleCount = 30;
            double radius = 2.0;
            double startOffsetY = 2.5; // Start high up

            for (int i = 0; i < particleCount; i++) {
                // Spacing is even: 30 steps of 12 degrees, so i = 15 sits at pi, opposite i = 0.
                double angle = 2.0 * Math.PI * i / particleCount;

                // Offset from center (Player)
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;

                // Calculate Particle starting position
                double startX = target.m_20185_() + offsetX;
                double startY = target.m_20186_() + startOffsetY;
                double startZ = target.m_20189_() + offsetZ;

                // Spawn with offset
                Particle p = Minecraft.m_91087_().f_91061_.m_107370_(
                        ModParticles.GROUND_POUND_RECHARGE.get(),
                        startX, startY, startZ,
                        0, 0, 0 // Speed irrelevant for this custom particle
                );

                // A null result or another particle class fails this check; such a particle is not
                // bound and keeps the zero speed it was spawned with.
                if (p instanceof GroundPoundRechargeParticle rechargeParticle) {
                    // The same offsets used for the start point are handed over, so the particle's
                    // first tracked position matches where it spawned.
                    rechargeParticle.setTarget(target, offsetX, startOffsetY, offsetZ);
                }
            }
        });
        return true;
    }
}
