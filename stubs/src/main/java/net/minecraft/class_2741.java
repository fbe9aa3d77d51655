// Stand-in for Minecraft's Properties (net/minecraft/state/property/Properties).
package net.minecraft;

/**
 * Only three of the game's block state properties exist in this stub.
 */
public class class_2741 {
    public static final class_2754<class_2350> field_12481 = class_2754.method_11848("facing", class_2350.class,
            java.util.List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class);
    public static final class_2754<class_2742> field_12483 = class_2754.method_11850("part", class_2742.class);

    private class_2741() {}
}
