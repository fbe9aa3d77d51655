// Stand-in for Minecraft's DataTracker (net/minecraft/entity/data/DataTracker).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final class_1297 trackedEntity;
    private final Map<Integer, Object> values;

    private class_2945(class_1297 trackedEntity, Map<Integer, Object> values) {
        this.trackedEntity = trackedEntity;
        this.values = values;
    }

    // Ids continue from the nearest registered superclass, as in the game.
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> dataHandler) {
        int id = -1;
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            Integer last = LAST_IDS.get(c);
            if (last != null) { id = last; break; }
        }
        id++;
        LAST_IDS.put(entityClass, id);
        return dataHandler.method_12717(id);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data.method_12713())) throw new IllegalArgumentException("Unknown data " + data + " for " + trackedEntity);
        return (T) values.get(data.method_12713());
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        if (!values.containsKey(data.method_12713())) throw new IllegalArgumentException("Unknown data " + data + " for " + trackedEntity);
        // Stores the value with no change check or dirty flag, and never calls the entity's
        // tracked-data hook as the game does.
        values.put(data.method_12713(), value);
    }

    // Copies every value from another tracker of the same entity type (the client's mirror of a server entity).
    public void copyFrom(class_2945 other) {
        for (Map.Entry<Integer, Object> e : other.values.entrySet()) {
            if (values.containsKey(e.getKey())) values.put(e.getKey(), e.getValue());
        }
    }

    public static class class_9222 {
        private final class_1297 entity;
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) { this.entity = entity; }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            // A repeated id overwrites silently here; the game's builder rejects it.
            values.put(data.method_12713(), value);
            return this;
        }

        public class_2945 method_56914() { return new class_2945(entity, values); }
    }
}
