// Stand-in for Minecraft's Blocks (net/minecraft/block/Blocks).
package net.minecraft;

/** The vanilla blocks that the mod (and the items' stand-in) names, under their vanilla ids. */
public class class_2246 {
    public static final class_2248 field_10124 = air("air", 0);
    public static final class_2248 field_10340 = solid("stone", 1.5F, 6);
    public static final class_2248 field_10219 = solid("grass_block", 0.6F);
    public static final class_2248 field_10566 = solid("dirt", 0.5F);
    public static final class_2248 field_10445 = solid("cobblestone", 2, 6);
    /**
     * Bedrock and the barrier below drop nothing in the game, but neither gets the no-drops
     * setting here.
     */
    public static final class_2248 field_9987 = solid("bedrock", -1, 3600000);
    public static final class_2248 field_10499 = clear("barrier", -1, 3600000);
    public static final class_2248 field_10382 = liquid("water", 100);
    public static final class_2248 field_10164 = liquid("lava", 100);
    public static final class_2248 field_10431 = solid("oak_log", 2);
    public static final class_2248 field_10033 = clear("glass", 0.3F);
    public static final class_2237 field_10034 = chest("chest", 2.5F);
    public static final class_2248 field_9980 = solid("crafting_table", 2.5F);
    public static final class_2383 field_10181 = facing("furnace", 3.5F);
    public static final class_2383 field_9983 = facing("ladder", 0.4F);
    /**
     * The game's torch needs support and gives light; here it is a plain block with only no
     * collision set.
     */
    public static final class_2248 field_10336 = thin("torch", 0);
    public static final class_2248 field_10343 = thin("cobweb", 4);
    public static final class_2248 field_10085 = solid("iron_block", 5, 6);
    public static final class_2248 field_10540 = solid("obsidian", 50, 1200);
    public static final class_2248 field_22423 = solid("crying_obsidian", 50, 1200);
    public static final class_2248 field_10504 = solid("bookshelf", 1.5F);
    public static final class_2248 field_9989 = solid("mossy_cobblestone", 2, 6);
    public static final class_2248 field_10056 = solid("stone_bricks", 1.5F, 6);
    public static final class_2248 field_10065 = solid("mossy_stone_bricks", 1.5F, 6);
    public static final class_2248 field_10416 = solid("cracked_stone_bricks", 1.5F, 6);
    public static final class_2510 field_10392 = stairs("stone_brick_stairs", 1.5F, 6);
    public static final class_2248 field_10093 = solid("polished_andesite", 1.5F, 6);
    public static final class_2248 field_10576 = clear("iron_bars", 5, 6);
    public static final class_2248 field_10625 = clear("cobblestone_wall", 2, 6);
    public static final class_2248 field_9990 = clear("mossy_cobblestone_wall", 2, 6);
    public static final class_2248 field_10495 = clear("flower_pot", 0);
    public static final class_2248 field_10174 = solid("sea_lantern", 0.3F);
    public static final class_2248 field_10107 = solid("white_concrete", 1.8F);
    public static final class_2248 field_10172 = solid("light_gray_concrete", 1.8F);
    public static final class_2248 field_10038 = solid("gray_concrete", 1.8F);
    public static final class_2248 field_10458 = solid("black_concrete", 1.8F);
    public static final class_2248 field_10206 = solid("purple_concrete", 1.8F);
    public static final class_2248 field_10434 = solid("pink_concrete", 1.8F);
    public static final class_2248 field_10248 = clear("cyan_stained_glass", 0.3F);
    public static final class_2248 field_10271 = clear("light_blue_stained_glass", 0.3F);
    public static final class_2248 field_10433 = clear("cyan_carpet", 0.1F);
    public static final class_2248 field_10290 = clear("light_blue_carpet", 0.1F);
    public static final class_2248 field_10137 = clear("oak_trapdoor", 3);
    public static final class_2244 field_10120 = bed("white_bed", 0.2F);
    public static final class_2323 field_10149 = door("oak_door", 3);
    public static final class_2323 field_10521 = door("spruce_door", 3);
    public static final class_2323 field_10352 = door("birch_door", 3);
    public static final class_2323 field_10627 = door("jungle_door", 3);
    public static final class_2323 field_10232 = door("acacia_door", 3);
    public static final class_2323 field_10403 = door("dark_oak_door", 3);
    public static final class_2323 field_37566 = door("mangrove_door", 3);
    public static final class_2323 field_42748 = door("cherry_door", 3);
    public static final class_2323 field_40291 = door("bamboo_door", 3);
    public static final class_2323 field_22102 = door("crimson_door", 3);
    public static final class_2323 field_22103 = door("warped_door", 3);
    public static final class_2248 field_16541 = clear("lantern", 3.5F);
    public static final class_2248 field_22110 = clear("soul_lantern", 3.5F);
    public static final class_2248 field_10455 = clear("end_rod", 0);
    public static final class_2383 field_16330 = facing("lectern", 2.5F);
    public static final class_2383 field_16334 = facing("smoker", 3.5F);
    public static final class_2248 field_10479 = plant("short_grass", 0);
    public static final class_2248 field_10214 = plant("tall_grass", 0);
    public static final class_2248 field_23869 = solid("blackstone", 1.5F, 6);
    public static final class_2248 field_23873 = solid("polished_blackstone", 2, 6);
    public static final class_2248 field_23874 = solid("polished_blackstone_bricks", 1.5F, 6);
    public static final class_2248 field_23865 = clear("polished_blackstone_wall", 2, 6);
    public static final class_2248 field_23985 = clear("chain", 5, 6);
    public static final class_2248 field_27171 = clear("lightning_rod", 3, 6);
    public static final class_2248 field_28888 = solid("deepslate", 3, 6);
    public static final class_2248 field_29031 = solid("cobbled_deepslate", 3.5F, 6);
    public static final class_2248 field_28892 = solid("polished_deepslate", 3.5F, 6);
    public static final class_2510 field_28893 = stairs("polished_deepslate_stairs", 3.5F, 6);
    public static final class_2248 field_28896 = solid("deepslate_tiles", 3.5F, 6);
    public static final class_2248 field_28903 = clear("deepslate_brick_wall", 3.5F, 6);
    public static final class_2248 field_28904 = solid("chiseled_deepslate", 3.5F, 6);
    public static final class_2248 field_10538 = solid("quartz_block", 0.8F);
    public static final class_2383 field_10443 = facing("ender_chest", 22.5F, 600);
    public static final class_2383 field_10535 = facing("anvil", 5, 1200);

