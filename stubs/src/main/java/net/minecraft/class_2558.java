// Stand-in for Minecraft's ClickEvent: what clicking a chat text does.
package net.minecraft;

public record class_2558(class_2558.class_2559 action, String value) {
    public enum class_2559 { field_11749, field_11745, field_11750, field_11746, field_11748, field_21462 }

    public class_2559 method_10845() { return action; }
    public String method_10844() { return value; }
}
