// Stand-in for Minecraft's ChestBlockEntity (net/minecraft/block/entity/ChestBlockEntity).
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 {
    private final class_1799[] inventory = new class_1799[27];

    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.field_11914, pos, state);
        Arrays.fill(inventory, class_1799.field_8037);
    }

    public void method_5447(int slot, class_1799 stack) {
        inventory[slot] = stack;
        method_5431();
    }

    /** The chest's block is replaced: its contents scatter as item entities, as the game's chest drops them. */
    @Override
    public void method_11012() {
        super.method_11012();
        if (!(field_11863 instanceof class_3218 world)) return;
        for (int slot = 0; slot < inventory.length; slot++) {
            if (!inventory[slot].method_7960()) world.method_8649(new class_1542(world, field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5, inventory[slot]));
            inventory[slot] = class_1799.field_8037;
        }
    }

    /** Saves the filled slots under Items, each as "slot: count id" and the stack's custom name. */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        StringBuilder items = new StringBuilder();
        for (int slot = 0; slot < inventory.length; slot++) {
            if (inventory[slot].method_7960()) continue;
            class_2561 name = inventory[slot].method_58694(class_9334.field_49631);
            items.append(items.length() == 0 ? "" : ", ").append(slot).append(": ").append(inventory[slot].method_7947()).append(' ')
                    .append(class_7923.field_41178.method_10221(inventory[slot].method_7909())).append(name == null ? "" : " '" + name.getString() + "'");
        }
        nbt.method_10582("Items", items.toString());
    }
}
