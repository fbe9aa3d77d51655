// Stand-in for Minecraft's GoalSelector (net/minecraft/entity/ai/goal/GoalSelector).
package net.minecraft;

public class class_1355 {
    public void method_6277(int priority, class_1352 goal) { }
}
