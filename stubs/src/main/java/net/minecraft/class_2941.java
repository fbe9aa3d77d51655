// Stand-in for Minecraft's TrackedDataHandler (net/minecraft/entity/data/TrackedDataHandler).
package net.minecraft;

public interface class_2941<T> {
    default class_2940<T> method_12717(int id) { return new class_2940<>(id, this); }
}
