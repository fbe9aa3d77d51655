// Stand-in for Minecraft's TextRenderer (net/minecraft/client/font/TextRenderer): an AWT font.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Measures and draws with a 9-point monospaced AWT font, so widths differ from Minecraft's glyph
 * widths.
 */
public class class_327 {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    public final int field_2000 = 9;
    private final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 9);
    private final FontMetrics metrics;

    public class_327() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(font);
        g.dispose();
    }

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }

    void draw(Graphics2D g, String text, int x, int y, int argb) {
        g.setFont(font);
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + 8);
    }
}
