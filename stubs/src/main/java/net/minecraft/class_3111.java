// Stand-in for Minecraft's DefaultFeatureConfig (net/minecraft/world/gen/feature/DefaultFeatureConfig).
package net.minecraft;

public class class_3111 {
    public static final class_3111 field_24894 = new class_3111();
}
