// Stand-in for Minecraft's StairsBlock (net/minecraft/block/StairsBlock).
package net.minecraft;

public class class_2510 extends class_2248 {
    public static final class_2754<class_2350> field_11571 = class_2383.field_11177;

    public class_2510(class_4970.class_2251 settings) { super(settings); }

    /**
     * Only facing is added; the game's stairs also have half, shape and waterlogged.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11571); }
}
