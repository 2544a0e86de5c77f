// Stand-in for Minecraft's LivingEntity: body and head rotation and health.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public float field_6241;
    public float field_6283;
    private float health = 20;

    protected class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6063() { return 20; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
}
