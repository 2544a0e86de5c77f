// Stand-in for Minecraft's PacketByteBuf: a growable netty heap buffer that payload codecs write to and
// read from.
package net.minecraft;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_2540 extends UnpooledHeapByteBuf {
    public class_2540() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }

    public class_2540 method_10804(int value) { class_9135.writeVarInt(this, value); return this; }
    public int method_10816() { return class_9135.readVarInt(this); }
    public class_2540 method_10812(class_2960 id) { class_9135.field_48554.encode(this, id.toString()); return this; }
    public class_2960 method_10810() { return class_2960.method_60654(class_9135.field_48554.decode(this)); }
    public class_2540 method_52940(double value) { writeDouble(value); return this; }
    public class_2540 method_52941(float value) { writeFloat(value); return this; }
    public class_2540 method_52974(long value) { writeLong(value); return this; }
}
