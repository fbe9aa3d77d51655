// Stand-in for Minecraft's RegistryWrapper (net/minecraft/registry/RegistryWrapper).
package net.minecraft;

public interface class_7225<T> {
    public interface class_7874 {
    }
}
