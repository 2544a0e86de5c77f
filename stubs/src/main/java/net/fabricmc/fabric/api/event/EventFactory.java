// Stand-in for Fabric API's EventFactory: array-backed events whose invoker calls every listener.
// The host clears every event's listeners when it boots again in the same process.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private static final List<ArrayBacked<?>> ALL = new ArrayList<>();

    private EventFactory() {}

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        ArrayBacked<T> event = new ArrayBacked<>(type, invokerFactory);
        synchronized (ALL) { ALL.add(event); }
        return event;
    }

    public static <T> Event<T> createArrayBacked(Class<? super T> type, T emptyInvoker, Function<T[], T> invokerFactory) {
        return createArrayBacked(type, invokerFactory);
    }

    /** Drops every listener of every event (a fresh boot of the host). */
    public static void resetAll() {
        synchronized (ALL) { ALL.forEach(ArrayBacked::clear); }
    }

    private static final class ArrayBacked<T> extends Event<T> {
        private final Class<? super T> type;
        private final Function<T[], T> invokerFactory;
        private T[] listeners;

        ArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.type = type;
            this.invokerFactory = invokerFactory;
            clear();
        }

        void clear() {
            listeners = (T[]) Array.newInstance(type, 0);
            invoker = invokerFactory.apply(listeners);
        }

        @Override
        public synchronized void register(T listener) {
            listeners = Arrays.copyOf(listeners, listeners.length + 1);
            listeners[listeners.length - 1] = listener;
            invoker = invokerFactory.apply(listeners);
        }
    }
}
