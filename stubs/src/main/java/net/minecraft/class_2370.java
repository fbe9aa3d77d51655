// Stand-in for Minecraft's SimpleRegistry (net/minecraft/registry/SimpleRegistry); also serves as the defaulted registry.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class class_2370<T> implements class_7922<T> {
    // Built-in contents of tags whose JSON is not on the classpath (the game's data is not here): tag -> member ids.
    public static final Map<class_6862<?>, List<String>> BUILTIN_TAGS = new HashMap<>();

    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<class_2960>> tags = new HashMap<>();
    private boolean frozen;

    public class_2370(class_5321<? extends class_2378<T>> key) { this(key, null); }
    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { this.key = key; this.defaultId = defaultId; }

    // Hooks for dynamic registries (see class_5455): create the entry of an id on first lookup, and load every entry.
    protected class_6880.class_6883<T> createMissing(class_2960 id) { return null; }
    protected void loadAll() {}

    public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
        if (frozen) throw new IllegalStateException("Registry is already frozen (trying to add key " + entryKey + ")");
        if (byId.containsKey(entryKey.method_29177())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        return put(entryKey, value, null);
    }
    synchronized class_6880.class_6883<T> put(class_5321<T> entryKey, T value, JsonObject json) {
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(this, entryKey, value, json);
        byId.put(entryKey.method_29177(), ref);
        if (value != null) byValue.put(value, ref);
        return ref;
    }
    class_5321<T> keyOf(class_2960 id) { return class_5321.method_29179(key, id); }

    private synchronized class_6880.class_6883<T> ref(class_2960 id) {
        if (id == null) return null;
        class_6880.class_6883<T> ref = byId.get(id);
        return ref != null ? ref : createMissing(id);
    }

    public class_5321<? extends class_2378<T>> getKey() { return key; }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref != null ? ref.method_40237().method_29177() : defaultId;
    }
    public T method_63535(class_2960 id) {
        class_6880.class_6883<T> ref = ref(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.comp_349();
    }
    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(ref(id)).map(class_6880.class_6883::comp_349); }
    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) { return Optional.ofNullable(ref(id)); }
    public class_6880.class_6883<T> method_46747(class_5321<T> entryKey) {
        return method_10223(entryKey.method_29177()).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + entryKey));
    }
    public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref != null ? ref : class_6880.method_40223(value);
    }
    @Override public Iterator<T> iterator() {
        loadAll();
        List<class_6880.class_6883<T>> entries;
        synchronized (this) { entries = List.copyOf(byId.values()); }
        return entries.stream().map(class_6880.class_6883::comp_349).filter(Objects::nonNull).iterator();
    }
    /**
     * Freezing here only makes later add calls throw; the game's freeze also binds each entry's
     * value and fails when a reference was never bound.
     */
    public synchronized class_2378<T> method_40276() { frozen = true; return this; }

    synchronized boolean isInTag(class_6862<T> tag, class_2960 id) {
        // Tags are read from classpath JSON on first query and cached for the life of the
        // registry, instead of being loaded from data packs on reload as in the game.
        return tags.computeIfAbsent(tag, t -> readTag(t, new HashSet<>())).contains(id);
    }

    private Set<class_2960> readTag(class_6862<T> tag, Set<class_2960> seen) {
        Set<class_2960> out = new LinkedHashSet<>();
        if (!seen.add(tag.comp_327())) return out;
        List<String> values = new ArrayList<>();
        String path = "data/" + tag.comp_327().method_12836() + "/tags/" + key.method_29177().method_12832() + "/" + tag.comp_327().method_12832() + ".json";
        boolean found = false;
        try {
            Enumeration<URL> urls = class_2370.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                found = true;
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonArray array = JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values");
                    if (array != null) for (JsonElement e : array) {
                        // Object entries are reduced to their id, so their required flag is
                        // ignored; the file's replace field is never read, so all files found are
                        // merged.
                        values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        if (!found) values.addAll(BUILTIN_TAGS.getOrDefault(tag, List.of()));
        for (String v : values) {
            if (v.startsWith("#")) out.addAll(readTag(class_6862.method_40092(key, class_2960.method_60654(v.substring(1))), seen));
            else out.add(class_2960.method_60654(v));
        }
        return out;
    }

    @Override public String toString() { return "Registry[" + key.method_29177() + " (" + byId.size() + ")]"; }
}
