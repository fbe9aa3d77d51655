// Stand-in for Minecraft's LightningEntity (net/minecraft/entity/LightningEntity).
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) { super(type, world); }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 world)) return;
        // Only deals damage; the game's bolt also lights fires and runs each entity's lightning
        // reaction.
        if (field_6012 == 1 && !cosmetic) {
            class_238 box = new class_238(method_23317() - 3.0, method_23318() - 3.0, method_23321() - 3.0, method_23317() + 3.0, method_23318() + 9.0, method_23321() + 3.0);
            for (class_1297 entity : world.method_8333(this, box, e -> e instanceof class_1309 && e.method_5805())) {
                entity.method_64397(world, world.method_48963().method_48809(), 5.0F);
            }
        }
        if (field_6012 >= 3) method_31472();
    }
}
