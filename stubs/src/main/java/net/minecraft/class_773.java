// Stand-in for Minecraft's BlockModels: the model of a block state, named after its block.
package net.minecraft;

public class class_773 {
    public class_1087 method_3335(class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return new class_1087(id, new class_1058());
    }
}
