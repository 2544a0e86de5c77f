// Stand-in for Minecraft's DataComponentTypes: the item stack components the parts read and write.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>("minecraft:custom_name");
    public static final class_9331<class_2561> field_50239 = new class_9331<>("minecraft:item_name");
    public static final class_9331<Integer> field_50071 = new class_9331<>("minecraft:max_stack_size");
    public static final class_9331<Integer> field_50072 = new class_9331<>("minecraft:max_damage");
    public static final class_9331<Integer> field_49629 = new class_9331<>("minecraft:damage");
    public static final class_9331<class_9282> field_49644 = new class_9331<>("minecraft:dyed_color");

    public static final class_9331<class_9290> field_49632 = new class_9331<>("minecraft:lore");

    private class_9334() {}
}
