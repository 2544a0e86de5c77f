// Stand-in for Minecraft's StructurePiece: one part of a structure, with its box; saved as NBT and generated
// chunk by chunk.
package net.minecraft;

public abstract class class_3443 {
    protected final class_3773 field_16712;
    protected int field_15316;
    protected class_3341 field_15315;

    protected class_3443(class_3773 type, int chainLength, class_3341 box) {
        this.field_16712 = type;
        this.field_15316 = chainLength;
        this.field_15315 = box;
    }

    /** Loads the box and chain length that method_14946 saved. */
    protected class_3443(class_3773 type, class_2487 nbt) {
        this(type, nbt.method_10550("GD"), new class_3341(nbt.method_10550("BB0"), nbt.method_10550("BB1"), nbt.method_10550("BB2"),
                nbt.method_10550("BB3"), nbt.method_10550("BB4"), nbt.method_10550("BB5")));
    }

    public class_3341 method_14935() { return field_15315; }

    /** The saved data: type, box and chain length, then the piece's own data. */
    public final class_2487 method_14946(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(class_7923.field_41146.method_10221(field_16712)));
        class_3341 b = field_15315;
        int[] box = { b.method_35415(), b.method_35416(), b.method_35417(), b.method_35418(), b.method_35419(), b.method_35420() };
        for (int i = 0; i < 6; i++) nbt.method_10569("BB" + i, box[i]);
        nbt.method_10569("GD", field_15316);
        method_14943(context, nbt);
        return nbt;
    }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random,
                                      class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);
}
