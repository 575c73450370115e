package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.client.CameraShakeHandler;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-bound impact of a ground pound. scalePercentage (0 to 1) places the drop between the
 * minimum and maximum height, and the client scales its shake between its own min and max values
 * by it. Every part sits behind its own client option.
 */
public class PacketGroundPoundEffects {
    private final double x, y, z;
    private final double radius;
    private final double scalePercentage;

    public PacketGroundPoundEffects(Vec3 pos, double radius, double scalePercentage) {
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
        this.radius = radius;
        this.scalePercentage = scalePercentage;
    }

    /**
     * x, y, z, radius, scale: the order toBytes writes them.
     */
    public PacketGroundPoundEffects(FriendlyByteBuf buf) {
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.radius = buf.readDouble();
        this.scalePercentage = buf.readDouble();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(radius);
        buf.writeDouble(scalePercentage);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;

            // Example: min 6, max 20, scale 0.5 gives intensity 13. Durations are in seconds, so
            // they are turned into ticks; the fade takes the second half of the shake.
            double intensity = Mth.m_14139_(scalePercentage, ModConfigClient.MIN_SCREEN_SHAKE_INTENSITY.get(), ModConfigClient.MAX_SCREEN_SHAKE_INTENSITY.get());
            double seconds = Mth.m_14139_(scalePercentage, ModConfigClient.MIN_SCREEN_SHAKE_DURATION.get(), ModConfigClient.MAX_SCREEN_SHAKE_DURATION.get());
            int durationTicks = (int) Math.round(seconds * 20.0);
            CameraShakeHandler.shake((int) Math.round(intensity), durationTicks, durationTicks / 2);

            if (!ModConfigClient.ENABLE_CUSTOM_PARTICLES.get()) return;

            if (ModConfigClient.ENABLE_EXPLOSION_PARTICLE.get()) {
                level.m_7106_(ParticleTypes.f_123812_, x, y + 0.5, z, 0, 0, 0);
            }

            if (ModConfigClient.ENABLE_CLOUD_RING_PARTICLES.get()) {
                // About eight particles per block of radius, on a circle as wide as the hit area,
                // each drifting outward.
                int count = Math.max(8, (int) (radius * 8));
                for (int i = 0; i < count; i++) {
                    double angle = 2.0 * Math.PI * i / count;
                    double dx = Math.cos(angle);
                    double dz = Math.sin(angle);
                    level.m_7106_(ParticleTypes.f_123796_, x + dx * radius, y + 0.1, z + dz * radius,
                            dx * 0.1, 0.02, dz * 0.1);
                }
            }

            if (ModConfigClient.ENABLE_CAMPFIRE_SMOKE_PARTICLES.get()) {
                // Slow, long-lived smoke spread over the inner half of the area.
                for (int i = 0; i < 12; i++) {
                    double angle = 2.0 * Math.PI * level.f_46441_.m_188500_();
                    double r = radius * 0.5 * Math.sqrt(level.f_46441_.m_188500_());
                    level.m_7106_(ParticleTypes.f_123777_, x + Math.cos(angle) * r, y + 0.2, z + Math.sin(angle) * r,
                            0, 0.03, 0);
                }
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
