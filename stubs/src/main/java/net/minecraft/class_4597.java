// Stand-in for Minecraft's VertexConsumerProvider: hands out the vertex consumer of a render layer (the
// host's frames use standin.RecordingVertexConsumers).
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
