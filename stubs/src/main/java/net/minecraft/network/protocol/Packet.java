// Stand-in of net.minecraft.network.protocol.Packet (Minecraft 1.20.1): a message for the other side's listener T.
package net.minecraft.network.protocol;

public interface Packet<T> { }
