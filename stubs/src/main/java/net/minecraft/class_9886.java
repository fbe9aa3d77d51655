// Stand-in for Minecraft's ToolMaterial (net/minecraft/item/ToolMaterial).
package net.minecraft;

/**
 * Unlike the game's record, no block or repair-item tags are held.
 */
public record class_9886(int durability, float speed, float attackDamageBonus, int enchantmentValue) {
    public static final class_9886 field_52587 = new class_9886(250, 6.0F, 2.0F, 14);
}
