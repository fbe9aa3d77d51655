// Stand-in for Minecraft's ServerAdvancementLoader (net/minecraft/server/ServerAdvancementLoader).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Advancements read from data/NAMESPACE/advancement/PATH.json on the classpath, on first lookup. */
public class class_2989 {
    private final Map<class_2960, class_8779> loaded = new HashMap<>();

    public class_8779 method_12896(class_2960 id) {
        if (id == null) return null;
        return loaded.computeIfAbsent(id, key -> {
            String path = "data/" + key.method_12836() + "/advancement/" + key.method_12832() + ".json";
            try (InputStream in = class_2989.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return null;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return new class_8779(key, json);
            } catch (Exception e) {
                // A file that fails to parse throws here, where the game's loader logs it and
                // skips that advancement.
                throw new IllegalStateException("Cannot read advancement " + path, e);
            }
        });
    }
}
