// Stand-in for Minecraft's BlockRenderManager (net/minecraft/client/render/block/BlockRenderManager).
package net.minecraft;

import org.joml.Matrix4f;

public class class_776 {
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Draws a plain unit cube for any state; Minecraft renders the state's model and skips
        // invisible ones.
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.of("block", id));
        drawCube(buffer, matrices.method_23760().method_23761(), 0.0f, 1.0f, -1, light, overlay);
    }

    // Six faces of four vertices each over [min, max] on every axis.
    static void drawCube(class_4588 buffer, Matrix4f m, float min, float max, int color, int light, int overlay) {
        float[][] faces = {
            {min, min, min, max, min, min, max, min, max, min, min, max}, {min, max, min, min, max, max, max, max, max, max, max, min},
            {min, min, min, min, max, min, max, max, min, max, min, min}, {min, min, max, max, min, max, max, max, max, min, max, max},
            {min, min, min, min, min, max, min, max, max, min, max, min}, {max, min, min, max, max, min, max, max, max, max, min, max}
        };
        for (float[] f : faces) {
            for (int i = 0; i < 12; i += 3) {
                buffer.method_22918(m, f[i], f[i + 1], f[i + 2]).method_39415(color).method_22913(0.0f, 0.0f)
                        .method_22922(overlay).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
            }
        }
    }
}
