// Stand-in for Minecraft's ItemPlacementContext (net/minecraft/item/ItemPlacementContext).
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean canReplaceExisting;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.hand, context.method_8041(), context.hit);
        this.placementPos = context.method_8037().method_10093(context.method_8038());
        this.canReplaceExisting = method_8045().method_8320(context.method_8037()).method_26166(this);
    }

    /** The clicked block when it can be replaced, otherwise the block next to the clicked face. */
    @Override
    public class_2338 method_8037() {
        return canReplaceExisting ? super.method_8037() : placementPos;
    }

    public boolean method_7716() {
        return canReplaceExisting || method_8045().method_8320(method_8037()).method_26166(this);
    }
}
