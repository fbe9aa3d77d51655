// Stand-in for Minecraft's EntityType (net/minecraft/entity/EntityType).
package net.minecraft;

import java.util.Optional;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, class_1311.field_6302, 0.6F, 1.95F, class_1642.method_26940());
    public static final class_1299<class_1642> field_6071 = register("husk", class_1642::new, class_1311.field_6302, 0.6F, 1.95F, class_1642.method_26940());
    public static final class_1299<class_1613> field_6137 = register("skeleton", class_1613::new, class_1311.field_6302, 0.6F, 1.99F, hostile(20.0, 0.25, 2.0));
    public static final class_1299<class_1628> field_6079 = register("spider", class_1628::new, class_1311.field_6302, 1.4F, 0.9F, hostile(16.0, 0.3, 2.0));
    public static final class_1299<class_1548> field_6046 = register("creeper", class_1548::new, class_1311.field_6302, 0.6F, 1.7F, hostile(20.0, 0.25, 2.0));
    public static final class_1299<class_1588> field_6105 = register("pillager", class_1588::new, class_1311.field_6302, 0.6F, 1.95F, hostile(24.0, 0.35, 5.0));
    public static final class_1299<class_1588> field_6117 = register("vindicator", class_1588::new, class_1311.field_6302, 0.6F, 1.95F, hostile(24.0, 0.35, 5.0));
    public static final class_1299<class_1588> field_6145 = register("witch", class_1588::new, class_1311.field_6302, 0.6F, 1.95F, hostile(26.0, 0.25, 2.0));
    public static final class_1299<class_1588> field_25751 = register("piglin_brute", class_1588::new, class_1311.field_6302, 0.6F, 1.95F, hostile(50.0, 0.35, 7.0));
    public static final class_1299<class_1528> field_6119 = register("wither", class_1528::new, class_1311.field_6302, 0.9F, 3.5F, class_1528.method_26904());
    public static final class_1299<class_7260> field_38095 = register("warden", class_7260::new, class_1311.field_6302, 0.9F, 2.9F, hostile(500.0, 0.3, 30.0));
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1439::new, class_1311.field_17715, 1.4F, 2.7F, mob(100.0, 0.25).method_26868(class_5134.field_23721, 15.0));
    public static final class_1299<class_1473> field_6047 = register("snow_golem", class_1473::new, class_1311.field_17715, 0.7F, 1.9F, mob(4.0, 0.2));
    public static final class_1299<class_1646> field_6077 = register("villager", class_1646::new, class_1311.field_17715, 0.6F, 1.95F, mob(20.0, 0.5));
    public static final class_1299<class_3222> field_6097 = register("player", null, class_1311.field_17715, 0.6F, 1.8F,
            class_1309.method_26827().method_26868(class_5134.field_23719, 0.1).method_26868(class_5134.field_23721, 1.0));
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, class_1311.field_17715, 0.0F, 0.0F, null);
    public static final class_1299<class_8113.class_8123> field_42457 = register("text_display", class_8113.class_8123::new, class_1311.field_17715, 0.0F, 0.0F, null);
    public static final class_1299<class_8113.class_8115> field_42460 = register("block_display", class_8113.class_8115::new, class_1311.field_17715, 0.0F, 0.0F, null);
    public static final class_1299<class_1677> field_6049 = register("small_fireball", class_1677::new, class_1311.field_17715, 0.3125F, 0.3125F, null);
    public static final class_1299<class_1674> field_6066 = register("fireball", class_1674::new, class_1311.field_17715, 1.0F, 1.0F, null);
    public static final class_1299<class_1541> field_6063 = register("tnt", class_1541::new, class_1311.field_17715, 0.98F, 0.98F, null);
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.field_17715, 0.25F, 0.25F, null);
    public static final class_1299<class_1540> field_6089 = register("falling_block", class_1540::new, class_1311.field_17715, 0.98F, 0.98F, null);

    private final class_4049<T> factory;
    private final class_4048 dimensions;

    /**
     * The spawn group is dropped, unlike Minecraft, which keeps it on the type.
     */
    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_1311 group, float width, float height, class_5132.class_5133 attributes) {
        class_4048 dimensions = class_4048.method_18385(width, height);
        if (id.equals("player")) dimensions = dimensions.method_55685(1.62F);
        class_1299<T> type = new class_1299<>(factory, group, dimensions);
        if (attributes != null) class_5132.DEFAULTS.put(type, attributes.method_26866());
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), type);
    }

    private static class_5132.class_5133 mob(double health, double speed) {
        return class_1308.method_26828().method_26868(class_5134.field_23716, health).method_26868(class_5134.field_23719, speed);
    }

    private static class_5132.class_5133 hostile(double health, double speed, double attack) {
        return mob(health, speed).method_26868(class_5134.field_23721, attack);
    }

    /**
     * The spawn reason is ignored, and no enabled-feature check runs before the factory, unlike
     * Minecraft, which returns null for a disabled type.
     */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.method_18384(this, world);
    }

    public class_4048 method_18386() { return dimensions; }

    public static class_2960 method_5890(class_1299<?> type) { return class_7923.field_41177.method_10221(type); }

    // The id's path as words, e.g. "Piglin Brute" (the game translates "entity.minecraft.piglin_brute").
    public class_2561 method_5897() {
        class_2960 id = method_5890(this);
        StringBuilder name = new StringBuilder();
        for (String word : (id == null ? "entity" : id.method_12832()).split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    // Creates an entity from its saved NBT ("id" names the type).
    public static Optional<class_1297> method_5892(class_2487 nbt, class_1937 world, class_3730 reason) {
        class_2960 id = class_2960.method_12829(nbt.method_68564("id", ""));
        if (id == null) return Optional.empty();
        return class_7923.field_41177.method_17966(id).map(type -> {
            class_1297 entity = type.method_5883(world, reason);
            if (entity != null) entity.method_5651(nbt);
            return entity;
        });
    }

    @Override
    public String toString() { return "EntityType[" + method_5890(this) + "]"; }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T method_18384(class_1299<T> type, class_1937 world);
    }
}
