// Stand-in for Minecraft's LivingEntity (net/minecraft/entity/LivingEntity).
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final class_4095<?> brain = new class_4095<>();
    private float health;
    private boolean dead;
    public int field_6213;
    public float field_6241, field_6259;
    private class_1268 activeHand = class_1268.field_5808;
    protected class_1799 field_6277 = class_1799.field_8037;
    protected int field_6222;
    private class_1282 lastDamageSource;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.DEFAULTS.get(type);
        if (defaults == null) defaults = method_26827().method_26866();
        defaults.values().forEach((attribute, value) -> attributes.put(attribute, new class_1324(attribute, value)));
        this.health = method_6063();
    }

    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23719);
    }

    // Health
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(method_6063(), health)); }
    public float method_6063() { return (float) method_45325(class_5134.field_23716); }
    public void method_6025(float amount) { if (health > 0.0F) method_6033(health + amount); }
    public boolean method_29504() { return health <= 0.0F; }
    @Override public boolean method_5805() { return !method_31481() && health > 0.0F; }

    // Attributes
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }
    /**
     * A missing attribute falls back to its default value here, while the game throws.
     */
    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance != null ? instance.method_6194() : attribute.comp_349().method_6169();
    }

    // Status effects
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 old = effects.get(effect.method_5579());
        if (old == null) {
            effects.put(effect.method_5579(), new class_1293(effect));
            return true;
        }
        return old.method_5590(effect);
    }
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }
    public Collection<class_1293> method_6026() { return effects.values(); }
    @Override public boolean method_5767() { return super.method_5767() || method_6059(class_1294.field_5905); }

    // Equipment and hands
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); }

    // Using an item
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeHand = hand;
        field_6277 = stack;
        field_6222 = stack.method_7909().method_7881(stack, this);
    }
    public boolean method_6115() { return !field_6277.method_7960(); }
    public int method_6048() { return method_6115() ? field_6277.method_7909().method_7881(field_6277, this) - field_6222 : 0; }
    public void method_6075() {
        if (method_6115()) {
            class_1799 stack = field_6277;
            int remaining = field_6222;
            method_6021();
            stack.method_7909().method_7840(stack, method_37908(), this, remaining);
        }
    }
    public void method_6021() { field_6277 = class_1799.field_8037; field_6222 = 0; }
    /**
     * Runs no per-tick item usage hook, unlike the game.
     */
    private void tickActiveItem() {
        if (!method_6115()) return;
        if (method_5998(activeHand) != field_6277) { method_6021(); return; }
        if (--field_6222 <= 0) {
            class_1799 stack = field_6277;
            method_6021();
            method_6122(activeHand, stack.method_7909().method_7861(stack, method_37908(), this));
        }
    }

    // Rotation
    public void method_5847(float headYaw) { field_6241 = headYaw; }

    /**
     * Never sleeping in this stub, unlike the game, which checks the sleeping position.
     */
    public boolean method_6113() { return false; }
    public class_4095<?> method_18868() { return brain; }

    public boolean method_6057(class_1297 entity) {
        if (entity.method_37908() != method_37908()) return false;
        class_243 from = method_33571(), to = entity.method_33571();
        if (to.method_1025(from) > 128.0 * 128.0) return false;
        return class_1675.raycastBlocks(method_37908(), from, to, true, false).method_17783() == class_239.class_240.field_1333;
    }

    // Damage and death
    protected boolean isInvulnerableTo(class_1282 source) { return false; }
    /**
     * Applies only resistance, with no armor, enchantments, absorption or hurt cooldown as in the
     * game.
     */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_29504() || method_31481() || isInvulnerableTo(source)) return false;
        class_1293 resistance = method_6112(class_1294.field_5907);
        if (resistance != null) amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.method_5578() + 1));
        lastDamageSource = source;
        if (amount <= 0.0F) return false;
        method_6033(health - amount);
        if (method_29504()) method_6078(source);
        return true;
    }
    public void method_6078(class_1282 source) {
        if (dead || method_31481()) return;
        dead = true;
        if (method_37908() instanceof class_3218 world) method_16080(world, source);
    }
    /**
     * Drops every equipped stack and nothing else, with no loot table or experience as in the
     * game.
     */
    protected void method_16080(class_3218 world, class_1282 source) {
        for (class_1799 stack : equipment.values()) method_5775(world, stack);
        equipment.clear();
    }
    /**
     * Zeroes health and dies directly instead of going through method_64397 with a kill damage
     * source, as the game does.
     */
    public void method_5768(class_3218 world) {
        if (method_29504() || method_31481()) return;
        lastDamageSource = world.method_48963().generic();
        method_6033(0.0F);
        method_6078(lastDamageSource);
    }

    @Override
    protected double velocityDrag() { return 0.91; }

    // Living things are stopped by blocks (they have no gravity here).
    @Override
    protected boolean collides() { return true; }

    @Override
    public void method_5773() {
        field_6259 = field_6241;
        super.method_5773();
        if (method_37908() == null || method_37908().method_8608()) return;
        // Counts effects down and drops expired ones without applying them, unlike the game.
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tickDown()) it.remove();
        }
        tickActiveItem();
        if (method_29504() && !(this instanceof class_1657) && ++field_6213 >= 20) method_5650(class_5529.field_26998);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10582("Health", Float.toString(health));
    }
    @Override
    protected void method_5749(class_2487 nbt) {
        String value = nbt.method_68564("Health", "");
        if (!value.isEmpty()) health = Float.parseFloat(value);
    }
}
