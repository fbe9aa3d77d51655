// Stand-in for Minecraft's EntityDimensions (net/minecraft/entity/EntityDimensions).
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight, boolean fixed) {
    /**
     * This record has no attachments component, unlike the game's.
     */
    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height, height * 0.85F, true); }
    public class_4048 method_55685(float eyeHeight) { return new class_4048(width, height, eyeHeight, fixed); }
}
