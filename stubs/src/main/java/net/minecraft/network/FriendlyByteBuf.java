// Stand-in for Minecraft 1.20.1 (not the game): a growable byte buffer for packets.
package net.minecraft.network;

import java.util.Arrays;

/**
 * Only int and float reads and writes, on a byte array; the real class wraps a Netty ByteBuf.
 */
public class FriendlyByteBuf {
    private byte[] data = new byte[16];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        if (writerIndex + 4 > data.length) data = Arrays.copyOf(data, data.length * 2);
        for (int shift = 24; shift >= 0; shift -= 8) data[writerIndex++] = (byte) (value >>> shift);
        return this;
    }

    public int readInt() {
        if (readerIndex + 4 > writerIndex) throw new IndexOutOfBoundsException("Read past the end of the packet");
        int value = 0;
        for (int i = 0; i < 4; i++) value = (value << 8) | (data[readerIndex++] & 0xFF);
        return value;
    }

    public FriendlyByteBuf writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }
}
