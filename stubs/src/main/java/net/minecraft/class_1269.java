// Stand-in for Minecraft's ActionResult: what came of using a block or an item.
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466, field_33562, field_52422, field_5814, field_5811;

    public boolean method_23665() { return this == field_5812 || this == field_21466 || this == field_33562 || this == field_52422; }
}
