// Stand-in for Minecraft's ParticleTypes (net/minecraft/particle/ParticleTypes).
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11201 = of("heart");
    public static final class_2400 field_11204 = of("cloud");
    public static final class_2400 field_11205 = of("crit");
    public static final class_2400 field_11207 = of("end_rod");
    public static final class_2400 field_11211 = of("happy_villager");
    public static final class_2400 field_11214 = of("portal");
    public static final class_2400 field_11216 = of("dragon_breath");
    public static final class_2400 field_11221 = of("explosion_emitter");
    public static final class_2400 field_11240 = of("flame");
    public static final class_2400 field_11251 = of("smoke");
    public static final class_2400 field_22246 = of("soul_fire_flame");
    public static final class_2400 field_23190 = of("reverse_portal");
    public static final class_2400 field_23956 = of("white_ash");
    public static final class_2400 field_28479 = of("glow");
    public static final class_2400 field_29644 = of("electric_spark");
    public static final class_2400 field_38002 = of("sculk_soul");
    public static final class_2400 field_38004 = of("sculk_charge_pop");
    public static final class_2400 field_38908 = of("sonic_boom");
    public static final class_2400 field_47494 = of("gust");
    public static final class_2400 field_49139 = of("gust_emitter_small");

    /**
     * Each type is registered without the always-show flag that the game sets on some of them,
     * such as explosion_emitter.
     */
    private static class_2400 of(String path) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(path), new class_2400());
    }
}
