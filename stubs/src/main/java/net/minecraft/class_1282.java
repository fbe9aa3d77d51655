// Stand-in for Minecraft's DamageSource (net/minecraft/entity/damage/DamageSource).
package net.minecraft;

import java.util.Set;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;
    private final Set<Object> tags;

    // name is the damage type's message id; tags are the DamageTypeTags the type is in.
    public class_1282(String name, class_1297 source, class_1297 attacker, Object... tags) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
        this.tags = Set.of(tags);
    }

    public class_1297 method_5526() { return source; }
    public class_1297 method_5529() { return attacker; }
    public String method_5525() { return name; }
    public boolean method_48789(Object tag) { return tags.contains(tag); }

    @Override
    public String toString() { return "DamageSource (" + name + ")"; }
}
