// Stand-in for Minecraft's LivingEntity: body and head rotation, health and equipment.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public float field_6241;
    public float field_6283;
    private float health;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public float method_6032() { return health; }

    /** Sets the health, kept between 0 and the maximum. */
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    public float method_6063() { return 20.0F; }

    /** The stack in the main hand; empty for an entity without an inventory. */
    public class_1799 method_6047() { return class_1799.field_8037; }

    public boolean method_5643(class_1282 source, float amount) {
        if (amount <= 0 || method_5655()) return false;
        method_6033(health - amount);
        return true;
    }

    /** Fall damage: one point per block beyond three, times the multiplier, rounded up. */
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        int damage = (int) Math.ceil((fallDistance - 3.0f) * damageMultiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }

    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); }

    private final java.util.Set<class_6880<class_1291>> statusEffects = new java.util.HashSet<>();

    public boolean method_6059(class_6880<class_1291> effect) { return statusEffects.contains(effect); }

    /** The status effects it has now. */
    public java.util.Set<class_6880<class_1291>> statusEffects() { return statusEffects; }

    /** Not a baby: only some kinds of living entity grow up. */
    public boolean method_6109() { return false; }
}
