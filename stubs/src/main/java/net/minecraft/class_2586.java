// Stand-in for Minecraft's BlockEntity (net/minecraft/block/entity/BlockEntity).
package net.minecraft;

public abstract class class_2586 {
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) { this.field_11867 = pos.method_10062(); }
    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 world) { this.field_11863 = world; }
    public class_2338 method_11016() { return field_11867; }
    /**
     * Empty here, while the game's version marks the chunk at this position as needing a save.
     */
    public void method_5431() { }
    public boolean method_11015() { return removed; }
    public void method_11012() { this.removed = true; }
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) { }
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) { }

    /** Saves this block entity's data (what writeNbt writes). */
    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    /** Loads data saved by method_38244. */
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) { method_11014(nbt, registries); }
}
