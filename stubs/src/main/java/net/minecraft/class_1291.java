// Stand-in for Minecraft's StatusEffect (net/minecraft/entity/effect/StatusEffect).
package net.minecraft;

public class class_1291 {
    private final String id;
    private final int color;

    public class_1291(String id, int color) {
        this.id = id;
        this.color = color;
    }

    public String method_5567() { return "effect.minecraft." + id; }
    public int method_5556() { return color; }
    public String getIdPath() { return id; }

    @Override
    public String toString() { return id; }
}
