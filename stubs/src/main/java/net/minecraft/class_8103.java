// Stand-in for Minecraft's DamageTypeTags (net/minecraft/registry/tag/DamageTypeTags).
package net.minecraft;

import java.util.List;

public interface class_8103 {
    // Typed by Object: the damage type class is not part of the stand-in (class_1282 keeps its tags as objects).
    class_5321<class_2378<Object>> DAMAGE_TYPE = class_5321.method_29180(class_2960.method_60656("damage_type"));
    class_6862<Object> field_42247 = Holder.of("is_projectile", List.of("minecraft:arrow", "minecraft:trident", "minecraft:mob_projectile",
            "minecraft:unattributed_fireball", "minecraft:fireball", "minecraft:wither_skull", "minecraft:thrown", "minecraft:wind_charge"));
    class_6862<Object> field_42249 = Holder.of("is_explosion", List.of("minecraft:fireworks", "minecraft:explosion",
            "minecraft:player_explosion", "minecraft:bad_respawn_point"));
    class_6862<Object> field_42253 = Holder.of("is_lightning", List.of("minecraft:lightning_bolt"));

    final class Holder {
        private Holder() {}

        static class_6862<Object> of(String path, List<String> builtin) {
            class_6862<Object> tag = class_6862.method_40092(DAMAGE_TYPE, class_2960.method_60656(path));
            class_2370.BUILTIN_TAGS.put(tag, builtin);
            return tag;
        }
    }
}
