package norteto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1747;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2668;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5362;
import net.minecraft.server.MinecraftServer;

public final class CoreBossManager {
    private static final List<CoreBattle> BATTLES = new ArrayList<>();

    private static final Map<CoreBattle, Integer> DEBRIS_FEED_REMAINDERS = new HashMap<>();
    private static final Map<CoreBattle, Integer> CORE_FEED_TOTALS = new HashMap<>();
    private static final Map<UUID, Long> CORE_DEATH_DARKNESS_STARTS = new HashMap<>();
    private static final Set<UUID> CORE_STORM_PLAYERS = new HashSet<>();
    private static final Map<UUID, Float> CORE_STORM_GRADIENTS = new HashMap<>();
    private static final Set<CoreBattle> SCALED_CORE_FEED_BATTLES = new HashSet<>();

    private static final Map<CoreBattle, Integer> CORE_BLOCK_BOMB_COOLDOWNS = new HashMap<>();
    private static final class_5362 CORE_BLOCK_EXPLOSION_BEHAVIOR = new CoreBlockExplosionBehavior();

    private static void tickCoreBlockBombAttack(CoreBattle battle) {
        if (battle.phase != CorePhase.FIGHT || battle.damageUnits < 10 || battle.coreEntityUuid == null) {
            // Dropping the entry on any non-qualifying tick means re-qualifying starts a new
            // cooldown rather than resuming the old one.
            CORE_BLOCK_BOMB_COOLDOWNS.remove(battle);
            return;
        }
        class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
        if (!(entity instanceof CoreBossEntity core) || !core.method_5805()) {
            return;
        }
        // A missing entry starts a fresh random cooldown, so the first bomb is delayed by that
        // much after the fight qualifies.
        int cooldown = CORE_BLOCK_BOMB_COOLDOWNS.getOrDefault(battle, nextCoreBlockBombCooldown(core, battle.world.method_8510()));
        if (cooldown > 0) {
            CORE_BLOCK_BOMB_COOLDOWNS.put(battle, cooldown - 1);
            return;
        }

        class_1309 target = chooseStationaryBlastTarget(battle, core);
        if (target != null) {
            fireCoreBlockBomb(battle, core, target);
        }
        // The cooldown is reset even when no target was found, so the next attempt waits a full
        // cycle.
        CORE_BLOCK_BOMB_COOLDOWNS.put(battle, nextCoreBlockBombCooldown(core, battle.world.method_8510()));
    }

    private static int nextCoreBlockBombCooldown(CoreBossEntity core, long worldTime) {
        int hash = core.method_5667().hashCode() ^ (int) worldTime ^ core.field_6012 * 43;
        // Cooldown is always 130 to 249 ticks. floorMod keeps negative hashes in range: a hash of
        // -5 gives 115, so the cooldown is 245.
        return 130 + Math.floorMod(hash, 120);
    }

    private static void fireCoreBlockBomb(CoreBattle battle, CoreBossEntity core, class_1309 target) {
        class_243 start = core.method_19538().method_1031(0.0, core.method_17682() * 0.62, 0.0);
        class_243 targetPos = target.method_19538().method_1031(0.0, target.method_17682() * 0.45, 0.0);
        class_243 delta = targetPos.method_1020(start);
        // A near-zero offset cannot be normalised. The core's facing, 12 blocks out, is used
        // instead.
        if (delta.method_1027() < 0.01) {
            delta = core.method_5828(1.0F).method_1021(12.0);
        }

        // Speed is the distance divided by 52, clamped to 0.55..1.3. At 26 blocks it is 0.5,
        // raised to 0.55. At 104 blocks it is 2, cut to 1.3.
        double travelSpeed = Math.min(1.3, Math.max(0.55, delta.method_1033() / Math.max(1.0, 52.0)));
        class_243 velocity = delta.method_1029().method_1021(travelSpeed);

        class_1540 projectile = class_1540.method_40005(battle.world, class_2338.method_49638(start), AgenticWindow.CORE_BLOCK.method_9564());
        projectile.method_5665(class_2561.method_43470("Core Block Charge"));
        projectile.method_5880(false);
        projectile.method_5780("agentic_core_block_charge");
        projectile.method_49181();
        projectile.method_5875(true);
        projectile.method_5808(start.field_1352, start.field_1351, start.field_1350, core.method_36454(), 0.0F);
        projectile.method_18799(velocity);
        projectile.field_6037 = true;

        battle.world.method_65096(class_2398.field_29644, start.field_1352, start.field_1351, start.field_1350, 42, 0.35, 0.35, 0.35, 0.08);
        spawnCoreLaserLine(battle.world, start, targetPos, 22, 0.0);
        battle.world.method_43128(null, start.field_1352, start.field_1351, start.field_1350, class_3417.field_14934, class_3419.field_15251, 1.0F, 0.62F);
    }

