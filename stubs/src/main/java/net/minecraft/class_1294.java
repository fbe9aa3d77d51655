// Stand-in for Minecraft's StatusEffects (net/minecraft/entity/effect/StatusEffects).
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed", 0x33EBFF);
    public static final class_6880<class_1291> field_5909 = register("slowness", 0x8BAFE0);
    public static final class_6880<class_1291> field_5917 = register("haste", 0xD9C043);
    public static final class_6880<class_1291> field_5907 = register("resistance", 0x9146F0);
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", 0xFF9900);
    public static final class_6880<class_1291> field_5905 = register("invisibility", 0xF6F6F6);
    public static final class_6880<class_1291> field_5919 = register("blindness", 0x1F1F23);
    public static final class_6880<class_1291> field_5925 = register("night_vision", 0xC2FF66);
    public static final class_6880<class_1291> field_5911 = register("weakness", 0x484D48);
    public static final class_6880<class_1291> field_5899 = register("poison", 0x87A363);
    public static final class_6880<class_1291> field_5920 = register("wither", 0x736156);
    public static final class_6880<class_1291> field_5912 = register("glowing", 0x94A061);
    public static final class_6880<class_1291> field_5906 = register("slow_falling", 0xF3CFB9);
    public static final class_6880<class_1291> field_38092 = register("darkness", 0x292721);

    private static class_6880<class_1291> register(String id, int color) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("minecraft", id), new class_1291(id, color));
    }
}
