// Stand-in for Minecraft's BlockEntityType (net/minecraft/block/entity/BlockEntityType).
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("minecraft", "chest"), new class_2591<>(class_2595::new, Set.of()));

    /**
     * Factory and blocks are dropped here; the game keeps both.
     */
    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
