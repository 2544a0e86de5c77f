// Stand-in for Minecraft's PacketByteBuf: a growable netty heap buffer that payload codecs write to and
// read from, with the binary form of tag trees.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import java.nio.charset.StandardCharsets;

/**
 * Extends a netty heap buffer that starts at 256 bytes and can grow up to Integer.MAX_VALUE,
 * whereas the game's PacketByteBuf wraps another ByteBuf and passes its calls through to it.
 */
public class class_2540 extends UnpooledHeapByteBuf {
    public class_2540() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }

    public class_2540 method_10804(int value) { class_9135.writeVarInt(this, value); return this; }
    public int method_10816() { return class_9135.readVarInt(this); }
    public class_2540 method_10812(class_2960 id) { class_9135.field_48554.encode(this, id.toString()); return this; }
    public class_2960 method_10810() { return class_2960.method_60654(class_9135.field_48554.decode(this)); }
    public class_2540 method_52940(double value) { writeDouble(value); return this; }
    public class_2540 method_52941(float value) { writeFloat(value); return this; }
    public class_2540 method_52974(long value) { writeLong(value); return this; }

    /** A tag tree: its type byte, then its value (a compound's entries are type, name, value, ended by 0). */
    static void writeNbt(ByteBuf buf, class_2520 element) {
        buf.writeByte(element.method_10711());
        writeNbtValue(buf, element);
    }

    static class_2520 readNbt(ByteBuf buf) { return readNbtValue(buf, buf.readByte()); }

    private static void writeNbtValue(ByteBuf buf, class_2520 element) {
        switch (element.method_10711()) {
            case 1 -> buf.writeByte(((class_2481) element).value());
            case 3 -> buf.writeInt(((class_2497) element).value());
            case 4 -> buf.writeLong(((class_2503) element).value());
            case 8 -> {
                // Strings are written here as standard UTF-8 with a short length, whereas the
                // game's tag format uses Java's modified UTF-8, so text that holds a NUL or
                // characters outside the Basic Multilingual Plane gives different bytes.
                byte[] bytes = ((class_2519) element).value().getBytes(StandardCharsets.UTF_8);
                buf.writeShort(bytes.length);
                buf.writeBytes(bytes);
            }
            case 11 -> {
                int[] values = ((class_2495) element).value();
                buf.writeInt(values.length);
                for (int v : values) buf.writeInt(v);
            }
            case 9 -> {
                class_2499 list = (class_2499) element;
                buf.writeByte(list.isEmpty() ? 0 : list.get(0).method_10711());
                buf.writeInt(list.size());
                for (class_2520 v : list) writeNbtValue(buf, v);
            }
            case 10 -> {
                class_2487 tag = (class_2487) element;
                for (String key : tag.method_10541()) {
                    buf.writeByte(tag.method_10580(key).method_10711());
                    writeNbtValue(buf, new class_2519(key));
                    writeNbtValue(buf, tag.method_10580(key));
                }
                buf.writeByte(0);
            }
            // Only byte, int, long, string, list, compound and int-array tags are handled here,
            // and any other type throws, although the game's format also has short, float, double,
            // byte-array and long-array tags.
            default -> throw new IllegalArgumentException("Unknown tag " + element);
        }
    }

    private static class_2520 readNbtValue(ByteBuf buf, byte type) {
        switch (type) {
            case 1: return new class_2481(buf.readByte());
            case 3: return new class_2497(buf.readInt());
            case 4: return new class_2503(buf.readLong());
            case 8: return new class_2519(buf.readCharSequence(buf.readUnsignedShort(), StandardCharsets.UTF_8).toString());
            case 11: {
                int[] values = new int[buf.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = buf.readInt();
                return new class_2495(values);
            }
            case 9: {
                byte elementType = buf.readByte();
                class_2499 list = new class_2499();
                for (int i = buf.readInt(); i > 0; i--) list.add(readNbtValue(buf, elementType));
                return list;
            }
            case 10: {
                class_2487 tag = new class_2487();
                for (byte t = buf.readByte(); t != 0; t = buf.readByte())
                    tag.method_10566(((class_2519) readNbtValue(buf, (byte) 8)).value(), readNbtValue(buf, t));
                return tag;
            }
            default: throw new IllegalArgumentException("Unknown tag type " + type);
        }
    }
}
