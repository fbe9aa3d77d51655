// Stand-in for Minecraft's EquipmentSlot (net/minecraft/entity/EquipmentSlot).
package net.minecraft;

public enum class_1304 {
    field_6173("mainhand", 0, false), field_6171("offhand", 1, false), field_6166("feet", 0, true),
    field_6172("legs", 1, true), field_6174("chest", 2, true), field_6169("head", 3, true);

    private final String name;
    private final int index;
    private final boolean armor;

    class_1304(String name, int index, boolean armor) {
        this.name = name;
        this.index = index;
        this.armor = armor;
    }

    public int method_5927() { return index; }
    public String method_5923() { return name; }
    public boolean method_46643() { return armor; }

    @Override
    public String toString() { return name; }
}
