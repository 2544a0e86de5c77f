// Stand-in for Minecraft's Style: colour, emphasis and click/hover events of a text.
package net.minecraft;

/**
 * Holds a colour, five emphasis flags and click and hover events, each null when unset, and lacks
 * the insertion text and font that the game's Style also carries.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null, null);

    private final Integer color;
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;
    private final class_2558 clickEvent;
    private final class_2568 hoverEvent;

    private class_2583(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                       Boolean obfuscated, class_2558 clickEvent, class_2568 hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /** The colour as 0xRRGGBB, or null when unset. */
    public Integer getColorRgb() { return color; }
    public boolean method_10984() { return Boolean.TRUE.equals(bold); }
    public boolean method_10966() { return Boolean.TRUE.equals(italic); }
    public Boolean getItalicOrNull() { return italic; }
    public boolean method_10965() { return Boolean.TRUE.equals(underlined); }
    public boolean method_10986() { return Boolean.TRUE.equals(strikethrough); }
    public boolean method_10987() { return Boolean.TRUE.equals(obfuscated); }
    public class_2558 method_10970() { return clickEvent; }
    public class_2568 method_10969() { return hoverEvent; }
    public boolean method_10967() { return this.equals(field_24360); }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent);
    }

    public class_2583 method_10982(Boolean value) {
        return new class_2583(color, value, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent);
    }

    public class_2583 method_10978(Boolean value) {
        return new class_2583(color, bold, value, underlined, strikethrough, obfuscated, clickEvent, hoverEvent);
    }

    public class_2583 method_30938(Boolean value) {
        return new class_2583(color, bold, italic, value, strikethrough, obfuscated, clickEvent, hoverEvent);
    }

    public class_2583 method_10958(class_2558 event) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, event, hoverEvent);
    }

    public class_2583 method_10949(class_2568 event) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, event);
    }

    /** Applies a colour or a style flag; reset clears everything. */
    public class_2583 method_10977(class_124 formatting) {
        switch (formatting) {
            case field_1067: return method_10982(true);
            case field_1056: return method_10978(true);
            case field_1073: return method_30938(true);
            case field_1055: return new class_2583(color, bold, italic, underlined, true, obfuscated, clickEvent, hoverEvent);
            case field_1051: return new class_2583(color, bold, italic, underlined, strikethrough, true, clickEvent, hoverEvent);
            case field_1070: return field_24360;
            default: return method_36139(formatting.method_532());
        }
    }

    /** This style with unset values taken from the parent. */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated,
                clickEvent != null ? clickEvent : parent.clickEvent, hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2583 s)) return false;
        return java.util.Objects.equals(color, s.color) && java.util.Objects.equals(bold, s.bold)
                && java.util.Objects.equals(italic, s.italic) && java.util.Objects.equals(underlined, s.underlined)
                && java.util.Objects.equals(strikethrough, s.strikethrough) && java.util.Objects.equals(obfuscated, s.obfuscated)
                && java.util.Objects.equals(clickEvent, s.clickEvent) && java.util.Objects.equals(hoverEvent, s.hoverEvent);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, clickEvent, hoverEvent); }
}
