/*
 * Builds the armor material for the Core head from the vanilla material field_21977. It keeps most
 * of that material's values but sets one armor type's defense to 8, makes the fifth value the
 * larger of 4 and the base plus 1, and raises the sixth to at least 0.2. It points at the mod's
 * norteto equipment asset key.
 */
package norteto;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10394;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_8051;

public final class ModArmorMaterials {
    public static final class_5321<class_10394> CORES_HEAD_ASSET = class_5321.method_29179(
        class_5321.method_29180(class_2960.method_60655("minecraft", "equipment_asset")),
        class_2960.method_60655("agentic-window-ti4vfw7s", "norteto")
    );

    public static final class_1741 CORES_HEAD = new class_1741(
        class_1740.field_21977.comp_3166(),
        boostedCoreHeadDefense(),
        class_1740.field_21977.comp_3167(),
        class_1740.field_21977.comp_2300(),
        Math.max(4.0F, class_1740.field_21977.comp_2303() + 1.0F),
        Math.max(0.2F, class_1740.field_21977.comp_2304()),
        class_1740.field_21977.comp_2301(),
        CORES_HEAD_ASSET
    );

    /**
     * Starts from the base defense map so all other entries keep their values, then overrides the
     * field_41934 entry with 8.
     */
    private static Map<class_8051, Integer> boostedCoreHeadDefense() {
        Map<class_8051, Integer> defense = new HashMap<>(class_1740.field_21977.comp_2298());
        defense.put(class_8051.field_41934, 8);
        return defense;
    }

    private ModArmorMaterials() {
    }
}
