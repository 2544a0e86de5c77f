// Stand-in for Minecraft's RegistryEntry: a value, with its registry key when it is registered.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    default boolean method_40225(class_5321<T> key) { return method_40230().map(key::equals).orElse(false); }

    /** Whether it is registered under that id. */
    default boolean method_40226(class_2960 id) { return method_40230().map(k -> k.method_29177().equals(id)).orElse(false); }

    /** A value outside any registry. */
    static <T> class_6880<T> method_40223(T value) { return new class_6882<>(value); }

    record class_6882<T>(T comp_349) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
    }

    /** A registered value and its key. */
    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
    }
}
