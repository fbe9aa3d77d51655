// Stand-in for Minecraft's TypeFilter (net/minecraft/util/TypeFilter).
package net.minecraft;

public interface class_5575<B, T extends B> {
    static <B, T extends B> class_5575<B, T> method_31795(Class<T> type) {
        return obj -> type.isInstance(obj) ? type.cast(obj) : null;
    }

    T method_31796(B obj);
}
