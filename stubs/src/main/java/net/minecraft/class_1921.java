// Stand-in for Minecraft's RenderLayer (net/minecraft/client/render/RenderLayer).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * A layer here is only a name and a texture; the game's layers also carry shader and render state.
 */
public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new HashMap<>();
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    static synchronized class_1921 of(String name, class_2960 texture) {
        return LAYERS.computeIfAbsent(name + "|" + texture, k -> new class_1921(name, texture));
    }

    public static class_1921 method_23583() {
        return of("translucent", null);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return of("entity_translucent", texture);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_62277(class_2960 texture) {
        return of("gui_textured", texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
