// Stand-in for Minecraft's Frustum: the region the camera sees, kept as a box.
package net.minecraft;

public class class_4604 {
    private final class_238 view;

    public class_4604(class_238 view) { this.view = view; }

    public boolean method_23093(class_238 box) { return view.method_994(box); }
}
