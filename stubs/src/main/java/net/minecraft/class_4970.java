// Stand-in for Minecraft's AbstractBlock (net/minecraft/block/AbstractBlock).
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }
    protected abstract MapCodec<? extends class_2248> method_53969();

    /** A codec that rebuilds the block from (default) settings through the given constructor. */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> blockFromSettings) {
        // The game's codec reads settings from data instead.
        return MapCodec.unit(() -> blockFromSettings.apply(new class_2251()));
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? state.method_26172(world, pos, context) : class_259.method_1073();
    }

    protected class_265 method_9571(class_2680 state) {
        return settings.opaque ? class_259.method_1077() : class_259.method_1073();
    }

    protected boolean method_9579(class_2680 state) { return !settings.opaque; }
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos,
            class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        return state;
    }

    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean collidable = true;
        boolean opaque = true;
        boolean requiresTool;
        boolean dropsNothing;
        boolean air;
        boolean replaceable;
        boolean liquid;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() { return new class_2251(); }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 from = block.settings;
            class_2251 s = new class_2251();
            s.hardness = from.hardness;
            s.resistance = from.resistance;
            s.collidable = from.collidable;
            s.opaque = from.opaque;
            s.requiresTool = from.requiresTool;
            s.dropsNothing = from.dropsNothing;
            s.air = from.air;
            s.replaceable = from.replaceable;
            s.liquid = from.liquid;
            s.luminance = from.luminance;
            return s;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_29292() {
            this.requiresTool = true;
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }

        /**
         * The key is ignored; the game stores it in the settings.
         */
        public class_2251 method_63500(class_5321<class_2248> key) {
            return this;
        }
    }
}
