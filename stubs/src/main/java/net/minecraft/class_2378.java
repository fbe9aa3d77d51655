// Stand-in for Minecraft's Registry (net/minecraft/registry/Registry).
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> getKey();
    class_2960 method_10221(T value);
    T method_63535(class_2960 id);
    Optional<T> method_17966(class_2960 id);
    Optional<class_6880.class_6883<T>> method_10223(class_2960 id);
    class_6880.class_6883<T> method_46747(class_5321<T> key);
    class_6880<T> method_47983(T value);
    class_2378<T> method_40276();

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return method_39197(registry, class_5321.method_29179(registry.getKey(), id), entry);
    }
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        ((class_2370<V>) registry).add(key, entry);
        return entry;
    }
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return method_47984(registry, class_5321.method_29179(registry.getKey(), id), entry);
    }
    static <T> class_6880.class_6883<T> method_47984(class_2378<T> registry, class_5321<T> key, T entry) {
        // Registration casts to this stub's registry class, so another implementation throws
        // ClassCastException; the game casts to its mutable registry interface.
        return ((class_2370<T>) registry).add(key, entry);
    }
}
