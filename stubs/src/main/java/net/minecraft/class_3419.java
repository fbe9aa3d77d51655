// Stand-in for Minecraft's SoundCategory (net/minecraft/sound/SoundCategory).
package net.minecraft;

public enum class_3419 {
    field_15253, field_15252, field_15245, field_15251, field_15248, field_15256;
}
