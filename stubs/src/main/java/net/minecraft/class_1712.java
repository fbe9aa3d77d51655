// Stand-in for Minecraft's ScreenHandlerListener (net/minecraft/screen/ScreenHandlerListener).
package net.minecraft;

public interface class_1712 {
    default void method_7635(class_1703 handler, int slotId, class_1799 stack) {
    }

    void method_7633(class_1703 handler, int property, int value);
}
