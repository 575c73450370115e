// Stand-in of net.minecraftforge.network.PacketDistributor (Forge 47). The stand-in has one client, in the same JVM.
package net.minecraftforge.network;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketDistributor<T> {
    /** Only the client of that player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(true);
    /** Every client tracking the entity, and the entity's own client: the one client sees every entity. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(false);

    private final boolean onlyThatPlayer;

    private PacketDistributor(boolean onlyThatPlayer) { this.onlyThatPlayer = onlyThatPlayer; }

    public PacketTarget with(Supplier<T> input) {
        T target = Objects.requireNonNull(input.get(), "packet target");
        ServerPlayer client = SimpleChannel.clientPlayer.get();
        return new PacketTarget(!onlyThatPlayer || client == null || client == target);
    }

    public static class PacketTarget {
        /** Whether the one client is among the receivers. */
        public final boolean reachesClient;

        PacketTarget(boolean reachesClient) { this.reachesClient = reachesClient; }
    }
}
