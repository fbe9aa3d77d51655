// Stand-in for Minecraft's LogoDrawer (net/minecraft/client/gui/LogoDrawer).
package net.minecraft;

public class class_8020 {
    private static final class_2960 LOGO = class_2960.method_60655("minecraft", "textures/gui/title/minecraft.png");
    public class_8020(boolean ignoreAlpha) {
    }

    /**
     * Ignores alpha and draws no edition banner, unlike Minecraft.
     */
    public void draw(class_332 context, int screenWidth, float alpha) {
        context.method_25302(class_1921::method_62277, LOGO, screenWidth / 2 - 128, 30, 0.0f, 0.0f, 256, 44, 256, 64, 256, 64);
    }
}
