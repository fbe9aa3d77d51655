// Stand-in for Minecraft's SoundManager (net/minecraft/client/sound/SoundManager): keeps the playing instances, no output.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays an event only when assets/NS/sounds.json on the classpath names it, as the game does, and keeps the sound file
 * it resolved (its first sound). The game's own sounds.json is not here: a minecraft event plays unresolved.
 */
public class class_1144 {
    private final Map<class_1113, String> playing = new LinkedHashMap<>();
    private final Map<String, JsonObject> soundsJson = new HashMap<>();

    public void method_4873(class_1113 sound) {
        if (sound instanceof class_1117 tickable && tickable.method_4793()) {
            return;
        }
        String file = soundFile(sound.method_4775());
        if (file != null) {
            playing.putIfAbsent(sound, file);
        }
    }

    /** NS:sounds/NAME.ogg of the event's first sound; null when no sounds.json names the event. */
    private String soundFile(class_2960 event) {
        String namespace = event.method_12836();
        if (!soundsJson.containsKey(namespace)) {
            soundsJson.put(namespace, read("assets/" + namespace + "/sounds.json"));
        }
        JsonObject json = soundsJson.get(namespace);
        if (json == null) {
            return namespace.equals("minecraft") ? "unresolved (the game's sounds.json is not here)" : null;
        }
        JsonObject entry = json.getAsJsonObject(event.method_12832());
        if (entry == null || !entry.has("sounds") || entry.getAsJsonArray("sounds").isEmpty()) {
            return null;
        }
        JsonElement first = entry.getAsJsonArray("sounds").get(0);
        class_2960 name = class_2960.method_60654(first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString());
        return name.method_12836() + ":sounds/" + name.method_12832() + ".ogg";
    }

    private static JsonObject read(String path) {
        try (InputStream in = class_1144.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    public boolean method_4877(class_1113 sound) {
        return playing.containsKey(sound);
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    // Ticks the moving sounds; those that are done stop.
    public void tick() {
        for (class_1113 sound : new ArrayList<>(playing.keySet())) {
            if (sound instanceof class_1117 tickable) {
                if (!tickable.method_4793()) {
                    tickable.method_16896();
                }
                if (tickable.method_4793()) {
                    playing.remove(sound);
                }
            }
        }
    }

    /** Each playing sound and the sound file it resolved. */
    public Map<class_1113, String> getPlaying() {
        return new LinkedHashMap<>(playing);
    }
}
