// Stand-in for Minecraft's TrackedData (net/minecraft/entity/data/TrackedData).
package net.minecraft;

public class class_2940<T> {
    private final int id;

    /**
     * The stub drops dataType, unlike the game's record, which keeps it.
     */
    public class_2940(int id, class_2941<T> dataType) {
        this.id = id;
    }

    public int method_12713() { return id; }

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
