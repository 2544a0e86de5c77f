// Stand-in for Minecraft's Recipe: matches an input and crafts its result.
package net.minecraft;

public interface class_1860 {
    boolean method_8115(class_1277 input, class_1937 world);

    class_1799 method_8116(class_1277 input, class_5455 registries);
}
