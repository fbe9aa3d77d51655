// Stand-in for Minecraft's RegistryEntry (net/minecraft/registry/entry/RegistryEntry).
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.Optional;

public interface class_6880<T> {
    T comp_349();
    boolean method_40225(class_5321<T> key);
    boolean method_40220(class_6862<T> tag);
    Optional<class_5321<T>> method_40230();

    default String method_55840() { return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered]"); }

    static <T> class_6880<T> method_40223(T value) { return new class_6881<>(value); }

    record class_6881<T>(T comp_349) implements class_6880<T> {
        public boolean method_40225(class_5321<T> key) { return false; }
        public boolean method_40220(class_6862<T> tag) { return false; }
        public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
    }

    class class_6883<T> implements class_6880<T> {
        private final class_2370<T> registry;
        private final class_5321<T> key;
        private final T value;
        private final JsonObject json;

        class_6883(class_2370<T> registry, class_5321<T> key, T value, JsonObject json) {
            this.registry = registry; this.key = key; this.value = value; this.json = json;
        }

        public class_5321<T> method_40237() { return key; }
        public T comp_349() { return value; }
        // The entry's data JSON as parsed, for entries of a dynamic registry (null for static ones).
        public JsonObject json() { return json; }
        public boolean method_40225(class_5321<T> key) { return this.key == key; }
        /**
         * This asks the registry by the key's id, where the game's reference checks the tag set
         * bound to it.
         */
        public boolean method_40220(class_6862<T> tag) { return registry.isInTag(tag, key.method_29177()); }
        public Optional<class_5321<T>> method_40230() { return Optional.of(key); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
