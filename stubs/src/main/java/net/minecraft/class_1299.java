// Stand-in for Minecraft's EntityType: the kind of an entity.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 = new class_1299<>("minecraft:player");

    private final String name;
    private final class_4049<T> factory;
    private final float width, height;

    public class_1299(String name) { this(name, null, 0.6f, 1.8f); }

    private class_1299(String name, class_4049<T> factory, float width, float height) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public float method_17685() { return width; }
    public float method_17686() { return height; }

    /** A new entity of this type in the world (not yet spawned). */
    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> { T create(class_1299<T> type, class_1937 world); }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f, height = 1.8f;

        private class_1300(class_4049<T> factory) { this.factory = factory; }

        /**
         * The spawn group is dropped here, unlike Minecraft, which keeps it on the built type.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) { return new class_1300<>(factory); }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * These three ignore their setting here, unlike Minecraft, which stores fire immunity,
         * tracking range and tick rate on the type.
         */
        public class_1300<T> method_19947() { return this; }
        public class_1300<T> method_27299(int range) { return this; }
        public class_1300<T> method_27300(int rate) { return this; }

        public class_1299<T> method_5905(String id) { return new class_1299<>(id, factory, width, height); }
    }

    @Override
    public String toString() { return name; }
}
