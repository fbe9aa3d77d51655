// Stand-in for Minecraft's GoalSelector (net/minecraft/entity/ai/goal/GoalSelector); keeps the goals by priority.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Map.Entry<Integer, class_1352>> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) { goals.add(Map.entry(priority, goal)); }
    public List<Map.Entry<Integer, class_1352>> getGoals() { return Collections.unmodifiableList(goals); }
}
