// Stand-in for Minecraft's Biome (net/minecraft/world/biome/Biome).
package net.minecraft;

public final class class_1959 {
}
