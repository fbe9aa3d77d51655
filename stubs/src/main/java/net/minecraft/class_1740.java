// Stand-in for Minecraft's ArmorMaterials (net/minecraft/item/equipment/ArmorMaterials).
package net.minecraft;

import java.util.Map;

/**
 * Only the netherite material is defined in this stub, while Minecraft lists every armour
 * material.
 */
public interface class_1740 {
    class_1741 field_21977 = new class_1741(37,
            Map.of(class_8051.field_41937, 3, class_8051.field_41936, 6, class_8051.field_41935, 8,
                    class_8051.field_41934, 3, class_8051.field_48838, 11),
            15, class_6880.method_40223(class_3414.method_47908(class_2960.method_60655("minecraft", "item.armor.equip_netherite"))),
            3.0F, 0.1F, class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "repairs_netherite_armor")),
            class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "equipment_asset")),
                    class_2960.method_60655("minecraft", "netherite")));
}
