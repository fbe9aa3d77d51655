// Stand-in for Fabric Loader: reads the mod's fabric.mod.json and calls its entrypoints.
package launcher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.mixin.MixinEnvironment;
import terrablender.api.TerraBlenderApi;

public final class Loader {
    public record Mod(String id, String name, String version, List<String> mixinConfigs, JsonObject entrypoints) {
        List<String> entrypoints(String key) {
            return strings(entrypoints.get(key), "value");
        }
    }

    private Loader() {
    }

    /** Reads fabric.mod.json from the classpath, or null when there is none. */
    private static boolean started;

    /**
     * Only the first fabric.mod.json the system class loader finds is read, so just one mod loads,
     * while Fabric Loader reads the metadata of every mod it discovers.
     */
    public static Mod readMod() {
        JsonObject json = readJson("fabric.mod.json");
        if (json == null) {
            return null;
        }
        JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        return new Mod(json.get("id").getAsString(), string(json, "name"), string(json, "version"),
                strings(json.get("mixins"), "config"), entrypoints);
    }

    /** Loads the mod: prints what it finds, then calls the entrypoints main, client and terrablender. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Mod mod = readMod();
        if (mod == null) {
            System.out.println("[Loader] No fabric.mod.json on the classpath: no mod loaded");
            return;
        }
        System.out.println("[Loader] Loading mod " + mod.id() + " " + mod.version() + " (" + mod.name() + ")");
        // The mixin configs are only printed here; Fabric Loader passes them to Mixin, which
        // applies their mixins to the game's classes.
        for (String config : mod.mixinConfigs()) {
            printMixinConfig(config);
        }
        System.out.println("[Loader] Mixin side: " + MixinEnvironment.getDefaultEnvironment().getSide());
        bootstrap();
        call(mod, "main", ModInitializer.class, "onInitialize", ModInitializer::onInitialize);
        call(mod, "client", ClientModInitializer.class, "onInitializeClient", ClientModInitializer::onInitializeClient);
        // TerraBlender calls its entrypoint once it has initialized.
        call(mod, "terrablender", TerraBlenderApi.class, "onTerraBlenderInitialized", TerraBlenderApi::onTerraBlenderInitialized);
        net.minecraft.class_7923.freeze();
    }

    /** The game's own content registers before any mod, as the game's bootstrap does. */
    private static void bootstrap() {
        for (String content : new String[] {"class_2246", "class_1802", "class_2591", "class_1299", "class_3417", "class_1294",
                "class_2398", "class_5134", "class_9334", "class_3031"}) {
            try {
                Class.forName("net.minecraft." + content);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void printMixinConfig(String config) {
        JsonObject json = readJson(config);
        if (json == null) {
            System.out.println("[Loader] Mixin config " + config + " is missing");
            return;
        }
        System.out.println("[Loader] Mixin config " + config + " (package " + string(json, "package")
                + ", refmap " + string(json, "refmap") + ")");
        for (String side : new String[] {"mixins", "client", "server"}) {
            List<String> mixins = strings(json.get(side), null);
            if (!mixins.isEmpty()) {
                System.out.println("[Loader]   " + (side.equals("mixins") ? "common" : side) + ": " + String.join(", ", mixins));
            }
        }
    }

    private static <T> void call(Mod mod, String key, Class<T> type, String method, Consumer<T> entrypoint) {
        // Each entrypoint value is taken as a class name with a no-argument constructor, and a
        // class that fails to load is skipped with a message, whereas Fabric Loader also accepts
        // method and field references and fails the launch when an entrypoint class is missing.
        for (String className : mod.entrypoints(key)) {
            Class<?> found;
            try {
                found = Class.forName(className);
            } catch (ClassNotFoundException | LinkageError e) {
                System.out.println("[Loader] Entrypoint " + key + " " + className + " is not in the build (" + e + "): skipped");
                continue;
            }
            T instance;
            try {
                instance = type.cast(found.getDeclaredConstructor().newInstance());
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Entrypoint " + key + " " + className + " could not be created", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Entrypoint " + key + " " + className + " could not be created", e);
            }
            System.out.println("[Loader] Calling entrypoint " + key + ": " + className + "." + method + "()");
            entrypoint.accept(instance);
        }
    }

    private static JsonObject readJson(String resource) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    /** A string or a list whose entries are strings or objects holding the string under objectKey. */
    private static List<String> strings(JsonElement element, String objectKey) {
        List<String> result = new ArrayList<>();
        if (element == null) {
            return result;
        }
        JsonArray array = element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        if (!element.isJsonArray()) {
            array.add(element);
        }
        for (JsonElement entry : array) {
            result.add(entry.isJsonObject() ? entry.getAsJsonObject().get(objectKey).getAsString() : entry.getAsString());
        }
        return result;
    }
}
