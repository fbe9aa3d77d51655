// Stand-in for Minecraft's DynamicRegistryManager (net/minecraft/registry/DynamicRegistryManager).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

// One manager for the whole game: the static registries of class_7923, and dynamic registries whose entries are read
// lazily from data/<namespace>/<registry path>/<name>.json on the classpath. An id of the minecraft namespace stands for
// the game's data (not present here): it exists with empty JSON unless a file is found. Entries keep their JSON
// (class_6880.class_6883.json()); their value is null.
public class class_5455 implements class_7225.class_7874 {
    public static final class_5455 GAME = new class_5455();
    private final Map<class_5321<?>, class_2378<?>> dynamic = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = class_7923.field_41167.method_63535(key.method_29177());
        // Any key that no static registry has gets a new dynamic registry here, where Minecraft
        // throws for a missing registry.
        if (registry == null) registry = dynamic.computeIfAbsent(key, k -> new Dynamic<>((class_5321<class_2378<Object>>) k));
        return (class_2378<E>) registry;
    }

    private static final class Dynamic<T> extends class_2370<T> {
        private boolean scanned;

        Dynamic(class_5321<? extends class_2378<T>> key) { super(key); }

        private String folder() { return getKey().method_29177().method_12832(); }

        @Override protected class_6880.class_6883<T> createMissing(class_2960 id) {
            String path = "data/" + id.method_12836() + "/" + folder() + "/" + id.method_12832() + ".json";
            JsonObject json = null;
            try (InputStream in = class_5455.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { json = JsonParser.parseReader(r).getAsJsonObject(); }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + path, e);
            }
            if (json == null) {
                if (!id.method_12836().equals("minecraft")) return null;
                json = new JsonObject();
            }
            return put(keyOf(id), null, json);
        }

        @Override protected synchronized void loadAll() {
            if (scanned) return;
            scanned = true;
            try {
                Enumeration<URL> roots = class_5455.class.getClassLoader().getResources("data/");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if (root.getProtocol().equals("file")) {
                        File[] namespaces = new File(root.toURI()).listFiles(File::isDirectory);
                        if (namespaces != null) for (File ns : namespaces) scanDir(ns.getName(), new File(ns, folder()), "");
                    } else if (root.getProtocol().equals("jar")) {
                        JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) found(e.nextElement().getName());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot list the data of " + getKey(), e);
            }
        }

        private void scanDir(String namespace, File dir, String prefix) {
            File[] files = dir.listFiles();
            if (files == null) return;
            for (File f : files) {
                if (f.isDirectory()) scanDir(namespace, f, prefix + f.getName() + "/");
                else found("data/" + namespace + "/" + folder() + "/" + prefix + f.getName());
            }
        }

        private void found(String entryName) {
            String[] parts = entryName.split("/", 3);
            String head = parts.length == 3 ? parts[2] : "";
            if (!parts[0].equals("data") || parts.length < 3 || !head.startsWith(folder() + "/") || !head.endsWith(".json")) return;
            String name = head.substring(folder().length() + 1, head.length() - 5);
            class_2960 id = class_2960.method_12829(parts[1] + ":" + name);
            if (id != null) method_10223(id);
        }
    }
}
