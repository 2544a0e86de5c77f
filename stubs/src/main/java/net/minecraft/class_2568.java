// Stand-in for Minecraft's HoverEvent: what hovering over a chat text shows.
package net.minecraft;

public record class_2568(class_2568.class_5247<?> action, Object contents) {
    public static final class class_5247<T> {
        /**
         * Only the show_text action exists in this stub, while the game also has item and entity
         * actions.
         */
        public static final class_5247<class_2561> field_24342 = new class_5247<>("show_text");

        private final String name;

        private class_5247(String name) { this.name = name; }

        public String method_27674() { return name; }
    }

    public class_5247<?> method_10892() { return action; }

    public <T> T method_10891(class_5247<T> action) { return this.action == action ? (T) contents : null; }
}
