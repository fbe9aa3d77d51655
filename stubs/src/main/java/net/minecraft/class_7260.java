// Stand-in for Minecraft's WardenEntity (net/minecraft/entity/mob/WardenEntity).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_7260 extends class_1588 {
    private final Map<UUID, Integer> anger = new LinkedHashMap<>();

    public class_7260(class_1299<? extends class_7260> type, class_1937 world) { super(type, world); }

    public void method_42212(class_1297 entity, int amount, boolean listening) {
        // Ignores listening and skips Minecraft's target validity check.
        anger.merge(entity.method_5667(), amount, (a, b) -> Math.min(150, a + b));
    }

}
