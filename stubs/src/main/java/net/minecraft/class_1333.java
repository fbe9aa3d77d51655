// Stand-in for Minecraft's LookControl (net/minecraft/entity/ai/control/LookControl); turns the mob at once.
package net.minecraft;

public class class_1333 {
    protected final class_1308 field_6504;

    public class_1333(class_1308 entity) { this.field_6504 = entity; }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
    }

    /**
     * Ignores both max change arguments, while the game limits the turn per tick.
     */
    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        double dx = x - field_6504.method_23317(), dy = y - field_6504.method_23320(), dz = z - field_6504.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 1.0E-5 && Math.abs(dy) < 1.0E-5) return;
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
        field_6504.method_5847(yaw);
        field_6504.method_36456(yaw);
        field_6504.method_36457(pitch);
    }
}
