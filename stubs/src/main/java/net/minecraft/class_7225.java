// Stand-in for Minecraft's RegistryWrapper (net/minecraft/registry/RegistryWrapper).
package net.minecraft;

public interface class_7225<T> {
    public interface class_7874 {
        <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key);
    }
}
