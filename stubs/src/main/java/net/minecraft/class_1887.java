// Stand-in for Minecraft's Enchantment (net/minecraft/enchantment/Enchantment).
package net.minecraft;

public record class_1887(class_2561 description, int maxLevel) {
}
