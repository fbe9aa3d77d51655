// Stand-in for Minecraft's InGameHud (net/minecraft/client/gui/hud/InGameHud).
package net.minecraft;

/**
 * Draws only the 182 by 22 hotbar strip at bottom centre, far less than Minecraft's HUD.
 */
public class class_329 {
    private static final class_2960 HOTBAR = class_2960.method_60655("minecraft", "textures/gui/sprites/hud/hotbar.png");
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) {
            int x = context.method_51421() / 2 - 91;
            int y = context.method_51443() - 22;
            context.method_25302(class_1921::method_62277, HOTBAR, x, y, 0.0f, 0.0f, 182, 22, 182, 22, 182, 22);
        }
    }
}
