// Stand-in for Minecraft's PacketCodecs: the codecs of plain values.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final class_9139<ByteBuf, Byte> field_48548 = of((buf, v) -> buf.writeByte(v), ByteBuf::readByte);
    public static final class_9139<ByteBuf, Integer> field_48550 = of(ByteBuf::writeInt, ByteBuf::readInt);
    public static final class_9139<ByteBuf, Float> field_48552 = of(ByteBuf::writeFloat, ByteBuf::readFloat);
    /** UTF-8 bytes after their count as a var-int; at most 32767 characters. */
    public static final class_9139<ByteBuf, String> field_48554 = of((buf, s) -> {
        if (s.length() > 32767) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max 32767)");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        // Unlike Minecraft's string codec, reading here checks the byte count only against the
        // bytes left and not against the 32767-character limit, and failures throw
        // IllegalArgumentException rather than a decoder exception.
        int length = readVarInt(buf);
        if (length > buf.readableBytes()) throw new IllegalArgumentException("String of " + length + " bytes past the end of the buffer");
        return buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
    });

    private class_9135() {}

    private static <V> class_9139<ByteBuf, V> of(BiConsumer<ByteBuf, V> write, Function<ByteBuf, V> read) {
        return class_9139.method_56438((value, buf) -> write.accept(buf, value), read);
    }

    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt too big");
    }
}
