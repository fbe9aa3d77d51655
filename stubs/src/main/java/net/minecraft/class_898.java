// Stand-in for Minecraft's EntityRenderDispatcher (net/minecraft/client/render/entity/EntityRenderDispatcher).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_898 {
    private static final class_2960 SHADOW = class_2960.method_60655("minecraft", "textures/misc/shadow.png");
    private final Map<class_1299<?>, class_897<?, ?>> renderers = new HashMap<>();
    private final class_776 blockRenderManager;

    public class_898(class_776 blockRenderManager) {
        this.blockRenderManager = blockRenderManager;
    }

    public class_897<?, ?> method_3953(class_1297 entity) {
        class_1299<?> type = entity.method_5864();
        return renderers.computeIfAbsent(type, t -> {
            class_5617<?> factory = EntityRendererRegistry.factories().get(t);
            return factory == null ? null : factory.method_32166(new class_5617.class_5618(blockRenderManager));
        });
    }

    // Builds the entity's render state and renders it in entity space; false when no renderer is registered.
    public boolean render(class_1297 entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<?, ?> renderer = method_3953(entity);
        if (renderer == null) {
            return false;
        }
        class_10017 state = renderer.method_55269();
        renderer.method_62354(entity, state, tickDelta);
        matrices.method_22903();
        renderer.method_3936(state, matrices, vertexConsumers, light);
        matrices.method_22909();
        float shadow = renderer.method_55831(state);
        // A flat square of half-width shadow at the entity's feet; Minecraft projects the shadow
        // onto the blocks below and fades it with distance.
        if (shadow > 0.0f) {
            class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23580(SHADOW));
            org.joml.Matrix4f m = matrices.method_23760().method_23761();
            buffer.method_22918(m, -shadow, 0, -shadow);
            buffer.method_22918(m, -shadow, 0, shadow);
            buffer.method_22918(m, shadow, 0, shadow);
            buffer.method_22918(m, shadow, 0, -shadow);
        }
        return true;
    }
}
