// Stand-in for Minecraft's WitherEntity (net/minecraft/entity/boss/WitherEntity).
package net.minecraft;

import java.util.ArrayList;

public class class_1528 extends class_1588 {
    private final class_3213 field_7093 = new class_3213(method_5476(), class_1259.class_1260.field_5783, class_1259.class_1261.field_5795);
    private int invulTimer;

    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
        method_6033(method_6063());
    }

    public static class_5132.class_5133 method_26904() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 300.0).method_26868(class_5134.field_23719, 0.6)
                .method_26868(class_5134.field_23720, 0.6).method_26868(class_5134.field_23717, 40.0);
    }

    public void method_6875(int ticks) { this.invulTimer = ticks; }
    public class_3213 bossBar() { return field_7093; }

    @Override
    public void method_5665(class_2561 name) {
        super.method_5665(name);
        field_7093.method_5413(method_5476());
    }

    /**
     * Only counts down the invulnerability timer and updates the boss bar; the game's wither also
     * heals while invulnerable, explodes when the timer ends and fires skulls at targets.
     */
    @Override
    protected void method_5958(class_3218 world) {
        if (invulTimer > 0) invulTimer--;
        field_7093.method_5408(method_6032() / method_6063());
    }

    // The boss bar is shown to the server players within 96 blocks, as the game does for players tracking the wither.
    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 world)) return;
        for (class_3222 player : new ArrayList<>(field_7093.method_14092())) {
            if (!method_5805() || player.method_31481() || player.method_37908() != world || player.method_5858(this) > 96.0 * 96.0) {
                field_7093.method_14089(player);
            }
        }
        if (!method_5805()) return;
        for (class_1657 player : world.method_18456()) {
            if (player instanceof class_3222 serverPlayer && player.method_5858(this) <= 96.0 * 96.0) field_7093.method_14088(serverPlayer);
        }
    }

    @Override
    public void method_36209() {
        field_7093.method_14094();
    }
}
