// Stand-in for Fabric Loader's FabricLoader: the game folder is the working folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getGameDir() { return Path.of("").toAbsolutePath(); }

    public Path getConfigDir() { return getGameDir().resolve("config"); }

    public boolean isModLoaded(String id) { return standin.Host.loadedModIds().contains(id); }
}
