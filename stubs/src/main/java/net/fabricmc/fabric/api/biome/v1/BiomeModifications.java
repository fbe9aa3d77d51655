// Stand-in for Fabric API's BiomeModifications (net/fabricmc/fabric/api/biome/v1/BiomeModifications).
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    private static final List<FeatureAddition> FEATURES = new ArrayList<>();

    private BiomeModifications() {
    }

    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
            class_5321<class_6796> placedFeatureKey) {
        // The step is ignored here, while Fabric API adds the feature at that generation step.
        FEATURES.add(new FeatureAddition(selector, placedFeatureKey));
    }

    public static List<FeatureAddition> featuresFor(BiomeSelectionContext context) {
        return FEATURES.stream().filter(f -> f.selector().test(context)).toList();
    }

    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_5321<class_6796> placedFeatureKey) {
    }
}
