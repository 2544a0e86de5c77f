// Stand-in for Minecraft's StructurePieceType: loads a saved structure piece.
package net.minecraft;

public interface class_3773 {
    class_3443 load(class_6625 context, class_2487 nbt);

    /** A piece type that needs only the saved data. */
    interface class_6615 extends class_3773 {
        class_3443 load(class_2487 nbt);

        @Override
        default class_3443 load(class_6625 context, class_2487 nbt) { return load(nbt); }
    }
}
