// Stand-in for Minecraft's ItemEntity (net/minecraft/entity/ItemEntity); players within reach pick it up.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5808(x, y, z, 0.0F, 0.0F);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6979(class_1799 stack) { this.stack = stack; }
    public void method_6988() { pickupDelay = 10; }
    public void method_6982(int ticks) { pickupDelay = ticks; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 world)) return;
        if (stack.method_7960() || field_6012 >= 6000) { method_31472(); return; }
        if (pickupDelay > 0) { pickupDelay--; return; }
        class_238 box = method_5829();
        // Picks up, but never merges with nearby item entities as the game's item entities do.
        for (class_1657 player : world.method_18456()) {
            if (!player.method_5805() || player.method_7325() || !player.method_5829().method_1009(1.0, 0.5, 1.0).method_994(box)) continue;
            player.method_31548().method_7394(stack);
            if (stack.method_7960()) { method_31472(); return; }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10582("Item", class_7923.field_41178.method_10221(stack.method_7909()).toString());
        nbt.method_10569("Count", stack.method_7947());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        stack = new class_1799(class_7923.field_41178.method_17966(class_2960.method_60654(nbt.method_68564("Item", "minecraft:air"))).orElseThrow(), nbt.method_68083("Count", 0));
    }

    @Override
    public String toString() { return super.toString() + " " + stack; }
}
