// Stand-in for Minecraft's Direction (net/minecraft/util/math/Direction).
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 {
    field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0), field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1), field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);

    private final String name;
    private final int dx, dy, dz;

    class_2350(String name, int dx, int dy, int dz) { this.name = name; this.dx = dx; this.dy = dy; this.dz = dz; }

    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }
    public class_2351 method_10166() { return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051; }
    public String method_15434() { return name; }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036; case field_11036 -> field_11033;
            case field_11043 -> field_11035; case field_11035 -> field_11043;
            case field_11039 -> field_11034; case field_11034 -> field_11039;
        };
    }
    /**
     * For a zero vector this gives down, the first constant, since any dot product beats negative
     * infinity; the game starts from a small positive bound and so gives north.
     */
    public static class_2350 method_10142(double x, double y, double z) {
        class_2350 best = field_11043;
        double max = Double.NEGATIVE_INFINITY;
        for (class_2350 d : values()) {
            double dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > max) { max = dot; best = d; }
        }
        return best;
    }

    @Override public String toString() { return name; }

    public enum class_2351 {
        field_11048, field_11052, field_11051;
        @Override public String toString() { return this == field_11048 ? "x" : this == field_11052 ? "y" : "z"; }
    }

    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        field_11062(List.of(field_11043, field_11034, field_11035, field_11039));

        private final List<class_2350> directions;
        class_2353(List<class_2350> directions) { this.directions = directions; }

        @Override public boolean test(class_2350 d) { return directions.contains(d); }
        @Override public Iterator<class_2350> iterator() { return directions.iterator(); }
    }
}
