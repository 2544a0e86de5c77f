// Stand-in for Minecraft's MobEntity: a living entity with AI that can be switched off and kept from despawning.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private boolean aiDisabled, persistent;

    protected class_1308(class_1299<?> type, class_1937 world) { super(type, world); }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }
    public void method_5971() { persistent = true; }
}
