// Stand-in for Minecraft's StructureType: a kind of structure, known by the codec of its structures.
package net.minecraft;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface class_7151<S extends class_3195> {
    MapCodec<S> codec();
}
