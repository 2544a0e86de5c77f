// Stand-in for Minecraft's ThrownItemEntity: a thrown projectile shown as an item, with the entity that threw it.
package net.minecraft;

public abstract class class_3857 extends class_1297 {
    private class_1297 owner;
    private class_1799 stack = class_1799.field_8037;

    protected class_3857(class_1299<?> type, class_1937 world) { super(type, world); }

    public class_1297 method_24921() { return owner; }

    public class_1799 method_7495() { return stack; }
}
