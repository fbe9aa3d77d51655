// Stand-in for Minecraft's Items (net/minecraft/item/Items).
package net.minecraft;

public class class_1802 {
    /** Blocks first: each vanilla block gets its block item under the same id. */
    private static final class_2248 BLOCKS_READY = class_2246.field_10124;

    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_22021 = register("netherite_scrap");
    public static final class_1792 field_8463 = register("golden_apple");
    public static final class_1792 field_8367 = register("enchanted_golden_apple");
    public static final class_1792 field_27022 = register("copper_ingot");
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8675 = register("iron_nugget");
    public static final class_1792 field_8725 = register("redstone");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8759 = register("lapis_lazuli");
    public static final class_1792 field_8601 = register("glowstone_dust");
    public static final class_1792 field_8287 = register("experience_bottle");
    public static final class_1792 field_8713 = register("coal");
    public static final class_1792 field_8281 = register("obsidian");
    public static final class_1792 field_8280 = register("glass");
    public static final class_1792 field_8583 = register("oak_log");
    public static final class_1792 field_8810 = register("torch");
    public static final class_1792 field_8121 = register("ladder");
    public static final class_1792 field_8466 = register("ender_chest");
    public static final class_1792 field_8782 = register("anvil");
    /**
     * The game gives these foods food components; here they are registered with default settings
     * only.
     */
    public static final class_1792 field_8176 = register("cooked_beef");
    public static final class_1792 field_8229 = register("bread");
    public static final class_1792 field_8567 = register("potato");
    public static final class_1792 field_8861 = register("wheat");
    public static final class_1792 field_8179 = register("carrot");
    public static final class_1792 field_8107 = register("arrow");
    /**
     * In the game these four are items of their own classes, each with its own use behaviour; here
     * each is a plain item with only its stack size or durability set.
     */
    public static final class_1792 field_8399 = register("crossbow", new class_1792.class_1793().method_7895(465));
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_8705 = register("water_bucket", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8360 = register("written_book", new class_1792.class_1793().method_7889(16));
    // Ingredients of the mod's Core Severance Rod recipe.
    public static final class_1792 field_22020 = register("netherite_ingot");
    public static final class_1792 field_8600 = register("stick");
    public static final class_1792 field_8267 = register("leather_helmet", armor(class_8051.field_41934));
    public static final class_1792 field_8577 = register("leather_chestplate", armor(class_8051.field_41935));
    public static final class_1792 field_8570 = register("leather_leggings", armor(class_8051.field_41936));
    public static final class_1792 field_8370 = register("leather_boots", armor(class_8051.field_41937));

    static {
        // The remaining vanilla blocks get their block items too.
        for (class_2248 block : class_7923.field_41175) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            // The game gives no item to some blocks, such as water and lava, but this loop
            // registers one for every vanilla block that still has none.
            if (id != null && id.toString().startsWith("minecraft:") && !class_1792.field_8003.containsKey(block)) {
                register(id.method_12832());
            }
        }
    }

    private static class_1792.class_1793 armor(class_8051 type) {
        return new class_1792.class_1793().method_7895(type.maxDamage(5)).method_61649(15);
    }

    private static class_1792 register(String path) {
        return register(path, new class_1792.class_1793());
    }

    /** A block item when a vanilla block of that id exists, a plain item otherwise. */
    private static class_1792 register(String path, class_1792.class_1793 settings) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id);
        settings.method_63686(key);
        class_2248 block = class_7923.field_41175.method_17966(id)
                .filter(b -> id.equals(class_7923.field_41175.method_10221(b))).orElse(null);
        class_1792 item = block != null ? new class_1747(block, settings) : new class_1792(settings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
