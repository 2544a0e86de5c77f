// Stand-in for Minecraft's NbtList: an ordered list of tag elements.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    @Override public class_2520 get(int index) { return values.get(index); }
    @Override public int size() { return values.size(); }
    @Override public void add(int index, class_2520 element) { values.add(index, element); }

    /** The compound at index, or a new empty compound when there is none. */
    public class_2487 method_10534(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    @Override public byte method_10711() { return 9; }

    @Override
    public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 v : values) copy.add(v.method_10707());
        return copy;
    }
}
