// Stand-in for Minecraft's SplashTextRenderer (net/minecraft/client/gui/screen/SplashTextRenderer).
package net.minecraft;

public class class_8519 {
    private final String text;

    public class_8519(String text) {
        this.text = text;
    }

    public void render(class_332 context, int screenWidth, class_327 textRenderer, int alpha) {
        int width = textRenderer.method_1727(text);
        // Flat and unscaled; Minecraft tilts and pulses the splash.
        context.method_51433(textRenderer, text, screenWidth / 2 + 90 - width / 2, 62, 0xFFFF00 | alpha, true);
    }
}
