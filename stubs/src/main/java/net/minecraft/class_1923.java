// Stand-in for Minecraft's ChunkPos (net/minecraft/util/math/ChunkPos).
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) { this.field_9181 = x; this.field_9180 = z; }

    public static long method_8331(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
    public static long method_37232(class_2338 pos) { return method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
    /**
     * Hash values differ from the game's, which mixes x and z with its own formula.
     */
    @Override public int hashCode() { return Long.hashCode(method_8331(field_9181, field_9180)); }
    @Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
