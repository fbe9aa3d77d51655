// Stand-in for Minecraft's ZombieEntityRenderer (net/minecraft/client/render/entity/ZombieEntityRenderer).
package net.minecraft;

public class class_3886 extends class_927<class_1642, class_10086> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/zombie/zombie.png");

    public class_3886(class_5617.class_5618 context) {
        // Unlike the game's zombie renderer, no zombie model is built from the context here.
        super(context, 0.5f);
    }

    public class_10086 method_62584() {
        return new class_10086();
    }

    @Override
    public class_10017 method_55269() {
        return method_62584();
    }

    public class_2960 method_4163(class_10086 state) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_4163((class_10086) state);
    }
}