    private static void tickCoreBlockBombProjectiles(CoreBattle battle) {
        if (battle.coreEntityUuid == null) {
            return;
        }
        class_243 center = class_243.method_24953(battle.coreCenter);
        class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
        if (core != null) {
            center = core.method_19538();
        }
        // Only charges inside this box around the core are ticked, so one that leaves it is never
        // detonated here.
        class_238 box = new class_238(center, center).method_1009(128.0, 80.0, 128.0);
        for (class_1540 projectile : battle.world.method_8390(class_1540.class, box,
            entity -> entity.method_5805() && entity.method_5752().contains("agentic_core_block_charge"))) {
            battle.world.method_65096(class_2398.field_29644, projectile.method_23317(), projectile.method_23318() + 0.35,
                projectile.method_23321(), 2, 0.12, 0.12, 0.12, 0.01);
            battle.world.method_65096(class_2398.field_11207, projectile.method_23317(), projectile.method_23318() + 0.35,
                projectile.method_23321(), 1, 0.06, 0.06, 0.06, 0.0);
            // A charge detonates at 56 ticks of age or on contact, whichever comes first.
            if (projectile.field_6012 >= 56 || projectile.method_24828() || projectile.field_5976 || projectile.field_5992) {
                explodeCoreBlockCharge(battle.world, projectile);
            }
        }
    }

    private static void explodeCoreBlockCharge(class_3218 world, class_1540 projectile) {
        // The position is captured before the projectile is removed, because the explosion and
        // effects are placed there.
        class_243 pos = projectile.method_19538();
        projectile.method_31472();
        class_1538 lightning = class_1299.field_6112.method_5883(world, class_3730.field_16461);
        if (lightning != null) {
            lightning.method_29495(pos);
            lightning.method_29498(true);
            world.method_30736(lightning);
        }
        world.method_65096(class_2398.field_11221, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_65096(class_2398.field_38908, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
            class_3417.field_15152.comp_349(), class_3419.field_15251, 2.0F, 0.82F);
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
            class_3417.field_14865, class_3419.field_15252, 1.45F, 1.0F);
        // The explosion uses power 6 and false for the fire flag, and its blocks are filtered
        // through CORE_BLOCK_EXPLOSION_BEHAVIOR.
        world.method_55117(projectile, null, CORE_BLOCK_EXPLOSION_BEHAVIOR, pos.field_1352, pos.field_1351, pos.field_1350,
            6.0F, false, class_1937.class_7867.field_40891);
    }

    private static void hideCoreTnt(MinecraftServer server) {
        if (BATTLES.isEmpty()) {
            return;
        }
        for (CoreBattle battle : BATTLES) {
            if (battle.phase != CorePhase.FIGHT && battle.phase != CorePhase.DECOMPOSE) {
                continue;
            }
            class_238 box = new class_238(battle.coreCenter).method_1009(96.0, 64.0, 96.0);
            // Only TNT carrying one of these two tags is hidden, and only within this box around a
            // battle in FIGHT or DECOMPOSE.
            for (class_1541 tnt : battle.world.method_8390(class_1541.class, box, entity -> entity.method_5752().contains("agentic_core_sonic_tnt")
                    || entity.method_5752().contains("agentic_core_sonic_finish"))) {
                if (!tnt.method_5767()) {
                    tnt.method_5648(true);
                }
            }
        }
    }

