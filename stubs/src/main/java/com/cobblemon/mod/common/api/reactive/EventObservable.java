// Stand-in for Cobblemon's event observables: subscribers are handed each emitted event, in subscription order.
package com.cobblemon.mod.common.api.reactive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventObservable<T> {
    private final List<Consumer<T>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Consumer<T> handler) { subscribers.add(handler); }

    public void emit(T event) {
        for (Consumer<T> subscriber : subscribers) subscriber.accept(event);
    }
}
