// Stand-in of net.minecraft.network.FriendlyByteBuf (Minecraft 1.20.1): a growable in-memory byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex, readerIndex;

    /**
     * Takes no buffer here; the game's constructor wraps a Netty ByteBuf.
     */
    public FriendlyByteBuf() { }

    private ByteBuffer out(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return b;
    }

    private ByteBuffer in(int n) {
        if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return b;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { out(1).put((byte) (v ? 1 : 0)); return this; }

    public boolean readBoolean() { return in(1).get() != 0; }

    public FriendlyByteBuf writeInt(int v) { out(4).putInt(v); return this; }

    public int readInt() { return in(4).getInt(); }

    public FriendlyByteBuf writeLong(long v) { out(8).putLong(v); return this; }

    public long readLong() { return in(8).getLong(); }

    public FriendlyByteBuf writeDouble(double v) { out(8).putDouble(v); return this; }

    public double readDouble() { return in(8).getDouble(); }

    public FriendlyByteBuf m_130077_(UUID v) { return writeLong(v.getMostSignificantBits()).writeLong(v.getLeastSignificantBits()); }

    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
}
