// Stand-in of net.minecraftforge.network.NetworkEvent (Forge 47).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** The sending player for client-to-server packets; null on the client. */
        public ServerPlayer getSender() { return sender; }

        /** Server and client share the stand-in's one thread, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, Runnable::run);
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
