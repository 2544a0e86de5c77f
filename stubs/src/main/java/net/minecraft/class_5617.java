// Stand-in for Minecraft's EntityRendererFactory; its context (class_5618) is handed to new renderers.
package net.minecraft;

public interface class_5617 {
    class class_5618 {
    }
}
