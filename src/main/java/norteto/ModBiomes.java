/*
 * Holds the registry key for the advanced_city biome in the agentic-window-ti4vfw7s namespace. The
 * class cannot be instantiated.
 */
package norteto;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class ModBiomes {
    public static final class_5321<class_1959> ADVANCED_CITY = class_5321.method_29179(
        class_7924.field_41236,
        class_2960.method_60655("agentic-window-ti4vfw7s", "advanced_city")
    );

    private ModBiomes() {
    }
}
