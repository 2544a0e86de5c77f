// Stand-in for Minecraft's BipedEntityModel: a two-legged model (head, hat, body, two arms, two legs)
// whose head turns where the entity looks; made from a baked root, or with empty parts.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398;
    public final class_630 field_3394;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_572() { this(new class_630(List.of(), Map.of("head", new class_630(), "hat", new class_630(), "body", new class_630(),
            "right_arm", new class_630(), "left_arm", new class_630(), "right_leg", new class_630(), "left_leg", new class_630()))); }

    public class_572(class_630 root) {
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        field_3398.field_3675 = (float) Math.toRadians(headYaw);
        field_3398.field_3654 = (float) Math.toRadians(headPitch);
    }

    private List<class_630> parts() { return List.of(field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397); }

    /** Shows or hides every part. */
    public void method_2805(boolean visible) {
        for (class_630 part : parts()) part.field_3665 = visible;
    }

    /** Copies this model's pose onto another biped model. */
    public void method_2818(class_572<T> target) {
        List<class_630> from = parts(), to = target.parts();
        for (int i = 0; i < from.size(); i++) to.get(i).method_17138(from.get(i));
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        for (class_630 part : parts()) part.method_22699(matrices, vertices, light, overlay, color);
    }
}
