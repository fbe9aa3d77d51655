// Stand-in for Minecraft's LivingEntityRenderer (net/minecraft/client/render/entity/LivingEntityRenderer).
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042> extends class_897<T, S> {
    protected class_922(class_5617.class_5618 context, float shadowRadius) {
        super(context);
        this.field_4673 = shadowRadius;
    }

    public abstract class_2960 method_3885(class_10042 state);

    // The model stands in as one cube drawn with the renderer's texture.
    public void method_4054(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Unlike Minecraft, which applies body-yaw transforms, flips the model and draws feature
        // layers, only method_4042's transform happens here.
        matrices.method_22903();
        method_4042(state, matrices);
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(method_3885(state)));
        class_776.drawCube(buffer, matrices.method_23760().method_23761(), -0.5f, 0.5f, -1, light, class_4608.field_21444);
        matrices.method_22909();
    }

    @Override
    public void method_3936(class_10017 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4054((class_10042) state, matrices, vertexConsumers, light);
    }

    protected void method_4042(class_10042 state, class_4587 matrices) {
    }

    protected float method_55832(class_10042 state) {
        return super.method_55831(state) * state.baseScale;
    }

    @Override
    protected float method_55831(class_10017 state) {
        return method_55832((class_10042) state);
    }
}
