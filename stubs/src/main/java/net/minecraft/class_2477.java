// Stand-in for Minecraft's Language: the en_us translations read from each loaded part's
// assets/<modid>/lang/en_us.json; an unknown key reads as itself.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();
    private final Map<String, String> translations = new HashMap<>();

    public static class_2477 method_10517() { return INSTANCE; }

    public String method_48307(String key) { return translations.getOrDefault(key, key); }

    public boolean method_4678(String key) { return translations.containsKey(key); }

    /** Reads one mod's translation file from the classpath, if it ships one. */
    public static void loadFor(String modId) {
        try {
            var resources = class_2477.class.getClassLoader().getResources("assets/" + modId + "/lang/en_us.json");
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(e -> INSTANCE.translations.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
