// Stand-in for Minecraft's BlockItem: the item that places a block; it becomes that block's item.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        field_8003.put(block, this);
    }
}
