// Stand-in for Minecraft's Heightmap (net/minecraft/world/Heightmap).
package net.minecraft;

import java.util.function.Predicate;

public class class_2902 {
    public enum class_2903 {
        field_13194(state -> !state.method_26215()),
        field_13203(state -> state.method_26204().settings.liquid || state.method_26204().settings.collidable && !state.method_26215());

        private final Predicate<class_2680> counts;

        class_2903(Predicate<class_2680> counts) { this.counts = counts; }

        /** Whether the heightmap stops at this block. */
        public boolean counts(class_2680 state) { return counts.test(state); }
    }
}
