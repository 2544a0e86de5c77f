// Stand-in for Minecraft's Property: a named block state property and its values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * Compares properties by identity here, whereas the game's Property is equal by name, type and
 * values, which matters where properties are used as map keys.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() { return name; }

    public abstract List<T> method_11898();

    public abstract String method_11901(T value);

    public Optional<T> method_11900(String text) {
        return method_11898().stream().filter(v -> method_11901(v).equals(text)).findFirst();
    }

    @Override
    public String toString() { return name; }
}
