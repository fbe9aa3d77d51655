// Stand-in for Minecraft's ScreenHandlerListener (net/minecraft/screen/ScreenHandlerListener).
package net.minecraft;

public interface class_1712 {
    void method_7633(class_1703 handler, int property, int value);
}
