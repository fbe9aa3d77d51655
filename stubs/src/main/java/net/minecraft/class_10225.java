// Stand-in for Minecraft's ScheduledTickView (net/minecraft/world/tick/ScheduledTickView).
package net.minecraft;

public interface class_10225 {
}
