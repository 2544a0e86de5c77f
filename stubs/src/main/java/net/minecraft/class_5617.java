// Stand-in for Minecraft's EntityRendererFactory: makes an entity's renderer; its context (class_5618)
// is handed to new renderers and bakes the model layers they look up.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        private final class_5599 modelLoader = new class_5599();

        public class_630 method_32167(class_5601 layer) { return modelLoader.method_32072(layer); }
    }
}
