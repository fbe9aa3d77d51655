// Stand-in for Minecraft's ChestBlockEntity (net/minecraft/block/entity/ChestBlockEntity).
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 {
    private final class_1799[] inventory = new class_1799[27];

    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.field_11914, pos, state);
        Arrays.fill(inventory, class_1799.field_8037);
    }

    public int method_5439() { return inventory.length; }
    public class_1799 method_5438(int slot) { return inventory[slot]; }

    public void method_5447(int slot, class_1799 stack) {
        inventory[slot] = stack;
        method_5431();
    }
}
