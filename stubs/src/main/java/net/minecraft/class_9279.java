// Stand-in for Minecraft's NbtComponent: the custom data of an item stack, a compound kept as a copy.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    /** A copy of the data, free to change. */
    public class_2487 method_57461() { return nbt.method_10707(); }

    /** Edits a copy of the stack's custom data and stores it back (an empty compound removes the component). */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> updater) {
        class_2487 copy = stack.method_57825(type, field_49302).method_57461();
        updater.accept(copy);
        stack.method_57379(type, copy.method_10541().isEmpty() ? null : new class_9279(copy));
    }

    static class_2520 encode(class_9279 data) { return data.method_57461(); }

    static class_9279 decode(class_2520 element) { return new class_9279(((class_2487) element).method_10707()); }

    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.nbt.equals(nbt); }

    @Override public int hashCode() { return nbt.hashCode(); }
}
