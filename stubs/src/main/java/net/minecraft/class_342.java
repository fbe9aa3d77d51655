// Stand-in for Minecraft's TextFieldWidget (net/minecraft/client/gui/widget/TextFieldWidget).
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = this.text.length();
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    private boolean isActive() {
        return visible && method_25370();
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!isActive()) {
            return false;
        }
        if (chr >= ' ' && chr != 127 && chr != '\u00a7' && text.length() < maxLength) {
            text = text.substring(0, cursor) + chr + text.substring(cursor);
            cursor++;
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!isActive()) {
            return false;
        }
        // Only these six key codes act; there is no selection, word movement or clipboard handling
        // as in Minecraft's text field.
        switch (keyCode) {
            case 259 -> {
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                }
            }
            case 261 -> {
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                }
            }
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 262 -> cursor = Math.min(text.length(), cursor + 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = text.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (!visible) {
            return;
        }
        context.method_25294(x, y, x + width, y + height, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_51433(textRenderer, placeholder.getString(), x + 4, textY, 0xFF707070, true);
            return;
        }
        String shown = text;
        // Overflowing text loses its leading characters until it fits, so the end stays visible,
        // instead of Minecraft's scrolling view.
        while (shown.length() > 0 && textRenderer.method_1727(shown) > width - 8) {
            shown = shown.substring(1);
        }
        int end = context.method_51433(textRenderer, shown, x + 4, textY, 0xFFE0E0E0, true);
        if (method_25370()) {
            context.method_25294(end + 1, textY - 1, end + 2, textY + 10, 0xFFD0D0D0);
        }
    }
}
