// Stand-in for Minecraft's Registry (net/minecraft/registry/Registry).
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> getKey();
    class_2960 method_10221(T value);
    Optional<class_5321<T>> method_29113(T value);
    int method_10206(T value);
    T method_10200(int rawId);
    int method_10204();
    T method_63535(class_2960 id);
    T method_29107(class_5321<T> key);
    Optional<T> method_17966(class_2960 id);
    Optional<class_6880.class_6883<T>> method_10223(class_2960 id);
    Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);
    class_6880.class_6883<T> method_46747(class_5321<T> key);
    class_6880<T> method_47983(T value);
    boolean method_10250(class_2960 id);
    Set<class_2960> method_10235();
    Iterable<class_6880<T>> method_40286(class_6862<T> tag);
    class_2378<T> method_40276();

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return method_39197(registry, class_5321.method_29179(registry.getKey(), id), entry);
    }
    static <V, T extends V> T method_10226(class_2378<V> registry, String id, T entry) {
        return method_10230(registry, class_2960.method_60654(id), entry);
    }
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        ((class_2370<V>) registry).add(key, entry);
        return entry;
    }
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return method_47984(registry, class_5321.method_29179(registry.getKey(), id), entry);
    }
    static <T> class_6880.class_6883<T> method_47984(class_2378<T> registry, class_5321<T> key, T entry) {
        return ((class_2370<T>) registry).add(key, entry);
    }
}
