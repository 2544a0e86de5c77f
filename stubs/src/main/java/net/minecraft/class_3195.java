// Stand-in for Minecraft's Structure: finds where in a chunk a structure starts and collects its pieces.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public abstract class class_3195 {
    public abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    /** Makes the start in a chunk: the pieces the structure position collects, or the empty start. */
    public class_3449 method_47938(class_7149 context) {
        Optional<class_7150> position = method_38676(context);
        if (position.isEmpty()) return class_3449.field_16713;
        class_6626 collector = new class_6626();
        position.get().comp_566().accept(collector);
        return collector.method_38714() ? class_3449.field_16713 : new class_3449(this, context.comp_568(), collector.pieces());
    }

    /** What a structure sees when it looks for a start: the generator, the world's height and the chunk. */
    public record class_7149(class_2794 comp_562, class_7138 comp_563, long comp_567, class_1923 comp_568, class_5539 comp_569) {
        public class_5819 random() { return class_5819.method_43049(comp_567 ^ comp_568.method_8324()); }
    }

    /** Where a start is, and how to collect its pieces. */
    public record class_7150(class_2338 comp_565, Consumer<class_6626> comp_566) {}
}
