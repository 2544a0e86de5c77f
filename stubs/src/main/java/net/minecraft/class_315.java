// Stand-in for Minecraft's GameOptions: the client options the parts read.
package net.minecraft;

public class class_315 {
    /** The HUD is hidden (F1). */
    public boolean field_1842;
    private final class_7172<Integer> viewDistance = new class_7172<>(12);

    private final class_7172<Boolean> hideLightningFlashes = new class_7172<>(false);

    /** The view distance in chunks. */
    public class_7172<Integer> method_42503() { return viewDistance; }

    /** The accessibility option that hides lightning flashes. */
    public class_7172<Boolean> method_42534() { return hideLightningFlashes; }
}
