// Stand-in for Minecraft's Dilation: how far a model box grows on every side.
package net.minecraft;

public final class class_5605 {
    public static final class_5605 field_27715 = new class_5605(0f);

    final float amount;

    public class_5605(float amount) { this.amount = amount; }
}
