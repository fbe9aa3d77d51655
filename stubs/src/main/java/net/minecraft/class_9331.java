// Stand-in for Minecraft's ComponentType (net/minecraft/component/ComponentType).
package net.minecraft;

public final class class_9331<T> {
    /**
     * Holds no codecs, unlike Minecraft's component types.
     */
    public class_9331() {}

    @Override public String toString() {
        class_2960 id = class_7923.field_49658.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }
}
