// Stand-in for Minecraft's Explosion (net/minecraft/world/explosion/Explosion).
package net.minecraft;

public interface class_1927 {
    class_1297 method_8347();

    float method_55107();

    class_243 method_55109();
}