    private static void pullLooseBlockFragmentsToCore(CoreBattle battle) {
        if (battle.phase != CorePhase.FIGHT || battle.feedRequirement <= 0) {
            return;
        }
        class_243 corePos = class_243.method_24953(battle.coreCenter);
        boolean coreIsEating = false;
        if (battle.coreEntityUuid != null) {
            class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
            if (core != null && core.method_5805()) {
                corePos = core.method_19538().method_1031(0.0, core.method_17682() * 0.52, 0.0);
                coreIsEating = core instanceof CoreBossEntity coreBoss && coreBoss.getShieldTicks() > 0;
            }
        }
        // Items are only pulled and eaten while the core's shield ticks are positive.
        if (!coreIsEating) {
            return;
        }
        // At most 2 items are credited per battle per tick, across all items in range, so piles of
        // drops are eaten gradually.
        int creditedThisTick = 0;
        class_238 pullBox = new class_238(corePos, corePos).method_1009(42.0, 28.0, 42.0);
        for (class_1542 item : battle.world.method_8390(class_1542.class, pullBox,
            entity -> entity.method_5805() && entity.method_6983().method_7909() instanceof class_1747)) {
            class_243 toCore = corePos.method_1020(item.method_19538());
            double distance = Math.max(0.35, toCore.method_1033());
            // Pull speed is 0.08 plus 0.016 for every block closer than 42, capped at 0.82. At 42
            // blocks it is 0.08. At the 0.35 floor it is 0.08 + 41.65 * 0.016, about 0.75.
            class_243 pull = toCore.method_1029().method_1021(Math.min(0.82, 0.08 + (42.0 - Math.min(42.0, distance)) * 0.016));
            // Halving the old velocity before adding the pull damps the orbit, so items converge
            // on the core instead of overshooting it.
            item.method_18799(item.method_18798().method_1021(0.5).method_1019(pull));
            item.field_6037 = true;
            if (distance < 2.15 && creditedThisTick < 2) {
                // Credits at least 1 and never more than the room left this tick. A stack of 5 at
                // 1 block is credited 2 and left with 3.
                int amount = Math.min(Math.max(1, item.method_6983().method_7947()), 2 - creditedThisTick);
                creditedThisTick += amount;
                addDebrisFeedProgress(battle, amount);
                battle.world.method_65096(class_2398.field_38004, item.method_23317(), item.method_23318() + 0.2,
                    item.method_23321(), 6, 0.15, 0.15, 0.15, 0.02);
                item.method_6983().method_7934(amount);
                if (item.method_6983().method_7960()) {
                    item.method_31472();
                }
            }
        }
    }

    /**
     * Any leftover remainder is discarded on every call. Only whole credited items count.
     */
    private static void addDebrisFeedProgress(CoreBattle battle, int consumedItems) {
        ensureScaledFeedRequirement(battle);
        int credited = Math.max(0, consumedItems);
        DEBRIS_FEED_REMAINDERS.remove(battle);
        if (credited > 0) {
            CORE_FEED_TOTALS.merge(battle, credited, Integer::sum);
            battle.feedScore = Math.max(0, battle.feedScore + credited);
            updateCoreGrowthFromFeeding(battle);
            // Reaching the scaled requirement ends the gate. This also stops item pulling, which
            // needs feedRequirement > 0.
            if (battle.feedRequirement > 0 && battle.feedScore >= scaledFeedRequirement(battle)) {
                completeFeedGate(battle);
            }
        }
    }

