// Stand-in for Minecraft's EnumProperty (net/minecraft/state/property/EnumProperty).
package net.minecraft;

import java.util.List;

public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    /**
     * This stub does not check for an empty list or values with the same name, both of which the
     * game's constructor rejects.
     */
    private class_2754(String name, Class<T> type, List<T> values) { super(name, type); this.values = List.copyOf(values); }

    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, List.of(type.getEnumConstants()));
    }
    public static <T extends Enum<T>> class_2754<T> method_11848(String name, Class<T> type, List<T> values) {
        return new class_2754<>(name, type, values);
    }

    @Override public List<T> method_11898() { return values; }
}
