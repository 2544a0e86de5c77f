// Stand-in for Minecraft's ComponentType: the key of one data component on an item stack. A type made with
// an encoder and decoder is saved with the stack (see class_1799.method_57376); one without is transient.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class class_9331<T> {
    private static final Map<String, class_9331<?>> BY_NAME = new HashMap<>();

    private final String name;
    private final Function<T, class_2520> encoder;
    private final Function<class_2520, T> decoder;

    public class_9331(String name) { this(name, null, null); }

    public class_9331(String name, Function<T, class_2520> encoder, Function<class_2520, T> decoder) {
        this.name = name;
        this.encoder = encoder;
        this.decoder = decoder;
        BY_NAME.put(name, this);
    }

    /** The saved type of that name, or null. */
    static class_9331<?> saved(String name) {
        class_9331<?> type = BY_NAME.get(name);
        return type != null && type.encoder != null ? type : null;
    }

    boolean isSaved() { return encoder != null; }

    class_2520 encode(Object value) { return encoder.apply((T) value); }

    T decode(class_2520 element) { return decoder.apply(element); }

    @Override
    public String toString() { return name; }
}
