// Stand-in for Minecraft's Explosion (net/minecraft/world/explosion/Explosion).
package net.minecraft;

public interface class_1927 {
}
