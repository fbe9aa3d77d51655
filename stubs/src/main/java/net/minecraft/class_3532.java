// Stand-in for Minecraft's MathHelper (net/minecraft/util/math/MathHelper).
package net.minecraft;

public class class_3532 {
    private class_3532() {}

    /**
     * Exact Math.atan2 rather than Minecraft's table-based approximation, so results can differ
     * slightly.
     */
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    public static float method_17821(float delta, float start, float end) { return start + delta * method_15393(end - start); }
}
