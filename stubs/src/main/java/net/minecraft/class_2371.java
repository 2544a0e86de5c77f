// Stand-in for Minecraft's DefaultedList: a fixed-size list whose empty slots hold a default value.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> items;
    private final E defaultValue;

    private class_2371(List<E> items, E defaultValue) {
        this.items = items;
        this.defaultValue = defaultValue;
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue);
    }

    @Override public E get(int index) { return items.get(index); }
    @Override public E set(int index, E value) { return items.set(index, value); }
    @Override public int size() { return items.size(); }

    /** Every slot back to the default. */
    @Override
    public void clear() { Collections.fill(items, defaultValue); }
}
