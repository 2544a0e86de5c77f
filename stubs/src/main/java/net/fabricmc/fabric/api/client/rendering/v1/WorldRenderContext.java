// Stand-in for Fabric API's WorldRenderContext: what a world render event sees of the frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_9779;
import org.joml.Matrix4f;

public interface WorldRenderContext {
    class_9779 tickCounter();

    class_4184 camera();

    Matrix4f positionMatrix();

    class_638 world();

    class_757 gameRenderer();

    /** Null in the events that run without one. */
    class_4587 matrixStack();
}
