// Stand-in for Minecraft's WanderAroundFarGoal (net/minecraft/entity/ai/goal/WanderAroundFarGoal).
package net.minecraft;

public class class_1394 extends class_1352 {
    protected final class_1314 field_6566;
    protected final double field_6567;

    public class_1394(class_1314 mob, double speed) {
        this.field_6566 = mob;
        this.field_6567 = speed;
    }
}
