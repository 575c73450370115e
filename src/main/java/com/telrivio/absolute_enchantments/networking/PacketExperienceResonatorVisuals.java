/*
 * Carries two entity ids and an enchantment level to clients, then plays the Experience Resonator
 * hit through ClientParticles.strike on the client's main thread, with a camera shake that grows
 * with the level.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.ModParticles;
import com.telrivio.absolute_enchantments.client.ClientParticles;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-bound effect of an Experience Resonator proc, laid out like the Lucky Strike one: hit
 * particles at the target for everyone, a camera shake for the striking player only.
 */
public class PacketExperienceResonatorVisuals {
    /**
     * Network entity ids kept as ints, each written as four bytes.
     */
    private final int playerId;
    private final int targetId;
    private final int level;

    public PacketExperienceResonatorVisuals(int playerId, int targetId, int level) {
        this.playerId = playerId;
        this.targetId = targetId;
        this.level = level;
    }

    /**
     * Reads in the same order toBytes writes: player, target, level.
     */
    public PacketExperienceResonatorVisuals(FriendlyByteBuf buf) {
        this.playerId = buf.readInt();
        this.targetId = buf.readInt();
        this.level = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(playerId);
        buf.writeInt(targetId);
        buf.writeInt(level);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The shake flag is always true here, and the intensity is base plus per-level times
        // level: base 2, per level 1 and level 3 give 5.
        context.enqueueWork(() -> ClientParticles.strike(playerId, targetId, ModParticles.EXPERIENCE_RESONATOR_HIT_PARTICLE.get(),
                true, ModConfigClient.EXPERIENCE_RESONATOR_BASE_SCREEN_SHAKE.get()
                        + ModConfigClient.EXPERIENCE_RESONATOR_SHAKE_PER_LEVEL.get() * level));
        // Marked handled at once; the queued work runs later on the main thread.
        context.setPacketHandled(true);
        return true;
    }
}
