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

    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) { return Optional.ofNullable((U) memories.get(type)); }
}
