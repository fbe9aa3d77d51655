// Stand-in for Minecraft's HitResult (net/minecraft/util/hit/HitResult).
package net.minecraft;

public abstract class class_239 {
    /**
     * The position is dropped; the game's hit result stores it and returns it from a getter.
     */
    protected class_239(class_243 pos) { }

    public abstract class_240 method_17783();

    public enum class_240 {
        field_1333, field_1332, field_1331;
    }
}
