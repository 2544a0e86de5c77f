// Stand-in for Minecraft's LivingEntityRenderer: poses its model for the entity, then draws its features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
    }

    public boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); }

    @Override
    public M method_4038() { return field_4737; }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float headYaw = entity.field_6241 - entity.field_6283;
        float age = entity.field_6012 + tickDelta;
        // Limb swing is zero, yaws aren't interpolated and the model itself isn't drawn, unlike
        // Minecraft's renderer.
        field_4737.method_2819(entity, 0f, 0f, age, headYaw, entity.method_36455());
        for (class_3887<T, M> feature : field_4738)
            feature.method_4199(matrices, vertexConsumers, light, entity, 0f, 0f, tickDelta, age, headYaw, entity.method_36455());
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
