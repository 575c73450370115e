// Stand-in of net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft 1.20.1; no socket: sent packets are kept in order).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /** Host: every packet sent to this player's client. */
    public final List<Packet<?>> sent = new ArrayList<>();

    /** send. */
    public void m_9829_(Packet<?> packet) { sent.add(packet); }
}
