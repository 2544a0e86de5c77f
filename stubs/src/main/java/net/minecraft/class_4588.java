// Stand-in for Minecraft's VertexConsumer: takes the vertices of one render layer. A vertex is given by
// its position; colour, texture, overlay, light and normal follow it (kept only by consumers that care).
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface class_4588 {
    /** A vertex at x, y, z transformed by the entry's position matrix. */
    class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z);

    /** A vertex at x, y, z transformed by a position matrix. */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        return method_56824(new class_4587.class_4665(matrix, new Matrix3f()), x, y, z);
    }

    /** The colour of the last vertex, 0-255 per channel. */
    default class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return method_1336((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
    }

    default class_4588 method_22913(float u, float v) { return this; }

    default class_4588 method_22922(int overlay) { return this; }

    default class_4588 method_60803(int light) { return this; }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) { return this; }
}
