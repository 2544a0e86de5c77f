// Stand-in for Minecraft's VertexConsumerProvider: hands out the vertex consumer of a render layer (the
// host's frames use standin.RecordingVertexConsumers).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    static class_4598 method_22991(class_9799 allocator) { return new class_4598(allocator); }

    /** Keeps one buffer per layer until method_22993 draws them all (see class_286.drawn). */
    class class_4598 implements class_4597 {
        private final class_9799 allocator;
        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        protected class_4598(class_9799 allocator) { this.allocator = allocator; }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_287(allocator, class_293.class_5596.field_27382, class_290.field_1576));
        }

        public void method_22993() {
            buffers.forEach((layer, buffer) -> {
                class_9801 built = buffer.method_60794();
                if (built != null) class_286.drawLayer(layer, built);
            });
            buffers.clear();
        }
    }
}
