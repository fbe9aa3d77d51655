// Stand-in for Minecraft's SmallFireballEntity (net/minecraft/entity/projectile/SmallFireballEntity).
package net.minecraft;

public class class_1677 extends class_1676 {
    public class_1677(class_1299<? extends class_1677> type, class_1937 world) { super(type, world); }

    public class_1677(class_1937 world, class_1309 owner, class_243 velocity) {
        this(class_1299.field_6049, world);
        method_7432(owner);
        method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), owner.method_36454(), owner.method_36455());
        method_18799(velocity);
    }

    @Override
    protected void onEntityHit(class_3218 world, class_1297 target) {
        // Deals 5 but sets nothing alight, unlike Minecraft, which ignites the target.
        target.method_64397(world, world.method_48963().fireball(this, method_24921()), 5.0F);
        method_31472();
    }
}
