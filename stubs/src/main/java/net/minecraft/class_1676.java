// Stand-in for Minecraft's ProjectileEntity (net/minecraft/entity/projectile/ProjectileEntity): flies straight
// (no drag) and ends on the first living entity other than its owner, or the first solid block.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public class_1297 method_24921() { return owner; }
    public void method_7432(class_1297 owner) { this.owner = owner; }

    @Override
    protected double velocityDrag() { return 1.0; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 world) || method_31481()) return;
        if (field_6012 > 300) { method_31472(); return; }
        for (class_1297 target : world.method_8333(this, method_5829(), e -> e != owner && e instanceof class_1309 && e.method_5805())) {
            onEntityHit(world, target);
            return;
        }
        if (solidAt(method_23317(), method_23318(), method_23321())) onBlockHit(world);
    }

    protected void onEntityHit(class_3218 world, class_1297 target) { method_31472(); }
    protected void onBlockHit(class_3218 world) { method_31472(); }
}
