// Stand-in for Fabric API's ModelLoadingPlugin: asks the model loader to load extra models by id.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    static void register(ModelLoadingPlugin plugin) { PLUGINS.add(plugin); }

    /** Runs every plugin and answers the extra model ids they asked for. */
    static Set<class_2960> extraModels() {
        Set<class_2960> ids = new LinkedHashSet<>();
        for (ModelLoadingPlugin plugin : PLUGINS) plugin.onInitializeModelLoader(models -> ids.addAll(Arrays.asList(models)));
        return ids;
    }

    void onInitializeModelLoader(Context pluginContext);

    @FunctionalInterface
    interface Context {
        void addModels(class_2960... ids);
    }
}
