// Stand-in for Minecraft's Goal (net/minecraft/entity/ai/goal/Goal); there is no AI.
package net.minecraft;

public abstract class class_1352 {
    @Override
    public String toString() { return getClass().getSimpleName(); }
}
