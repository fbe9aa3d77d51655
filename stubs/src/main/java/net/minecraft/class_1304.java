// Stand-in for Minecraft's EquipmentSlot (net/minecraft/entity/EquipmentSlot).
package net.minecraft;

/**
 * Lacks the game's body slot.
 */
public enum class_1304 {
    field_6173("mainhand", 0), field_6171("offhand", 1), field_6166("feet", 0),
    field_6172("legs", 1), field_6174("chest", 2), field_6169("head", 3);

    private final String name;
    private final int index;

    class_1304(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int method_5927() { return index; }

    @Override
    public String toString() { return name; }
}
