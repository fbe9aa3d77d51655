// Stand-in for Minecraft's TntEntity (net/minecraft/entity/TntEntity).
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;
    private class_1309 causingEntity;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) { super(type, world); }

    /**
     * Starts at rest; the game's constructor gives lit TNT a small random sideways push and an
     * upward hop.
     */
    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        this(class_1299.field_6063, world);
        method_5808(x, y, z, 0.0F, 0.0F);
        this.causingEntity = igniter;
    }

    public int method_6969() { return fuse; }
    public void method_6967(int fuse) { this.fuse = fuse; }
    public class_1309 method_6970() { return causingEntity; }

    @Override
    public void method_5773() {
        fall(0.04);
        super.method_5773();
        if (--fuse <= 0) {
            method_31472();
            if (method_37908() instanceof class_3218 world) {
                world.method_8537(this, method_23317(), method_23323(0.0625), method_23321(), 4.0F, false, class_1937.class_7867.field_40891);
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10569("fuse", fuse); }
    @Override
    protected void method_5749(class_2487 nbt) { fuse = nbt.method_68083("fuse", 80); }
}