    private static void completeFeedGate(CoreBattle battle) {
        // Zeroing the requirement and score makes the feed gate one-shot until something sets a
        // new requirement.
        battle.feedRequirement = 0;
        battle.feedScore = 0;
        battle.invincibleTicks = 0;
        if (battle.coreEntityUuid != null) {
            class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
            if (entity instanceof CoreBossEntity core) {
                core.setShieldTicks(0);
                core.setDamageUnits(battle.damageUnits);
                updateCoreGrowthFromFeeding(battle);
                battle.world.method_65096(class_2398.field_38908, core.method_23317(), core.method_23318() + core.method_17682() * 0.5,
                    core.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                battle.world.method_65096(class_2398.field_38004, core.method_23317(), core.method_23318() + core.method_17682() * 0.5,
                    core.method_23321(), 46, 1.2, 1.1, 1.2, 0.05);
                battle.world.method_8396(null, core.method_24515(), class_3417.field_23117.comp_349(), class_3419.field_15251, 1.6F, 0.72F);
            }
        }
    }

    private static void updateCoreGrowthFromFeeding(CoreBattle battle) {
        if (battle.coreEntityUuid == null) {
            return;
        }
        class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
        if (entity instanceof CoreBossEntity core) {
            int totalFed = CORE_FEED_TOTALS.getOrDefault(battle, 0);
            // Feeding adds at most 1.25 to the scale, reached at 8400 items; 4200 items add 0.625.
            // Each damage unit above 5 adds 0.025, so 15 units add 0.25, for a scale of 1.875 with
            // 4200 fed.
            float fedGrowth = Math.min(1.25F, (float)totalFed / 8400.0F * 1.25F);
            float damageGrowth = Math.max(0.0F, battle.damageUnits - 5) * 0.025F;
            core.setCoreScale(1.0F + fedGrowth + damageGrowth);
        }
    }

    private static void tickCoreHalfHealthStorm(MinecraftServer server) {
        // Rebuilt every tick. A player near several qualifying cores gets one gradient step per
        // core that tick.
        Set<UUID> activeStormPlayers = new HashSet<>();
        for (CoreBattle battle : BATTLES) {
            if (battle.phase != CorePhase.FIGHT || battle.damageUnits < 10 || battle.coreEntityUuid == null) {
                continue;
            }
            class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
            if (!(entity instanceof CoreBossEntity core) || !core.method_5805()) {
                continue;
            }
            class_243 corePos = core.method_19538();
            for (class_3222 player : battle.world.method_18456()) {
                // 2500 is the squared distance, so only players within 50 blocks of the core are
                // included.
                if (!player.method_7325() && !(player.method_5707(corePos) > 2500.0)) {
                    activeStormPlayers.add(player.method_5667());
                    sendStormWeather(player, true);
                }
            }
        }

        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                // Players dropped from the storm keep fading while a gradient entry remains, even
                // after leaving CORE_STORM_PLAYERS.
                if ((CORE_STORM_PLAYERS.contains(player.method_5667()) || CORE_STORM_GRADIENTS.containsKey(player.method_5667()))
                        && !activeStormPlayers.contains(player.method_5667())) {
                    sendStormWeather(player, false);
                }
            }
        }

