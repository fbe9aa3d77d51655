/*
 * Registers an overworld TerraBlender region with weight 1 and adds one biome entry to it.
 * addBiomes hands the mapper a single pair: a parameter point built from six value ranges and a
 * final 0.00 offset, matched to ModBiomes.ADVANCED_CITY.
 */
package norteto;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6544;

import terrablender.api.Region;
import terrablender.api.RegionType;

public final class AdvancedCityRegion extends Region {
    public AdvancedCityRegion() {
        super(class_2960.method_60655("agentic-window-ti4vfw7s", "advanced_city_region"), RegionType.OVERWORLD, 1);
    }

    @Override
    public void addBiomes(class_2378<class_1959> registry, Consumer<Pair<class_6544.class_4762, class_5321<class_1959>>> mapper) {
        // Ranges given with equal ends, such as 0.00 to 0.00, pin that parameter to one value. The
        // others allow a band.
        mapper.accept(Pair.of(class_6544.method_38118(
                class_6544.class_6546.method_38121(0.29F, 0.43F),
                class_6544.class_6546.method_38121(-0.56F, -0.37F),
                class_6544.class_6546.method_38121(0.58F, 0.76F),
                class_6544.class_6546.method_38121(0.14F, 0.34F),
                class_6544.class_6546.method_38121(0.00F, 0.00F),
                class_6544.class_6546.method_38121(-0.08F, 0.08F),
                0.00F
        ), ModBiomes.ADVANCED_CITY));
    }
}
