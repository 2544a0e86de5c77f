// Stand-in for Minecraft's EnumProperty: a state property over (some of) an enum's values.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    /**
     * Unlike Minecraft's EnumProperty, values sharing a name are not rejected here.
     */
    protected class_2754(String name, Class<T> type, List<T> values) {
        super(name, type);
        this.values = values;
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    @Override
    public List<T> method_11898() { return values; }

    @Override
    public String method_11901(T value) { return value.method_15434(); }
}
