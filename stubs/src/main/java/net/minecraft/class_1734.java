// Stand-in for Minecraft's CraftingResultSlot (net/minecraft/screen/slot/CraftingResultSlot).
package net.minecraft;

public class class_1734 extends class_1735 {
    public class_1734(class_1657 player, int index, int x, int y) {
        super(index, x, y);
    }
}
