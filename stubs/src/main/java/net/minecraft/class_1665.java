// Stand-in for Minecraft's PersistentProjectileEntity (net/minecraft/entity/projectile/PersistentProjectileEntity).
package net.minecraft;

/**
 * Adds nothing over the base projectile in this stub, unlike Minecraft's, which sticks in blocks
 * and can be picked up.
 */
public abstract class class_1665 extends class_1676 {
    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }
}
