// Stand-in for Minecraft's BlockMirror: a mirror across the x or z axis.
package net.minecraft;

public enum class_2415 {
    field_11302, field_11300, field_11301;

    /** The rotation that mirrors a facing: none, left-right (swaps north and south) or front-back (swaps east and west). */
    public class_2470 method_10345(class_2350 direction) {
        boolean flips = switch (this) {
            case field_11302 -> false;
            case field_11300 -> direction == class_2350.field_11043 || direction == class_2350.field_11035;
            case field_11301 -> direction == class_2350.field_11039 || direction == class_2350.field_11034;
        };
        return flips ? class_2470.field_11464 : class_2470.field_11467;
    }
}
