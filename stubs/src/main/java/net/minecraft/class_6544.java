// Stand-in for Minecraft's MultiNoiseUtil (net/minecraft/world/biome/source/util/MultiNoiseUtil).
package net.minecraft;

public class class_6544 {
    public static class_4762 method_38118(class_6546 temperature, class_6546 humidity, class_6546 continentalness,
            class_6546 erosion, class_6546 depth, class_6546 weirdness, float offset) {
        return new class_4762(temperature, humidity, continentalness, erosion, depth, weirdness, offset);
    }

    public record class_4762(class_6546 temperature, class_6546 humidity, class_6546 continentalness, class_6546 erosion,
            class_6546 depth, class_6546 weirdness, float offset) { }

    /**
     * Keeps the floats as given; Minecraft stores each bound as a long, scaled by 10000.
     */
    public record class_6546(float min, float max) {
        public static class_6546 method_38121(float min, float max) {
            if (min > max) {
                throw new IllegalArgumentException("min > max: " + min + " " + max);
            }
            return new class_6546(min, max);
        }
    }
}
