// Stand-in for Minecraft's ModelPart: one part of an entity model with its rotation in radians; a baked
// part has boxes, a pose and named children, and rendering writes four vertices per box face.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_630 {
    public float field_3657, field_3656, field_3655;
    public float field_3654, field_3675, field_3674;
    public float field_37938 = 1f, field_37939 = 1f, field_37940 = 1f;
    public boolean field_3665 = true;
    private final List<float[]> boxes;
    private final Map<String, class_630> children;

    /** An empty part. */
    public class_630() { this(List.of(), Map.of()); }

    /** Each box is {minX, minY, minZ, maxX, maxY, maxZ} in model units (1/16 block). */
    public class_630(List<float[]> boxes, Map<String, class_630> children) {
        this.boxes = boxes;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Copies the pose (pivot and rotation) of another part. */
    public void method_17138(class_630 other) {
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
    }

    /** Applies this part's pivot, rotation and scale to the matrices. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16f, field_3656 / 16f, field_3655 / 16f);
        if (field_3654 != 0f || field_3675 != 0f || field_3674 != 0f) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1f || field_37939 != 1f || field_37940 != 1f) matrices.method_22905(field_37938, field_37939, field_37940);
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, -1);
    }

    /** Draws this part and its children when visible, tinted by an ARGB colour. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665 || (boxes.isEmpty() && children.isEmpty())) return;
        matrices.method_22903();
        method_22703(matrices);
        class_4587.class_4665 entry = matrices.method_23760();
        for (float[] box : boxes) {
            for (int face = 0; face < 6; face++) {
                for (int corner = 0; corner < 4; corner++) {
                    Vector3f p = corner(box, face, corner);
                    vertices.method_56824(entry, p.x / 16f, p.y / 16f, p.z / 16f)
                            .method_1336(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24)
                            .method_22913(0f, 0f).method_22922(overlay).method_60803(light).method_60831(entry, 0f, 1f, 0f);
                }
            }
        }
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    /** One corner of one face of a box: the face fixes one axis at its min or max. */
    private static Vector3f corner(float[] box, int face, int corner) {
        int axis = face / 2;
        float[] p = new float[3];
        p[axis] = face % 2 == 0 ? box[axis] : box[axis + 3];
        int a = (axis + 1) % 3, b = (axis + 2) % 3;
        p[a] = corner == 1 || corner == 2 ? box[a + 3] : box[a];
        p[b] = corner >= 2 ? box[b + 3] : box[b];
        return new Vector3f(p[0], p[1], p[2]);
    }
}
