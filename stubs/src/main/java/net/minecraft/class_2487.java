// Stand-in for Minecraft's NbtCompound (net/minecraft/nbt/NbtCompound).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 {
    /**
     * Keys keep insertion order here, so toString lists them as put; the game's compound keeps
     * them in a hash map with no fixed order.
     */
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public class_2487() {}

    public void method_10569(String key, int value) { entries.put(key, value); }
    public void method_10582(String key, String value) { entries.put(key, value); }
    public void method_10556(String key, boolean value) { entries.put(key, (byte) (value ? 1 : 0)); }
    public void method_10551(String key) { entries.remove(key); }

    public Optional<Integer> method_10550(String key) { return entries.get(key) instanceof Number n ? Optional.of(n.intValue()) : Optional.empty(); }
    public Optional<Boolean> method_10577(String key) { return method_10550(key).map(i -> i != 0); }
    public Optional<String> method_10558(String key) { return entries.get(key) instanceof String s ? Optional.of(s) : Optional.empty(); }

    public int method_68083(String key, int fallback) { return method_10550(key).orElse(fallback); }
    public String method_68564(String key, String fallback) { return method_10558(key).orElse(fallback); }
    public boolean method_68566(String key, boolean fallback) { return method_10577(key).orElse(fallback); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v instanceof class_2487 c ? c.method_10553() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            // Strings are quoted without escaping here, while the game's text form escapes quotes
            // and backslashes.
            sb.append(k).append(':').append(v instanceof String s ? "\"" + s + "\"" : v instanceof Byte b ? b + "b" : v);
        });
        return sb.append('}').toString();
    }
}