        CORE_STORM_PLAYERS.clear();
        CORE_STORM_PLAYERS.addAll(activeStormPlayers);
    }

    private static void sendStormWeather(class_3222 player, boolean storm) {
        float current = CORE_STORM_GRADIENTS.getOrDefault(player.method_5667(), 0.0F);
        if (storm) {
            // The gradient moves 0.08 per step, so a full storm or a full clear takes 13 steps.
            float next = Math.min(1.0F, current + 0.08F);
            CORE_STORM_GRADIENTS.put(player.method_5667(), next);
            player.field_13987.method_14364(new class_2668(class_2668.field_25646, 0.0F));
            player.field_13987.method_14364(new class_2668(class_2668.field_25652, next));
            player.field_13987.method_14364(new class_2668(class_2668.field_25653, next));
        } else {
            float next = Math.max(0.0F, current - 0.08F);
            // The entry is removed at zero, which ends the fade-out loop above for that player.
            if (next <= 0.0F) {
                CORE_STORM_GRADIENTS.remove(player.method_5667());
                player.field_13987.method_14364(new class_2668(class_2668.field_25647, 0.0F));
            } else {
                CORE_STORM_GRADIENTS.put(player.method_5667(), next);
            }
            player.field_13987.method_14364(new class_2668(class_2668.field_25652, next));
            player.field_13987.method_14364(new class_2668(class_2668.field_25653, next));
        }
    }

    private static void tickCoreNightTransition(MinecraftServer server) {
        // A set is used so each world is advanced once per tick however many battles run in it.
        Set<class_3218> coreWorlds = new HashSet<>();
        for (CoreBattle battle : BATTLES) {
            if ((battle.phase != CorePhase.FIGHT && battle.phase != CorePhase.DECOMPOSE) || battle.coreEntityUuid == null) {
                continue;
            }
            class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
            if (entity instanceof CoreBossEntity core && core.method_5805()) {
                coreWorlds.add(battle.world);
            }
        }
        for (class_3218 world : coreWorlds) {
            long time = world.method_8532();
            long dayTime = Math.floorMod(time, 24000L);
            // The 18000..23000 window is left untouched, so time runs normally once it is reached.
            if (dayTime >= 18000L && dayTime <= 23000L) {
                continue;
            }
            // The target is the next 18000 mark. From 6000 it is 12000 ahead. From 23500 it is
            // 18500 ahead, since that day's mark has passed.
            long target = time - dayTime + 18000L;
            if (dayTime > 23000L) {
                target += 24000L;
            }
            // Time is advanced at most 1000 per tick, so 12000 ahead takes 12 ticks.
            long next = Math.min(target, time + 1000L);
            if (next != time) {
                world.method_29199(next);
            }
        }
    }

    private static void ensureScaledFeedRequirement(CoreBattle battle) {
        // Set.add returns false after the first call, so the requirement is adjusted at most once
        // per battle. The result is kept at least 1.
        if (battle.feedRequirement > 0 && SCALED_CORE_FEED_BATTLES.add(battle)) {
            battle.feedRequirement = Math.max(1, battle.feedRequirement * 1);
        }
    }

    private static int scaledFeedRequirement(CoreBattle battle) {
        ensureScaledFeedRequirement(battle);
        return Math.max(1, battle.feedRequirement);
    }

    private static void enforceShortCoreDeathAftereffects(class_3222 player) {
        class_1293 darkness = player.method_6112(class_1294.field_38092);
        if (darkness == null) {
            CORE_DEATH_DARKNESS_STARTS.remove(player.method_5667());
            return;
        }
        // Darkness is treated as this aftereffect if it is long, if the second effect is present,
        // or if it was already being tracked.
        boolean looksLikeCoreAftereffect = darkness.method_5584() > 100 || player.method_6059(class_1294.field_5906)
                || CORE_DEATH_DARKNESS_STARTS.containsKey(player.method_5667());
        if (!looksLikeCoreAftereffect) {
            return;
        }
        // The start is recorded the first time only. The entry is cleared only once darkness is
        // gone.
        long startTime = CORE_DEATH_DARKNESS_STARTS.computeIfAbsent(player.method_5667(), uuid -> player.method_51469().method_8510());
        player.method_6016(class_1294.field_5906);
        // Darkness is removed 100 ticks after the start, whatever duration it had.
        if (player.method_51469().method_8510() - startTime >= 100L) {
            player.method_6016(class_1294.field_38092);
            return;
        }
        // Longer darkness is reapplied at 100 ticks with the same other properties. Once it is at
        // 100 this no longer fires.
        if (darkness.method_5584() > 100) {
            player.method_6092(new class_1293(class_1294.field_38092, 100, darkness.method_5578(), darkness.method_5591(),
                    darkness.method_5581(), darkness.method_5592()));
        }
    }

    private static void tickVillagerBellPanic(CoreBattle battle) {
        if (battle.phase != CorePhase.FIGHT) {
            return;
        }

        class_243 corePos = class_243.method_24953(battle.coreCenter);
        if (battle.coreEntityUuid != null) {
            class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
            if (core instanceof CoreBossEntity coreBoss && coreBoss.method_5805()) {
                corePos = coreBoss.method_19538();
            }
        }

        class_238 bellPanicBox = new class_238(corePos, corePos).method_1009(56.0, 24.0, 56.0);
        for (class_1646 villager : battle.world.method_8390(class_1646.class, bellPanicBox,
            entity -> entity.method_5805() && !entity.method_6113())) {
            villager.method_5980(null);
            class_2338 shelter = findVillagerShelter(battle.world, villager.method_24515());
            if (shelter == null) {
                class_243 away = villager.method_19538().method_1020(corePos);
                // Without a shelter, the villager steps 18% of its offset away from the core. It
                // stays put if it stands on the core.
                if (away.method_1027() > 0.01) {
                    villager.method_5942().method_6337(villager.method_23317() + away.field_1352 * 0.18,
                        villager.method_23318(), villager.method_23321() + away.field_1350 * 0.18, 0.75);
                }
                continue;
            }

            villager.method_5942().method_6337(shelter.method_10263() + 0.5, shelter.method_10264(),
                shelter.method_10260() + 0.5, 0.95);
            villager.method_5988().method_6230(shelter.method_10263() + 0.5, shelter.method_10264() + 1.0,
                shelter.method_10260() + 0.5, 30.0F, 30.0F);
        }
    }

    private static class_2338 findVillagerShelter(class_3218 world, class_2338 origin) {
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        // Scans 16 blocks sideways and from 5 below to 6 above the villager.
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-16, -5, -16), origin.method_10069(16, 6, 16))) {
            class_2680 state = world.method_8320(pos);
            class_2248 block = state.method_26204();
            if (!(block instanceof class_2244) && !(block instanceof class_2323)) {
                continue;
            }
            class_2338 inside = pos.method_10084();
            // If the space above is not empty, the space in the direction from field_12481 is
            // tried instead, when the block has that property.
            if (!world.method_8320(inside).method_26215() && state.method_28498(class_2741.field_12481)) {
                inside = pos.method_10093(state.method_11654(class_2741.field_12481));
            }
            if (!world.method_8320(inside).method_26215()) {
                continue;
            }
            double distance = origin.method_10262(inside);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = inside.method_10062();
            }
        }
        return best;
    }

    private static void keepUnselectedHostilesEngaged(CoreBattle battle) {
        if (battle.phase != CorePhase.FIGHT) {
            return;
        }

        class_243 corePos = class_243.method_24953(battle.coreCenter);
        class_1309 coreEntity = null;
        if (battle.coreEntityUuid != null) {
            class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
            if (core instanceof class_1309 living && living.method_5805()) {
                coreEntity = living;
                corePos = living.method_19538().method_1031(0.0, living.method_17682() * 0.45, 0.0);
            }
        }

        class_238 calmBox = new class_238(corePos, corePos).method_1009(54.0, 28.0, 54.0);
        for (class_1308 mob : battle.world.method_8390(class_1308.class, calmBox,
            entity -> entity instanceof class_1588 && entity.method_5805() && !shouldFleeFromCore(entity)
                    && !isCoreAllied(entity))) {
            class_243 away = mob.method_19538().method_1020(corePos);
            class_243 velocity = mob.method_18798();
            // A positive dot product means the mob is moving away from the core. Its horizontal
            // speed is cut to 15%, and vertical speed is left alone.
            if (away.method_1027() > 0.01 && velocity.method_1026(away.method_1029()) > 0.04) {
                mob.method_18800(velocity.field_1352 * 0.15, velocity.field_1351, velocity.field_1350 * 0.15);
                mob.field_6037 = true;
            }
            // Navigation is stopped every tick so these mobs do not path away.
            mob.method_5942().method_6340();
            // An existing target is kept. Only mobs with none are pointed at the core.
            if (coreEntity != null && mob.method_5968() == null) {
                mob.method_5980(coreEntity);
            }
        }
    }

    private enum CorePhase {
        SPAWNING,
        FIGHT,
        VICTORY,
        DECOMPOSE
    }
}
