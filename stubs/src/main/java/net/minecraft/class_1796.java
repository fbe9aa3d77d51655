// Stand-in for Minecraft's ItemCooldownManager (net/minecraft/entity/player/ItemCooldownManager); keyed by item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> cooldowns = new HashMap<>();

    /**
     * The game looks up the stack's cooldown group; here only its item is used.
     */
    public boolean method_7904(class_1799 stack) { return cooldowns.containsKey(stack.method_7909()); }
    public void method_62835(class_1799 stack, int ticks) {
        if (ticks > 0) cooldowns.put(stack.method_7909(), ticks);
        else cooldowns.remove(stack.method_7909());
    }
    public void method_7903() { cooldowns.replaceAll((item, ticks) -> ticks - 1); cooldowns.values().removeIf(ticks -> ticks <= 0); }
}
