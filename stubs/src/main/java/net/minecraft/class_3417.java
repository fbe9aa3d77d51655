// Stand-in for Minecraft's SoundEvents (net/minecraft/sound/SoundEvents).
package net.minecraft;

/**
 * Declares only these few of Minecraft's sound events, each registered in the sound registry when
 * the class loads.
 */
public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14622 = ref("block.note_block.pling");
    public static final class_3414 field_14688 = of("entity.wither.hurt");
    public static final class_3414 field_14703 = of("entity.ender_dragon.growl");
    public static final class_3414 field_14773 = of("entity.enderman.teleport");
    public static final class_3414 field_14792 = of("entity.wither.shoot");
    public static final class_3414 field_14865 = of("entity.lightning_bolt.thunder");
    public static final class_3414 field_14891 = of("block.beacon.power_select");
    public static final class_3414 field_14934 = of("entity.tnt.primed");
    public static final class_3414 field_14970 = of("entity.blaze.shoot");
    public static final class_3414 field_15045 = of("block.beacon.ambient");
    public static final class_6880.class_6883<class_3414> field_15075 = ref("block.note_block.bass");
    public static final class_3414 field_15130 = of("entity.ghast.warn");
    public static final class_6880.class_6883<class_3414> field_15152 = ref("entity.generic.explode");
    public static final class_3414 field_15193 = of("entity.evoker.prepare_summon");
    public static final class_3414 field_15231 = of("entity.ghast.shoot");
    public static final class_3414 field_15236 = of("entity.wither.ambient");
    public static final class_3414 field_19149 = of("entity.player.burp");
    public static final class_3414 field_23116 = of("block.respawn_anchor.charge");
    public static final class_6880.class_6883<class_3414> field_23117 = ref("block.respawn_anchor.deplete");
    public static final class_6880.class_6883<class_3414> field_23792 = ref("ambient.basalt_deltas.mood");
    public static final class_3414 field_26980 = of("block.amethyst_block.chime");
    public static final class_3414 field_38060 = of("entity.warden.agitated");
    public static final class_3414 field_38067 = of("entity.warden.emerge");
    public static final class_3414 field_38830 = of("entity.warden.sonic_boom");
    public static final class_3414 field_38831 = of("entity.warden.sonic_charge");
    public static final class_6880.class_6883<class_3414> field_49049 = ref("entity.wind_charge.wind_burst");

    private static class_3414 of(String path) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
    private static class_6880.class_6883<class_3414> ref(String path) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
