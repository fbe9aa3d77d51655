// Stand-in for Minecraft's Style (net/minecraft/text/Style).
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, false, false);
    private final Integer color;
    private final boolean bold;
    private final boolean italic;

    private class_2583(Integer color, boolean bold, boolean italic) { this.color = color; this.bold = bold; this.italic = italic; }

    public Integer color() { return color; }
    public boolean method_10984() { return bold; }
    public boolean method_10966() { return italic; }
    public class_2583 method_36139(int rgb) { return new class_2583(rgb, bold, italic); }
    public class_2583 method_10982(Boolean b) { return new class_2583(color, b != null && b, italic); }
    public class_2583 method_10978(Boolean i) { return new class_2583(color, bold, i != null && i); }
    public class_2583 method_10977(class_124 f) {
        if (f.method_543()) return method_36139(f.method_532());
        return f == class_124.field_1067 ? method_10982(true) : f == class_124.field_1056 ? method_10978(true) : f == class_124.field_1070 ? field_24360 : this;
    }
    public boolean method_10967() { return color == null && !bold && !italic; }

    @Override public boolean equals(Object o) {
        return o instanceof class_2583 s && java.util.Objects.equals(s.color, color) && s.bold == bold && s.italic == italic;
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic); }
    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}"; }
}
