// Stand-in for Minecraft's SnowGolemEntity (net/minecraft/entity/passive/SnowGolemEntity).
package net.minecraft;

public class class_1473 extends class_1314 {
    public class_1473(class_1299<? extends class_1473> type, class_1937 world) { super(type, world); }
}
