// Stand-in for Minecraft's ItemEnchantmentsComponent (net/minecraft/component/type/ItemEnchantmentsComponent).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of());
    private final Map<class_6880<class_1887>, Integer> enchantments;

    private class_9304(Map<class_6880<class_1887>, Integer> enchantments) {
        // The map keeps insertion order, whereas Minecraft holds levels in a fastutil hash map, so
        // iteration order can differ.
        this.enchantments = Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    public Set<class_6880<class_1887>> method_57534() { return enchantments.keySet(); }
    public int method_57536(class_6880<class_1887> enchantment) { return enchantments.getOrDefault(enchantment, 0); }

    @Override public boolean equals(Object o) { return o instanceof class_9304 e && e.enchantments.equals(enchantments); }
    @Override public int hashCode() { return enchantments.hashCode(); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        enchantments.forEach((e, l) -> sb.append(sb.length() > 1 ? ", " : "").append(e.method_55840()).append('=').append(l));
        return sb.append('}').toString();
    }

    public static class class_9305 {
        private final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();

        public class_9305(class_9304 from) { enchantments.putAll(from.enchantments); }

        public void method_57547(class_6880<class_1887> enchantment, int level) {
            if (level <= 0) enchantments.remove(enchantment); else enchantments.put(enchantment, Math.min(level, 255));
        }
        public class_9304 method_57549() { return new class_9304(enchantments); }
    }
}
