// Stand-in for Minecraft's EntityNavigation (net/minecraft/entity/ai/pathing/EntityNavigation);
// moves the mob in a straight line toward its goal, no pathfinding.
package net.minecraft;

public class class_1408 {
    protected final class_1308 field_6684;
    private class_243 goal;
    private class_1297 followed;
    private double speed;

    public class_1408(class_1308 mob) { this.field_6684 = mob; }

    /**
     * Always returns true, as does the follow method below; the game's versions return false when
     * no path can be found.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        this.goal = new class_243(x, y, z);
        this.followed = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.goal = null;
        this.followed = entity;
        this.speed = speed;
        return true;
    }

    public void method_6340() { goal = null; followed = null; }
    public class_243 getGoal() { return followed != null ? followed.method_19538() : goal; }

    public void method_6360() {
        if (followed != null && followed.method_31481()) followed = null;
        class_243 target = getGoal();
        if (target == null) return;
        class_243 delta = target.method_1020(field_6684.method_19538());
        double distance = delta.method_1033();
        double step = speed * field_6684.method_45325(class_5134.field_23719);
        if (distance <= Math.max(step, 0.5)) {
            if (followed == null) {
                field_6684.method_33574(target);
                method_6340();
            }
            return;
        }
        class_243 next = field_6684.method_19538().method_1019(delta.method_1021(step / distance));
        field_6684.method_33574(next);
        float yaw = (float) (Math.atan2(delta.field_1350, delta.field_1352) * 180.0 / Math.PI) - 90.0F;
        field_6684.method_36456(yaw);
        field_6684.method_5636(yaw);
        field_6684.method_5847(yaw);
    }
}
