// Stand-in for Minecraft's WitherEntityRenderer (net/minecraft/client/render/entity/WitherEntityRenderer).
package net.minecraft;

public class class_964 extends class_927<class_1528, class_10083> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/wither/wither.png");

    public class_964(class_5617.class_5618 context) {
        super(context, 1.0f);
    }

    public class_10083 method_62577() {
        return new class_10083();
    }

    @Override
    public class_10017 method_55269() {
        return method_62577();
    }

    public class_2960 method_4153(class_10083 state) {
        // Always wither.png; Minecraft flashes the invulnerable texture.
        return TEXTURE;
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_4153((class_10083) state);
    }

    public void method_62576(class_1528 wither, class_10083 state, float tickDelta) {
        // Unlike Minecraft, no head angles or invulnerable timer are filled.
        super.method_62354(wither, state, tickDelta);
    }

    @Override
    public void method_62354(class_1297 entity, class_10017 state, float tickDelta) {
        method_62576((class_1528) entity, (class_10083) state, tickDelta);
    }

    protected void method_4152(class_10083 state, class_4587 matrices) {
        matrices.method_22905(2.0f, 2.0f, 2.0f);
    }

    @Override
    protected void method_4042(class_10042 state, class_4587 matrices) {
        method_4152((class_10083) state, matrices);
    }
}
