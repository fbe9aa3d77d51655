// Stand-in for Minecraft's Slot (net/minecraft/screen/slot/Slot). Holds its stack itself (no Inventory).
package net.minecraft;

public class class_1735 {
    private class_1799 stack = class_1799.field_8037;

    public class_1735(int index, int x, int y) {
    }

    public class_1799 method_7677() {
        return stack;
    }

    public void method_7673(class_1799 stack) {
        this.stack = stack;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    /** Removes up to amount items from the slot and returns them. */
    public class_1799 method_7671(int amount) {
        class_1799 taken = stack.method_7971(amount);
        if (stack.method_7960()) {
            stack = class_1799.field_8037;
        }
        return taken;
    }
}
