// Stand-in for Minecraft's BakedModelManager: the models the model loading plugins asked for whose
// JSON a loaded part ships, and the missing model.
package net.minecraft;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

public class class_1092 {
    private static final class_2960 MISSING = class_2960.method_60656("builtin/missing");

    /** A model added through a plugin whose assets/<ns>/models/<path>.json is on the classpath, or null. */
    public class_1087 getModel(class_2960 id) {
        boolean shipped = class_1092.class.getClassLoader().getResource("assets/" + id.method_12836() + "/models/" + id.method_12832() + ".json") != null;
        return ModelLoadingPlugin.extraModels().contains(id) && shipped ? new class_1087(id, new class_1058()) : null;
    }

    public class_1087 method_4744() { return new class_1087(MISSING, new class_1058()); }
}
