// Stand-in for Minecraft's DrawContext (net/minecraft/client/gui/DrawContext): draws into an image and keeps the drawn texts in order.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.joml.Vector3f;

/**
 * Rasterises into an AWT image instead of through the GPU, and records each non-empty string and
 * each texture id drawn so they can be read back.
 */
public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();
    private final List<String> texts = new ArrayList<>();
    private final List<class_2960> textures = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setColor(Color.BLACK);
        graphics.fillRect(0, 0, width, height);
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    private int[] point(int x, int y) {
        Vector3f p = matrices.method_23760().method_23761().transformPosition(x, y, 0.0f, new Vector3f());
        return new int[] {Math.round(p.x), Math.round(p.y)};
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int[] a = point(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = point(Math.max(x1, x2), Math.max(y1, y2));
        graphics.setColor(new Color(color, true));
        graphics.fillRect(a[0], a[1], b[0] - a[0], b[1] - a[1]);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        if (!text.isEmpty()) {
            texts.add(text);
        }
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        int[] p = point(x, y);
        if (shadow) {
            int dark = (color & 0xFF000000) | ((color >> 2) & 0x3F3F3F);
            textRenderer.draw(graphics, text, p[0] + 1, p[1] + 1, dark);
        }
        textRenderer.draw(graphics, text, p[0], p[1], color);
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        method_51433(textRenderer, s, centerX - textRenderer.method_1727(s) / 2, y, color, true);
    }

    private static final class_327 LABEL = new class_327();

    // Textures are not loaded: a placeholder rectangle coloured from the id, with a lighter border and the file's name.
    public void method_25302(Function<class_2960, class_1921> renderLayers, class_2960 sprite, int x, int y, float u, float v,
            int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // The u and v offsets and the region and texture sizes are ignored; the whole width by
        // height area is filled.
        renderLayers.apply(sprite);
        textures.add(sprite);
        int rgb = String.valueOf(sprite).hashCode() & 0x7F7F7F;
        method_25294(x, y, x + width, y + height, 0xFF000000 | rgb);
        int border = 0xFF000000 | (rgb + 0x404040);
        method_25294(x, y, x + width, y + 1, border);
        method_25294(x, y + height - 1, x + width, y + height, border);
        method_25294(x, y, x + 1, y + height, border);
        method_25294(x + width - 1, y, x + width, y + height, border);
        if (height >= 10) {
            int[] p = point(x + 2, y + 1);
            LABEL.draw(graphics, sprite.method_12832().substring(sprite.method_12832().lastIndexOf('/') + 1), p[0], p[1], border);
        }
    }

    public List<String> getTexts() {
        return texts;
    }

    public List<class_2960> getTextures() {
        return textures;
    }

    public BufferedImage getImage() {
        return image;
    }
}
