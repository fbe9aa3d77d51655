// Stand-in for Minecraft's StateManager (net/minecraft/state/StateManager).
package net.minecraft;

import java.util.*;

public class class_2689<O, S> {
    private final List<S> states = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private class_2689(O owner, List<class_2769<?>> properties, Factory<O, S> factory) {
        // Properties combine in the order added, while the game sorts them by name, so which state
        // comes first can differ.
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, Collections.unmodifiableMap(combo));
            ((class_2688<O, S>) state).table = table;
            table.put(combo, state);
            states.add(state);
        }
    }

    public S method_11664() { return states.get(0); }

    // Creates a state (a subclass of class_2688) for an owner and its property values.
    public interface Factory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries);
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        /**
         * Only repeated names are rejected; the game also rejects invalid names and properties
         * with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> p : added) {
                if (properties.stream().anyMatch(q -> q.method_11899().equals(p.method_11899()))) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + p.method_11899());
                }
                properties.add(p);
            }
            return this;
        }

        public class_2689<O, S> method_11668(Factory<O, S> factory) { return new class_2689<>(owner, properties, factory); }
    }
}