    static {
        solid("diamond_ore", 3); // read by id only (the agent's find_block and ore_probe)
    }

    private static class_4970.class_2251 s(String id, float hardness, float resistance) {
        return class_4970.class_2251.method_9637().method_9629(hardness, resistance)
                .method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", id)));
    }

    private static <B extends class_2248> B reg(String id, B block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }

    private static class_2248 solid(String id, float h, float r) { return reg(id, new class_2248(s(id, h, r))); }
    private static class_2248 solid(String id, float h) { return solid(id, h, h); }
    private static class_2248 clear(String id, float h, float r) { return reg(id, new class_2248(s(id, h, r).method_22488())); }
    private static class_2248 clear(String id, float h) { return clear(id, h, h); }
    private static class_2248 thin(String id, float h) { return reg(id, new class_2248(s(id, h, h).method_9634())); }
    private static class_2510 stairs(String id, float h, float r) { return reg(id, new class_2510(s(id, h, r).method_22488())); }
    private static class_2244 bed(String id, float h) { return reg(id, new class_2244(s(id, h, h).method_22488())); }
    private static class_2323 door(String id, float h) { return reg(id, new class_2323(s(id, h, h).method_22488())); }

    /** Non-solid and replaceable: air (no drops), liquids (no drops) and plants. */
    private static class_2248 soft(String id, float h, boolean air, boolean liquid) {
        class_4970.class_2251 settings = s(id, h, h).method_9634();
        if (air || liquid) settings.method_42327();
        settings.air = air;
        settings.liquid = liquid;
        settings.replaceable = true;
        return reg(id, new class_2248(settings));
    }
    private static class_2248 air(String id, float h) { return soft(id, h, true, false); }
    /**
     * The game's water and lava are fluid blocks with a level property; these are plain blocks
     * marked liquid.
     */
    private static class_2248 liquid(String id, float h) { return soft(id, h, false, true); }
    private static class_2248 plant(String id, float h) { return soft(id, h, false, false); }

    /**
     * Blocks made here have only the facing property, while the game adds more to several of them:
     * lit for furnace and smoker, powered and has-book for the lectern, and waterlogged for the
     * ender chest.
     */
    private static class_2383 facing(String id, float h, float r) {
        return reg(id, new class_2383(s(id, h, r)) {
            @Override
            protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11177); }
        });
    }
    private static class_2383 facing(String id, float h) { return facing(id, h, h); }

    private static class_2237 chest(String id, float h) {
        return reg(id, new class_2237(s(id, h, h).method_22488()) {
            @Override
            protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2383.field_11177); }

            @Override
            public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
        });
    }
}
