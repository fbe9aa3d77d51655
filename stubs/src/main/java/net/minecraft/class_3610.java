// Stand-in for Minecraft's FluidState (net/minecraft/fluid/FluidState).
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(class_2960.method_60656("empty"));
    private final class_2960 fluid;

    public class_3610(class_2960 fluid) { this.fluid = fluid; }

    /**
     * Any namespace's "empty" fluid id counts as empty.
     */
    public boolean method_15769() { return this == EMPTY || fluid.method_12832().equals("empty"); }

    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
