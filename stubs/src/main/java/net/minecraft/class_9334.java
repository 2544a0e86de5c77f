// Stand-in for Minecraft's DataComponentTypes: the item stack components the parts read and write.
// Custom data, custom name, lore and custom model data are saved with the stack (texts as compounds).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 =
            new class_9331<>("minecraft:custom_name", class_9334::encodeText, class_9334::decodeText);
    /**
     * Item name, max stack size, max damage, damage and dyed colour are transient here, while
     * Minecraft saves all five with the stack.
     */
    public static final class_9331<class_2561> field_50239 = new class_9331<>("minecraft:item_name");
    public static final class_9331<Integer> field_50071 = new class_9331<>("minecraft:max_stack_size");
    public static final class_9331<Integer> field_50072 = new class_9331<>("minecraft:max_damage");
    public static final class_9331<Integer> field_49629 = new class_9331<>("minecraft:damage");
    public static final class_9331<class_9279> field_49628 =
            new class_9331<>("minecraft:custom_data", class_9279::encode, class_9279::decode);
    public static final class_9331<class_9290> field_49632 = new class_9331<>("minecraft:lore",
            lore -> {
                class_2499 list = new class_2499();
                for (class_2561 line : lore.lines()) list.add(encodeText(line));
                return list;
            },
            element -> {
                List<class_2561> lines = new ArrayList<>();
                for (class_2520 line : (class_2499) element) lines.add(decodeText(line));
                return new class_9290(lines);
            });
    public static final class_9331<class_9282> field_49644 = new class_9331<>("minecraft:dyed_color");
    public static final class_9331<class_9280> field_49637 = new class_9331<>("minecraft:custom_model_data",
            data -> new class_2497(data.value()), element -> new class_9280(((class_2497) element).value()));

    private class_9334() {}

    /** A text as a compound: its literal or translation key (arguments are not kept), colour, emphasis and siblings. */
    private static class_2520 encodeText(class_2561 text) {
        class_2487 tag = new class_2487();
        String key = text instanceof class_5250 m ? m.getTranslationKey() : null;
        if (key != null) tag.method_10582("translate", key);
        else tag.method_10582("text", text instanceof class_5250 m ? m.getLiteral() : text.getString());
        class_2583 style = text.method_10866();
        if (style.getColorRgb() != null) tag.method_10569("color", style.getColorRgb());
        if (style.getItalicOrNull() != null) tag.method_10556("italic", style.getItalicOrNull());
        if (style.method_10984()) tag.method_10556("bold", true);
        class_2499 extra = new class_2499();
        for (class_2561 sibling : text.method_10855()) extra.add(encodeText(sibling));
        if (!extra.isEmpty()) tag.method_10566("extra", extra);
        return tag;
    }

    private static class_2561 decodeText(class_2520 element) {
        class_2487 tag = (class_2487) element;
        class_5250 text = tag.method_10545("translate") ? class_2561.method_43471(tag.method_10558("translate"))
                : class_2561.method_43470(tag.method_10558("text"));
        class_2583 style = class_2583.field_24360;
        if (tag.method_10545("color")) style = style.method_36139(tag.method_10550("color"));
        if (tag.method_10545("italic")) style = style.method_10978(tag.method_10577("italic"));
        if (tag.method_10545("bold")) style = style.method_10982(true);
        text.method_10862(style);
        for (class_2520 sibling : tag.method_10554("extra", 10)) text.method_10852(decodeText(sibling));
        return text;
    }
}
