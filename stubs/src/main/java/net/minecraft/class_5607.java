// Stand-in for Minecraft's TexturedModelData: a model's part tree and its texture size.
package net.minecraft;

public final class class_5607 {
    private final class_5609 data;

    private class_5607(class_5609 data) { this.data = data; }

    public static class_5607 method_32110(class_5609 data, int width, int height) { return new class_5607(data); }

    /** Bakes the part tree. */
    public class_630 method_32109() { return data.method_32111().bake(); }
}
