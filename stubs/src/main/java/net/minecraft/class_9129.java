// Stand-in for Minecraft's RegistryByteBuf (net/minecraft/network/RegistryByteBuf): a plain growable byte buffer.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    /**
     * The registries are ignored; Minecraft's buffer uses them to encode registry entries.
     */
    public class_9129(class_5455 registries) { this.data = new byte[64]; }

    public int readableBytes() { return writerIndex - readerIndex; }

    private void ensure(int n) { if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n)); }
    private void need(int n) { if (readableBytes() < n) throw new IndexOutOfBoundsException("Buffer has " + readableBytes() + " bytes, needs " + n); }

    public class_9129 writeByte(int b) { ensure(1); data[writerIndex++] = (byte) b; return this; }
    public byte readByte() { need(1); return data[readerIndex++]; }
    public class_9129 writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public class_9129 writeInt(int v) { writeByte(v >>> 24); writeByte(v >>> 16); writeByte(v >>> 8); return writeByte(v); }
    public int readInt() { return (readByte() & 0xFF) << 24 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | readByte() & 0xFF; }
    public class_9129 writeBytes(byte[] bytes) { ensure(bytes.length); System.arraycopy(bytes, 0, data, writerIndex, bytes.length); writerIndex += bytes.length; return this; }
    public byte[] readBytes(int n) { need(n); byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + n); readerIndex += n; return out; }

    public class_9129 method_10804(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
    public class_9129 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Checks only the UTF-8 byte count; Minecraft also rejects strings over 32767 characters.
        if (bytes.length > 32767 * 3) throw new IllegalArgumentException("String too big (" + bytes.length + " bytes)");
        method_10804(bytes.length);
        return writeBytes(bytes);
    }
    /**
     * No length limit here; Minecraft rejects a length over 32767 times 3 bytes and a decoded
     * string over 32767 characters.
     */
    public String method_19772() { return new String(readBytes(method_10816()), StandardCharsets.UTF_8); }
}
