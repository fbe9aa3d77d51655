// Stand-in for Minecraft's MobEntityRenderer (net/minecraft/client/render/entity/MobEntityRenderer).
package net.minecraft;

public abstract class class_927<T extends class_1308, S extends class_10042> extends class_922<T, S> {
    /**
     * Unlike the game's class, no entity model is taken or passed on.
     */
    protected class_927(class_5617.class_5618 context, float shadowRadius) {
        super(context, shadowRadius);
    }
}
