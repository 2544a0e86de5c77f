// Stand-in for Minecraft's BlockEntity: extra data held by a block in the world, saved as NBT.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    private class_2680 cachedState;
    private int dirtyCount;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() { return type; }
    public void method_31662(class_1937 world) { field_11863 = world; }
    public class_2680 method_11010() { return cachedState; }
    public void method_31664(class_2680 state) { cachedState = state; }

    /** Marks the data changed (so the world would save it). */
    public void method_5431() { dirtyCount++; }

    /** How often the data was marked changed. */
    public int dirtyCount() { return dirtyCount; }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}

    /** The saved data of this block entity. */
    public final class_2487 method_38242(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    /** Loads saved data into this block entity. */
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) { method_11014(nbt, registries); }
}
