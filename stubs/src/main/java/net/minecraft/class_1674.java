// Stand-in for Minecraft's FireballEntity (net/minecraft/entity/projectile/FireballEntity).
package net.minecraft;

public class class_1674 extends class_1676 {
    private int explosionPower = 1;

    public class_1674(class_1299<? extends class_1674> type, class_1937 world) { super(type, world); }

    public class_1674(class_1937 world, class_1309 owner, class_243 velocity, int explosionPower) {
        this(class_1299.field_6066, world);
        method_7432(owner);
        method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), owner.method_36454(), owner.method_36455());
        method_18799(velocity);
        this.explosionPower = explosionPower;
    }

    @Override
    protected void onEntityHit(class_3218 world, class_1297 target) {
        target.method_64397(world, world.method_48963().fireball(this, method_24921()), 6.0F);
        onBlockHit(world);
    }

    @Override
    protected void onBlockHit(class_3218 world) {
        method_31472();
        // Always sets fire in this stub, while Minecraft ties fire to the mobGriefing game rule.
        world.method_8537(this, method_23317(), method_23318(), method_23321(), explosionPower, true, class_1937.class_7867.field_40890);
    }
}
