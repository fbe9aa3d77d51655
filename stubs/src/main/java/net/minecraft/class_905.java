// Stand-in for Minecraft's GhastEntityRenderer (net/minecraft/client/render/entity/GhastEntityRenderer).
package net.minecraft;

public class class_905 extends class_927<class_1571, class_10029> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/ghast/ghast.png");

    public class_905(class_5617.class_5618 context) {
        // Unlike the game's ghast renderer, no ghast model is built or passed up here; only the
        // context and shadow radius are.
        super(context, 1.5f);
    }

    public class_10029 method_62449() {
        return new class_10029();
    }

    @Override
    public class_10017 method_55269() {
        return method_62449();
    }

    public class_2960 method_3972(class_10029 state) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_3972((class_10029) state);
    }

    @Override
    protected void method_4042(class_10042 state, class_4587 matrices) {
        matrices.method_22905(4.5f, 4.5f, 4.5f);
    }
}
