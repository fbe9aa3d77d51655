// Stand-in for Minecraft's DamageSources (net/minecraft/entity/damage/DamageSources).
package net.minecraft;

public class class_8109 {
    public class_1282 generic() { return new class_1282("generic", null, null); }
    public class_1282 method_48809() { return new class_1282("lightningBolt", null, null, class_8103.field_42253); }
    public class_1282 method_48821(class_1297 attacker) { return new class_1282("sonic_boom", attacker, attacker); }
    public class_1282 method_48812(class_1309 attacker) { return new class_1282("mob", attacker, attacker); }
    public class_1282 method_48802(class_1657 attacker) { return new class_1282("player", attacker, attacker); }
    public class_1282 fireball(class_1297 fireball, class_1297 attacker) {
        return new class_1282(attacker == null ? "onFire" : "fireball", fireball, attacker, class_8103.field_42247);
    }
    // An explosion caused by source (e.g. TNT or a fireball), attributed to attacker.
    public class_1282 explosion(class_1297 source, class_1297 attacker) {
        // Picks explosion.player only for a player attacker; Minecraft picks it whenever source
        // and attacker are both non-null.
        return new class_1282(attacker instanceof class_1657 ? "explosion.player" : "explosion", source, attacker, class_8103.field_42249);
    }
}
