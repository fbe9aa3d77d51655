// Stand-in for Minecraft's ServerBossBar (net/minecraft/entity/boss/ServerBossBar).
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the players in a set only; unlike Minecraft, adding or removing one sends no boss-bar
 * packet.
 */
public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(UUID.randomUUID(), name, color, style);
    }

    public void method_14088(class_3222 player) { players.add(player); }
    public void method_14089(class_3222 player) { players.remove(player); }
    public void method_14094() { players.clear(); }
    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); }

    @Override
    public String toString() {
        return field_5777.getString() + " [" + Math.round(field_5774 * 100) + "%, " + field_5778.method_5421() + ", " + field_5779.method_5425() + "]";
    }
}
