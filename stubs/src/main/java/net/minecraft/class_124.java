// Stand-in for Minecraft's Formatting (net/minecraft/util/Formatting).
package net.minecraft;

public enum class_124 {
    field_1074('0', 0x000000), field_1058('1', 0x0000AA), field_1077('2', 0x00AA00), field_1062('3', 0x00AAAA),
    field_1079('4', 0xAA0000), field_1064('5', 0xAA00AA), field_1065('6', 0xFFAA00), field_1080('7', 0xAAAAAA),
    field_1063('8', 0x555555), field_1078('9', 0x5555FF), field_1060('a', 0x55FF55), field_1075('b', 0x55FFFF),
    field_1061('c', 0xFF5555), field_1076('d', 0xFF55FF), field_1054('e', 0xFFFF55), field_1068('f', 0xFFFFFF),
    field_1051('k', -1), field_1067('l', -1), field_1055('m', -1), field_1073('n', -1), field_1056('o', -1), field_1070('r', -1);

    private final char code;
    private final Integer color;

    class_124(char code, int color) { this.code = code; this.color = color < 0 ? null : color; }

    public char getCode() { return code; }
    public boolean method_543() { return color != null; }
    public Integer method_532() { return color; }
    public static class_124 byCode(char code) {
        for (class_124 f : values()) if (f.code == Character.toLowerCase(code)) return f;
        return null;
    }
    // Removes the section-sign formatting codes from a string.
    public static String method_539(String text) { return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }

    @Override public String toString() { return "\u00a7" + code; }
}
