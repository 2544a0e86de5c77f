// Stand-in for Minecraft's MutableText: a literal or translatable text that can be styled and appended to.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 literal(String text) { return new class_5250(text, null, null); }

    static class_5250 translatable(String key, Object[] args) { return new class_5250(null, key, args); }

    /** The translation key, or null for a literal text. */
    public String getTranslationKey() { return key; }

    /** The literal text without siblings, or null for a translatable text. */
    public String getLiteral() { return literal; }

    private String ownString() {
        if (literal != null) return literal;
        String pattern = class_2477.method_10517().method_48307(key);
        if (args.length == 0) return pattern;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
        try {
            // String.format here accepts any Java conversion, such as %d, while Minecraft's
            // translatable text takes only %s, indexed %n$s and %%, and shows the bare pattern
            // otherwise.
            return String.format(pattern, shown);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(ownString());
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public class_2583 method_10866() { return style; }

    @Override
    public List<class_2561> method_10855() { return siblings; }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { return method_10862(styleUpdater.apply(style)); }

    public class_5250 method_27692(class_124 formatting) { return method_10862(style.method_10977(formatting)); }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) method_27692(formatting);
        return this;
    }

    public class_5250 method_54663(int rgb) { return method_10862(style.method_36139(rgb)); }

    /**
     * Gives the plain string in this stub, while Minecraft's toString shows the text's content,
     * style and siblings.
     */
    @Override
    public String toString() { return getString(); }
}
