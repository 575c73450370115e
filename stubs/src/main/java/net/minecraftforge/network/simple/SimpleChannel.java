// Stand-in of net.minecraftforge.network.simple.SimpleChannel (Forge 47): each packet is encoded to a buffer,
// decoded again and handled on the receiving side, all in this JVM.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge, which sends packets over a network connection, this stub delivers each message at
 * once in the same JVM: deliver encodes it into a fresh buffer, decodes it straight back and runs
 * the registered handler before send or sendToServer returns.
 */
public class SimpleChannel {
    /** Host: the server-side player of the one client (sender of its packets; PLAYER targets other than it miss the client).
     *  Null (the default) means the client is every player. */
    public static Supplier<ServerPlayer> clientPlayer = () -> null;

    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final boolean connected;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(boolean connected) { this.connected = connected; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.reachesClient) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, clientPlayer.get());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message type " + message.getClass().getName());
        if (m.direction != direction) throw new IllegalStateException("Message " + message.getClass().getName() + " may not be sent " + direction);
        // A channel whose versions were not accepted silently drops every message here, whereas
        // Forge refuses the connection itself.
        if (!connected) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder.accept(message, buf);
        M received = m.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        m.consumer.accept(received, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs as enqueued work on the receiving side's main thread, then the packet counts as handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (channel.messages.values().stream().anyMatch(m -> m.id == id)) throw new IllegalArgumentException("Duplicate message id " + id);
            if (encoder == null || decoder == null || consumer == null) throw new IllegalStateException("Message " + type.getName() + " is missing its encoder, decoder or consumer");
            channel.messages.put(type, new Message<>(id, direction, encoder, decoder, consumer));
        }
    }
}
