// Stand-in for Minecraft's Text: a chat component with content, style and appended siblings.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** The plain text of this component and its siblings. */
    String getString();

    class_2583 method_10866();

    List<class_2561> method_10855();

    class_5250 method_27661();

    static class_5250 method_43470(String text) { return class_5250.literal(text); }

    static class_2561 method_30163(String text) { return class_5250.literal(text); }

    static class_5250 method_43473() { return class_5250.literal(""); }

    static class_5250 method_43471(String key) { return class_5250.translatable(key, new Object[0]); }

    static class_5250 method_43469(String key, Object... args) { return class_5250.translatable(key, args); }
}
