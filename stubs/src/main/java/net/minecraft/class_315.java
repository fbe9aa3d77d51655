// Stand-in for Minecraft's GameOptions (net/minecraft/client/option/GameOptions).
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
