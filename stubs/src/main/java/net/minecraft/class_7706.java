// Stand-in for Minecraft's ItemGroups (net/minecraft/item/ItemGroups).
package net.minecraft;

public class class_7706 {
    public static final class_5321<class_1761> field_41060 = key("tools_and_utilities");
    public static final class_5321<class_1761> field_40202 = key("combat");
    public static final class_5321<class_1761> field_40205 = key("spawn_eggs");

    private static class_5321<class_1761> key(String path) {
        return class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "item_group")),
                class_2960.method_60655("minecraft", path));
    }
}
