// Stand-in for Minecraft's EntityModel: a model posed for each entity it draws.
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
    /** Poses the model for the entity; head yaw and pitch in degrees. */
    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch);
}
