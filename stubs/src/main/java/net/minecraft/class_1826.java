// Stand-in for Minecraft's SpawnEggItem (net/minecraft/item/SpawnEggItem).
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, class_1793 settings) {
        super(settings);
        this.type = type;
    }

    /** Spawns the mob on the clicked face and uses up one egg unless creative. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!(context.method_8045() instanceof class_3218 world)) {
            return class_1269.field_5812;
        }
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        // Unlike the game, a clicked spawner is not changed, and the stack's custom name and
        // entity data are ignored.
        class_1297 entity = type.method_5883(world, class_3730.field_16461);
        if (entity == null) {
            return class_1269.field_5814;
        }
        entity.method_29495(new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5));
        world.method_8649(entity);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_5812;
    }
}
