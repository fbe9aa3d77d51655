// Stand-in for Minecraft's EntityRenderer (net/minecraft/client/render/entity/EntityRenderer).
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_10017 method_55269();

    public void method_62354(class_1297 entity, class_10017 state, float tickDelta) {
        class_1657 viewer = class_310.method_1551().field_1724;
        // Sets only the distance, to the player rather than Minecraft's camera.
        state.field_53332 = viewer == null ? 0.0 : viewer.method_5858(entity);
    }

    public void method_3936(class_10017 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    protected float method_55831(class_10017 state) {
        return field_4673;
    }
}
