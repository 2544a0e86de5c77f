// Stand-in for Minecraft's LivingEntity: body and head rotation and health.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public float field_6241;
    public float field_6283;
    private float health;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    public float method_6032() { return health; }

    /** Sets the health, kept between 0 and the maximum. */
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    public float method_6063() { return 20.0F; }

    /** The stack in the main hand; empty for an entity without an inventory. */
    public class_1799 method_6047() { return class_1799.field_8037; }
}
