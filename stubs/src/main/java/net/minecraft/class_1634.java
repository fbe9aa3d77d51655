// Stand-in for Minecraft's VexEntity (net/minecraft/entity/mob/VexEntity).
package net.minecraft;

public class class_1634 extends class_1588 {
    private class_1308 owner;

    public class_1634(class_1299<? extends class_1634> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public static class_5132.class_5133 method_26925() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 14.0).method_26868(class_5134.field_23721, 4.0);
    }

    /**
     * Always null in this stub; the game returns the summoning evoker.
     */
    public class_1308 method_7182() { return owner; }
}
