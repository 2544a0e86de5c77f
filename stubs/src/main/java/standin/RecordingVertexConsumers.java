// The host's vertex consumer provider for a client frame: draws nothing, counts the vertices given to
// each render layer.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public final class RecordingVertexConsumers implements class_4597 {
    private final Map<class_1921, Integer> vertices = new LinkedHashMap<>();

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        vertices.putIfAbsent(layer, 0);
        return new class_4588() {
            @Override
            public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
                vertices.merge(layer, 1, Integer::sum);
                return this;
            }
        };
    }

    /** Vertices per layer asked for in this frame, in the order the layers were first asked for. */
    public Map<class_1921, Integer> vertices() { return vertices; }
}
