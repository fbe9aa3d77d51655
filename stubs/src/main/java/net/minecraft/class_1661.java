// Stand-in for Minecraft's PlayerInventory (net/minecraft/entity/player/PlayerInventory): 36 main slots
// (0-8 the hotbar), then the armour (36 feet to 39 head) and the offhand (40).
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1657 field_7546;
    public final class_1799[] field_7547 = filled(36);
    public final class_1799[] field_7548 = filled(4);
    public final class_1799[] field_7544 = filled(1);
    public int field_7545;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    private static class_1799[] filled(int size) {
        class_1799[] stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
        return stacks;
    }

    private class_1799[] part(int slot) { return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544; }
    private int offset(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    public int method_5439() { return 41; }
    public class_1799 method_5438(int slot) { return slot < 0 || slot >= 41 ? class_1799.field_8037 : part(slot)[offset(slot)]; }
    public void method_5447(int slot, class_1799 stack) { if (slot >= 0 && slot < 41) part(slot)[offset(slot)] = stack; }
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = stack.method_7971(amount);
        if (stack.method_7960()) method_5447(slot, class_1799.field_8037);
        return taken;
    }
    public class_1799 method_7391() { return field_7547[field_7545]; }

    // Moves as much of the stack as fits into the inventory (the stack shrinks); true if all of it went in.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int[] order = new int[38];
        order[0] = field_7545;
        order[1] = 40;
        for (int i = 0; i < 36; i++) order[i + 2] = i;
        for (int slot : order) {
            class_1799 there = method_5438(slot);
            if (!there.method_7960() && class_1799.method_31577(there, stack) && there.method_7947() < there.method_7914()) {
                int moved = Math.min(stack.method_7947(), there.method_7914() - there.method_7947());
                there.method_7933(moved);
                stack.method_7934(moved);
                if (stack.method_7960()) return true;
            }
        }
        // An empty main slot takes all that remains in one go, even past the max count. Minecraft
        // caps each slot at the max count, returns true once any part went in, and empties the
        // stack for a creative player.
        for (int slot = 0; slot < 36; slot++) {
            if (field_7547[slot].method_7960()) {
                field_7547[slot] = stack.method_7972();
                stack.method_7939(0);
                return true;
            }
        }
        return false;
    }

    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }

    // Each tick the items get inventoryTick with their equipment slot (null for the main slots other than the selected one).
    void tickItems(class_3218 world) {
        for (int i = 0; i < 36; i++) {
            class_1799 stack = field_7547[i];
            if (!stack.method_7960()) stack.method_7909().method_7888(stack, world, field_7546, i == field_7545 ? class_1304.field_6173 : null);
        }
        for (class_1304 slot : new class_1304[]{class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169}) {
            class_1799 stack = field_7548[slot.method_5927()];
            if (!stack.method_7960()) stack.method_7909().method_7888(stack, world, field_7546, slot);
        }
        if (!field_7544[0].method_7960()) field_7544[0].method_7909().method_7888(field_7544[0], world, field_7546, class_1304.field_6171);
    }
}
