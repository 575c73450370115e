/*
 * Sets up one SimpleChannel for the mod and gives the rest of the code three static ways to send
 * on it. register must run once before any send, since all three send methods go through the
 * INSTANCE field it fills. It registers thirteen message types and numbers them 0 to 12 by call
 * order. Each type uses its buffer constructor as decoder, toBytes as encoder and handle as
 * consumer. Twelve go to clients; the last carries a client's request to the server.
 */
package com.telrivio.absolute_enchantments.networking;

import com.telrivio.absolute_enchantments.AbsoluteEnchantments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. Packet ids are handed out in registration order, so both sides
 * must register the same packets in the same order; the protocol version must also match.
 */
public class ModMessages {
    /**
     * Null until register assigns it, and every send method dereferences it.
     */
    private static SimpleChannel INSTANCE;

    /**
     * Next discriminator to hand out; it only grows, by one per id() call.
     */
    private static int packetId = 0;
    /**
     * Returns the current value and then increments it, so the first packet registered gets 0 and
     * the thirteenth gets 12.
     */
    private static int id() {
        return packetId++;
    }

    public static void register() {
        // The channel is named by MODID and "messages" and announces version "1.0"; both
        // acceptance predicates return true for whatever version string they are given.
        SimpleChannel net = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(AbsoluteEnchantments.MODID, "messages"),
                () -> "1.0", s -> true, s -> true);
        INSTANCE = net;

        // Every packet but the last is server to client: each only shows effects or syncs state for
        // the client. The last is the client's Ground Pound key press.
        net.messageBuilder(PacketShakeCamera.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketShakeCamera::new).encoder(PacketShakeCamera::toBytes).consumerMainThread(PacketShakeCamera::handle).add();
        // Inserting or moving a registration here shifts the ids of every packet after it, so
        // client and server must be built from the same list.
        net.messageBuilder(PacketSyncWindupAnim.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketSyncWindupAnim::new).encoder(PacketSyncWindupAnim::toBytes).consumerMainThread(PacketSyncWindupAnim::handle).add();
        net.messageBuilder(PacketSyncDiveAnim.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketSyncDiveAnim::new).encoder(PacketSyncDiveAnim::toBytes).consumerMainThread(PacketSyncDiveAnim::handle).add();
        net.messageBuilder(PacketSyncLandingAnim.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketSyncLandingAnim::new).encoder(PacketSyncLandingAnim::toBytes).consumerMainThread(PacketSyncLandingAnim::handle).add();
        net.messageBuilder(PacketGroundPoundEffects.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketGroundPoundEffects::new).encoder(PacketGroundPoundEffects::toBytes).consumerMainThread(PacketGroundPoundEffects::handle).add();
        net.messageBuilder(PacketRechargeEffect.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketRechargeEffect::new).encoder(PacketRechargeEffect::toBytes).consumerMainThread(PacketRechargeEffect::handle).add();
        net.messageBuilder(PacketLuckyStrikeVisuals.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketLuckyStrikeVisuals::new).encoder(PacketLuckyStrikeVisuals::toBytes).consumerMainThread(PacketLuckyStrikeVisuals::handle).add();
        net.messageBuilder(PacketExperienceResonatorVisuals.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketExperienceResonatorVisuals::new).encoder(PacketExperienceResonatorVisuals::toBytes).consumerMainThread(PacketExperienceResonatorVisuals::handle).add();
        net.messageBuilder(PacketTakeBackVisuals.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketTakeBackVisuals::new).encoder(PacketTakeBackVisuals::toBytes).consumerMainThread(PacketTakeBackVisuals::handle).add();
        net.messageBuilder(PacketSyncTakeBackCooldown.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketSyncTakeBackCooldown::new).encoder(PacketSyncTakeBackCooldown::toBytes).consumerMainThread(PacketSyncTakeBackCooldown::handle).add();
        net.messageBuilder(PacketPullingVisuals.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketPullingVisuals::new).encoder(PacketPullingVisuals::toBytes).consumerMainThread(PacketPullingVisuals::handle).add();
        net.messageBuilder(PacketPainCycleVisuals.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketPainCycleVisuals::new).encoder(PacketPainCycleVisuals::toBytes).consumerMainThread(PacketPainCycleVisuals::handle).add();
        // The only PLAY_TO_SERVER registration, and as the last id() call it takes id 12.
        net.messageBuilder(PacketTriggerGroundPound.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(PacketTriggerGroundPound::new).encoder(PacketTriggerGroundPound::toBytes).consumerMainThread(PacketTriggerGroundPound::handle).add();
    }

    // For client-to-server packets.
    public static <MSG> void sendToServer(MSG message) {
        // Sends over the client's connection to the server, so it belongs in client-side code
        // only.
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // The supplier gives the distributor this one player, so only that player's client
        // receives the message.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Reaches every client tracking the player and the player's own client, so effects around a
     * player are seen by everyone near them.
     */
    public static <MSG> void sendToTrackingAndSelf(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), message);
    }
}
