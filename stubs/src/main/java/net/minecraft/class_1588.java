// Stand-in for Minecraft's HostileEntity (net/minecraft/entity/mob/HostileEntity); concrete here, it also
// stands for the vanilla hostiles that have no class of their own (pillager, vindicator, witch, piglin brute).
package net.minecraft;

public class class_1588 extends class_1314 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26918() {
        return class_1308.method_26828().method_26867(class_5134.field_23721);
    }
}
