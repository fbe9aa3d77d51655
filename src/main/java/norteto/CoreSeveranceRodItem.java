/*
 * A melee weapon item. Each hit draws a particle trail from the attacker to the target, and the
 * rod's two enchantments can add effects and lightning damage. With SKULK_INFESTATION the rod can
 * also be held: releasing it after at least 20 ticks, or finishing the full use, fires a beam up
 * to 40 blocks long at the nearest living entity along the user's view, costing 4 food points
 * unless the player's field_7477 flag is set. keepOnlyRodEnchantments strips foreign enchantments
 * on every inventory tick of a server player, on use, on each hit and before each shot.
 * CoreBossEntity targets take only 1 beam damage and never receive effects, lightning or
 * knockback.
 */
package norteto;

import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class CoreSeveranceRodItem extends class_1792 {
    public static final int COOLDOWN_TICKS = 0;
    /**
     * Registry keys for the rod's own enchantments. keepOnlyRodEnchantments keeps only these two,
     * and both hasEnchantment overloads test against them.
     */
    public static final class_5321<class_1887> LIGHTNING_HIT = class_5321.method_29179(
        class_7924.field_41265,
        class_2960.method_60655("agentic-window-ti4vfw7s", "lightning_hit")
    );
    public static final class_5321<class_1887> SKULK_INFESTATION = class_5321.method_29179(
        class_7924.field_41265,
        class_2960.method_60655("agentic-window-ti4vfw7s", "skulk_infestation")
    );

    /**
     * The minimum hold time in ticks before a release fires the beam.
     */
    private static final int CHARGE_TICKS = 20;
    /**
     * A very long use duration (one hour at 20 ticks per second), so holding rarely ends on its
     * own and the release path normally decides whether the beam fires.
     */
    private static final int MAX_USE_TICKS = 72000;
    /**
     * Four food points, which the message presents as two hunger bars of two points each.
     */
    private static final int HUNGER_COST = 4;
    private static final double BEAM_RANGE = 40.0;
    private static final float CHARGED_BEAM_DAMAGE = 10.0F;
    private static final float LIGHTNING_EXTRA_DAMAGE = 8.0F;
    private static final float MELEE_LIGHTNING_EXTRA_DAMAGE = 8.0F;
    /**
     * Used together in shoveTarget: the horizontal push is scaled to 2.85, and 0.85 is added
     * upward.
     */
    private static final double WIND_KNOCKBACK_STRENGTH = 2.85;
    private static final double WIND_LIFT = 0.85;

    public CoreSeveranceRodItem(class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        // Only stacks held by a server player are cleaned each tick.
        if (entity instanceof class_3222) {
            keepOnlyRodEnchantments(stack);
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        keepOnlyRodEnchantments(stack);

        // Without SKULK_INFESTATION the rod cannot be held to charge. The hint is sent only from
        // the server side so it shows once.
        if (!hasEnchantment(stack, SKULK_INFESTATION)) {
            if (!world.method_8608()) {
                user.method_7353(class_2561.method_43470("\u00A78The Severance Rod is a melee weapon. Add Skulk Infestation to charge a ranged sonic blast."), true);
            }
            return class_1269.field_5811;
        }

        // Starting to use the item is what later leads to the release or finish callbacks that
        // fire the beam.
        user.method_6019(hand);
        return class_1269.field_5812;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        // The use action depends on SKULK_INFESTATION, matching the use check above.
        return hasEnchantment(stack, SKULK_INFESTATION) ? class_1839.field_8953 : class_1839.field_8952;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return MAX_USE_TICKS;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (world instanceof class_3218 serverWorld && user instanceof class_3222 player) {
            // Gives the number of ticks the rod was held. Releasing with 71975 ticks left gives
            // 25, which is enough; releasing with 71990 left gives 10, which only shows the charge
            // hint.
            int usedTicks = this.method_7881(stack, user) - remainingUseTicks;
            tryFireChargedShot(serverWorld, player, stack, usedTicks);
        }
        return true;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (world instanceof class_3218 serverWorld && user instanceof class_3222 player) {
            // A use that runs the full duration is treated as fully charged.
            tryFireChargedShot(serverWorld, player, stack, CHARGE_TICKS);
        }
        return stack;
    }

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        super.method_7873(stack, target, attacker);
        keepOnlyRodEnchantments(stack);

        // Effects apply only on the server and only while the target still passes method_5805
        // after the hit.
        if (!(target.method_37908() instanceof class_3218 world) || !target.method_5805()) {
            return;
        }

        class_243 start = attacker.method_33571();
        // Aims at 55% of the target's height, the same point the beam uses.
        class_243 end = target.method_19538().method_1031(0.0, target.method_17682() * 0.55, 0.0);
        fireMeleeWandBlast(world, attacker, start, end);

        // A Core still gets the trail, particles and sound, but never the effects or the lightning
        // damage.
        boolean isCore = target instanceof CoreBossEntity;
        if (hasEnchantment(stack, SKULK_INFESTATION)) {
            if (!isCore) {
                target.method_37222(new class_1293(class_1294.field_5919, 120, 0), attacker);
                target.method_37222(new class_1293(class_1294.field_5920, 140, 1), attacker);
            }
            world.method_65096(class_2398.field_38908, end.field_1352, end.field_1351, end.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            world.method_8396(null, target.method_24515(), class_3417.field_38830, class_3419.field_15248, 1.1F, 1.35F);
        }

        if (!isCore && hasEnchantment(stack, LIGHTNING_HIT)) {
            spawnCosmeticLightning(world, target);
            target.method_64397(world, world.method_48963().method_48809(), MELEE_LIGHTNING_EXTRA_DAMAGE);
        }
    }

    /**
     * The order of checks matters: enchantment, then charge time, then hunger. The food cost is
     * paid before a target is searched, so a beam that misses still costs food.
     */
    private void tryFireChargedShot(class_3218 world, class_3222 player, class_1799 stack, int usedTicks) {
        keepOnlyRodEnchantments(stack);

        if (!hasEnchantment(stack, SKULK_INFESTATION)) {
            player.method_7353(class_2561.method_43470("\u00A78Skulk Infestation is required to charge the Severance Rod's ranged blast."), true);
            return;
        }

        if (usedTicks < CHARGE_TICKS) {
            player.method_7353(class_2561.method_43470("\u00A78Hold the Severance Rod until it fully charges."), true);
            return;
        }

        // Players whose field_7477 flag is set skip both the check and the cost.
        if (!player.method_31549().field_7477) {
            class_1702 hunger = player.method_7344();
            if (hunger.method_7586() < HUNGER_COST) {
                player.method_7353(class_2561.method_43470("\u00A78The Severance Rod needs two hunger bars to fire."), true);
                world.method_8396(null, player.method_24515(), class_3417.field_38060, class_3419.field_15248, 0.55F, 0.65F);
                return;
            }

            // Lowers the food level by 4 and the saturation by 4, floored at 0. Food 10 with
            // saturation 3 becomes 6 and 0.
            hunger.method_7580(hunger.method_7586() - HUNGER_COST);
            hunger.method_7581(Math.max(0.0F, hunger.method_7589() - HUNGER_COST));
        }

        class_1309 target = findBeamTarget(world, player);
        class_243 start = player.method_33571();
        // A miss draws the beam the full 40 blocks along the normalized view direction.
        class_243 end = target == null
            ? start.method_1019(player.method_5720().method_1029().method_1021(BEAM_RANGE))
            : target.method_19538().method_1031(0.0, target.method_17682() * 0.55, 0.0);

        fireSonicSeverance(world, player, start, end);

        if (target == null) {
            world.method_8396(null, player.method_24515(), class_3417.field_38830, class_3419.field_15248, 0.9F, 1.4F);
            return;
        }

        boolean isCore = target instanceof CoreBossEntity;
        // The damage source is tied to the player. A Core takes 1 damage instead of 10.
        target.method_64397(world, world.method_48963().method_48821(player), isCore ? 1.0F : CHARGED_BEAM_DAMAGE);

        // This path uses the registry-based hasEnchantment overload. The melee path uses the
        // component scan instead.
        if (!isCore && hasEnchantment(world, stack, SKULK_INFESTATION)) {
            target.method_37222(new class_1293(class_1294.field_5919, 160, 0), player);
            target.method_37222(new class_1293(class_1294.field_5920, 200, 1), player);
            world.method_65096(class_2398.field_38002, end.field_1352, end.field_1351, end.field_1350, 28, 0.5, 0.5, 0.5, 0.05);
        }

        if (!isCore && hasEnchantment(world, stack, LIGHTNING_HIT)) {
            spawnCosmeticLightning(world, target);
            target.method_64397(world, world.method_48963().method_48809(), LIGHTNING_EXTRA_DAMAGE);
        }

        if (!isCore) {
            shoveTarget(player, target, world);
        }
    }

    /**
     * Places points about every quarter block, with at least 3 steps. A 2.5-block gap gives 10
     * steps and 11 points, and the second particle appears at even points only.
     */
    private void fireMeleeWandBlast(class_3218 world, class_1309 attacker, class_243 start, class_243 end) {
        class_243 delta = end.method_1020(start);
        int steps = Math.max(3, (int)(delta.method_1033() * 4.0));
        class_243 step = delta.method_1021(1.0 / steps);
        for (int i = 0; i <= steps; i++) {
            class_243 pos = start.method_1019(step.method_1021(i));
            world.method_65096(class_2398.field_11207, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.015, 0.015, 0.015, 0.0);
            if ((i & 1) == 0) {
                world.method_65096(class_2398.field_38002, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.03, 0.03, 0.03, 0.0);
            }
        }
        world.method_65096(class_2398.field_29644, end.field_1352, end.field_1351, end.field_1350, 14, 0.35, 0.45, 0.35, 0.05);
        world.method_8396(null, attacker.method_24515(), class_3417.field_23117.comp_349(), class_3419.field_15248, 0.8F, 1.55F);
    }

    /**
     * Candidates come from the player's box swept 40 blocks along the view and grown by 1.25. Each
     * candidate's own box, grown by 0.45, must cross the ray. Squared distances are compared
     * starting from 1600, so the closest crossing point inside 40 blocks wins.
     */
    private class_1309 findBeamTarget(class_3218 world, class_3222 player) {
        class_243 start = player.method_33571();
        class_243 direction = player.method_5720().method_1029();
        class_243 end = start.method_1019(direction.method_1021(BEAM_RANGE));
        class_1309 best = null;
        double bestDistance = BEAM_RANGE * BEAM_RANGE;

        // Skips the player, entities that fail method_5805, and those for which method_7325 is
        // true.
        for (class_1297 entity : world.method_8333(player, player.method_5829().method_18804(direction.method_1021(BEAM_RANGE)).method_1014(1.25), e -> e instanceof class_1309 living && living.method_5805() && living != player && !living.method_7325())) {
            Optional<class_243> hit = entity.method_5829().method_1014(0.45).method_992(start, end);
            if (hit.isEmpty()) {
                continue;
            }
            double distance = start.method_1025(hit.get());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = (class_1309)entity;
            }
        }

        return best;
    }

    /**
     * About three particles per block, with at least 4 steps. A 40-block miss gives 120 steps and
     * 121 particles.
     */
    private void fireSonicSeverance(class_3218 world, class_1657 attacker, class_243 start, class_243 end) {
        class_243 delta = end.method_1020(start);
        int steps = Math.max(4, (int)(delta.method_1033() * 3.0));
        class_243 step = delta.method_1021(1.0 / steps);
        for (int i = 0; i <= steps; i++) {
            class_243 pos = start.method_1019(step.method_1021(i));
            world.method_65096(class_2398.field_38908, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
        world.method_8396(null, attacker.method_24515(), class_3417.field_38830, class_3419.field_15248, 1.8F, 1.1F);
    }

    /**
     * Pushes the target away from the attacker on the horizontal plane only, then adds the fixed
     * lift.
     */
    private void shoveTarget(class_1657 attacker, class_1309 target, class_3218 world) {
        class_243 wind = target.method_19538().method_1020(attacker.method_19538());
        class_243 horizontal = new class_243(wind.field_1352, 0.0, wind.field_1350);
        // Fall back to the attacker's facing when the target stands right on top of them
        if (horizontal.method_1027() < 0.001) {
            horizontal = attacker.method_5720().method_18805(1.0, 0.0, 1.0);
        }
        // If the facing fallback also has no horizontal part, no push or particles happen. For an
        // offset of (3,0,4), the unit vector (0.6,0,0.8) times 2.85 plus the lift gives
        // (1.71,0.85,2.28).
        if (horizontal.method_1027() > 0.001) {
            class_243 gust = horizontal.method_1029().method_1021(WIND_KNOCKBACK_STRENGTH).method_1031(0.0, WIND_LIFT, 0.0);
            target.method_60491(gust);
            // Flags the velocity change on the target so the added velocity takes effect.
            target.field_6037 = true;
            class_243 center = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0);
            world.method_65096(class_2398.field_47494, center.field_1352, center.field_1351, center.field_1350, 34, 0.9, 0.55, 0.9, 0.18);
        }
    }

    /**
     * The bolt is spawned with method_29498(true), and the extra damage is applied separately by
     * the callers. If creating the bolt returns null, the particles and sound still play.
     */
    private void spawnCosmeticLightning(class_3218 world, class_1309 target) {
        class_1538 lightning = class_1299.field_6112.method_5883(world, class_3730.field_16461);
        if (lightning != null) {
            lightning.method_29495(target.method_19538());
            lightning.method_29498(true);
            world.method_8649(lightning);
        }
        world.method_65096(class_2398.field_29644, target.method_23317(), target.method_23323(0.65), target.method_23321(), 36, 0.55, 0.9, 0.55, 0.08);
        world.method_8396(null, target.method_24515(), class_3417.field_14865, class_3419.field_15248, 0.75F, 1.7F);
    }

    /**
     * Resolves the key through the world's enchantment registry and reads the level from the
     * stack. It returns false if the key is not registered.
     */
    private boolean hasEnchantment(class_3218 world, class_1799 stack, class_5321<class_1887> key) {
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        return registry.method_10223(key.method_29177()).map(entry -> class_1890.method_8225(entry, stack) > 0).orElse(false);
    }

    /**
     * Needs no world: it scans the stack's enchantment component for the key with a level above 0.
     */
    private boolean hasEnchantment(class_1799 stack, class_5321<class_1887> key) {
        class_9304 enchantments = stack.method_58657();
        for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
            if (enchantment.method_40225(key) && enchantments.method_57536(enchantment) > 0) {
                return true;
            }
        }
        return false;
    }

    // Strips every enchantment except the rod's own two
    private void keepOnlyRodEnchantments(class_1799 stack) {
        // Rebuilds from an empty component. It writes back only when a foreign enchantment with a
        // positive level was dropped, so a stack that already holds only rod enchantments is never
        // rewritten.
        class_9304 enchantments = stack.method_58657();
        class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
        boolean changed = false;
        for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
            int level = enchantments.method_57536(enchantment);
            if (enchantment.method_40225(LIGHTNING_HIT) || enchantment.method_40225(SKULK_INFESTATION)) {
                builder.method_57547(enchantment, level);
            } else if (level > 0) {
                changed = true;
            }
        }

        if (changed) {
            stack.method_57379(class_9334.field_49633, builder.method_57549());
        }
    }
}
