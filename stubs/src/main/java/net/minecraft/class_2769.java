// Stand-in for Minecraft's Property (net/minecraft/state/property/Property).
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) { this.name = name; this.type = type; }

    public String method_11899() { return name; }
    public Class<T> method_11902() { return type; }
    public abstract List<T> method_11898();
    /**
     * This stub lowercases toString, where the game's enum properties name each value by its
     * StringIdentifiable string.
     */
    public String method_11901(T value) { return value.toString().toLowerCase(java.util.Locale.ROOT); }

    @Override public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + method_11898() + "}"; }
}
