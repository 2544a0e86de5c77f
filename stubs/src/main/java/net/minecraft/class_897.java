// Stand-in for Minecraft's EntityRenderer: draws one kind of entity (the base draws nothing of its own).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {}

    /** The entity's texture. */
    public abstract class_2960 method_3931(T entity);

    /** Drawn only when its box is in view. */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        return frustum.method_23093(entity.method_5829());
    }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {}
}
