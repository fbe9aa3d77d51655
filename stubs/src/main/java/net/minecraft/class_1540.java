// Stand-in for Minecraft's FallingBlockEntity (net/minecraft/entity/FallingBlockEntity).
package net.minecraft;

public class class_1540 extends class_1297 {
    private class_2680 blockState = class_2246.field_10124.method_9564();
    private boolean destroyedOnLanding;

    public class_1540(class_1299<? extends class_1540> type, class_1937 world) { super(type, world); }

    // Takes the block out of the world and lets it fall.
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(class_1299.field_6089, world);
        entity.blockState = state;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        world.method_8649(entity);
        return entity;
    }

    public void method_49181() { destroyedOnLanding = true; }

    @Override
    public void method_5773() {
        boolean landed = fall(0.04);
        super.method_5773();
        if (!(method_37908() instanceof class_3218 world)) return;
        if (landed) {
            method_31472();
            class_2338 pos = method_24515();
            // Places only into air and drops nothing otherwise; the game's falling block places
            // into any replaceable block and drops its item when it cannot.
            if (!destroyedOnLanding && world.method_8320(pos).method_26215()) world.method_8652(pos, blockState, 3);
        } else if (field_6012 > 600) {
            method_31472();
        }
    }
}
