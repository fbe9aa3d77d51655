// Stand-in for Minecraft's ExplosionBehavior (net/minecraft/world/explosion/ExplosionBehavior).
package net.minecraft;

import java.util.Optional;

public class class_5362 {
    public Optional<Float> method_29555(class_1927 explosion, class_1922 world, class_2338 pos, class_2680 blockState,
            class_3610 fluidState) {
        // Ignores fluid resistance; Minecraft takes the larger of the block's and the fluid's.
        return blockState.method_26215() && fluidState.method_15769()
                ? Optional.empty() : Optional.of(blockState.method_26204().method_9520());
    }

    public boolean method_29554(class_1927 explosion, class_1922 world, class_2338 pos, class_2680 state, float power) {
        return true;
    }
}
