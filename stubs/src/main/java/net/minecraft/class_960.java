// Stand-in for Minecraft's VexEntityRenderer (net/minecraft/client/render/entity/VexEntityRenderer).
package net.minecraft;

public class class_960 extends class_927<class_1634, class_10078> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/illager/vex.png");

    public class_960(class_5617.class_5618 context) {
        super(context, 0.3f);
    }

    @Override
    public class_10017 method_55269() {
        return new class_10078();
    }

    public class_2960 method_4144(class_10078 state) {
        // Always vex.png, unlike Minecraft, which swaps to the charging texture.
        return TEXTURE;
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_4144((class_10078) state);
    }
}
