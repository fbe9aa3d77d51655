// Stand-in for Minecraft's Brain (net/minecraft/entity/ai/brain/Brain); keeps memories and their expiry time.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_4095<E extends class_1309> {
    private final Map<class_4140<?>, Object> memories = new LinkedHashMap<>();
    private final Map<class_4140<?>, Long> expiries = new LinkedHashMap<>();

    public <U> void method_24525(class_4140<U> type, U value, long expiry) {
        memories.put(type, value);
        expiries.put(type, expiry);
    }

    public <U> void method_18878(class_4140<U> type, U value) {
        memories.put(type, value);
        expiries.remove(type);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    public boolean method_18896(class_4140<?> type) { return memories.containsKey(type); }
    public void method_18875(class_4140<?> type) { memories.remove(type); expiries.remove(type); }
    public Map<class_4140<?>, Object> getMemories() { return memories; }
}
