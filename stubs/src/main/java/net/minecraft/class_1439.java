// Stand-in for Minecraft's IronGolemEntity (net/minecraft/entity/passive/IronGolemEntity).
package net.minecraft;

/**
 * Only keeps the player-created flag; the game's golem also fights hostile mobs.
 */
public class class_1439 extends class_1314 {
    private boolean playerCreated;

    public class_1439(class_1299<? extends class_1439> type, class_1937 world) { super(type, world); }

    public void method_6499(boolean playerCreated) { this.playerCreated = playerCreated; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PlayerCreated", playerCreated);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        playerCreated = nbt.method_68566("PlayerCreated", false);
    }
}
