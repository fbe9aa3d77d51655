package norteto;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1541;
import net.minecraft.class_1547;
import net.minecraft.class_1588;
import net.minecraft.class_1628;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class CoreBossManager {
    /**
     * The same title string serves as the item name and as the written title. Pages are listed in
     * the order the hunt steps are numbered.
     */
    private static class_1799 createPathwayRiddleBook() {
        class_1799 book = new class_1799(class_1802.field_8360);
        String title = "The Pathway Riddle";
        book.method_57379(class_9334.field_49631, class_2561.method_43470(title));
        book.method_57379(class_9334.field_49606,
                new class_9302(class_9262.method_57137(title), "A Quiet Director", 0,
                List.of(class_9262.method_57137(class_2561.method_43470("YOUR CLEAR PATH\n\n1. Prepare gear, food, blocks, beds, and friends. You are allowed to prepare as long as you want before starting the hunt.")),
                class_9262.method_57137(class_2561.method_43470("2. Find a Pathway Tower in the Overworld. It is the 'finding thing' tower: a guide, not the final dungeon.")),
                class_9262.method_57137(class_2561.method_43470("3. Climb the Pathway Tower and stand near the glowing Pathway Director block. Follow the spark trail to the Core City; no action bar is used anymore.")),
                class_9262.method_57137(class_2561.method_43470("4. At the Core City, enter the tallest central tower only when ready. THE CORE becomes an open boss, breaks blocks, summons security, fires TNT, and locks at health quarters.")),
                class_9262.method_57137(class_2561.method_43470("5. When a shield lock appears, let THE CORE's TNT scatter block fragments and pull them in as food. After the counter fills, crack THE CORE again.")),
                class_9262.method_57137(class_2561.method_43470("6. Defeat THE CORE to unlock the Agent Window tablet, Agentic Server, Antenna, Data Upgrades, and Server Expansions. Build the AI system after the hunt."))),
                true));
        return book;
    }

    /**
     * Entities of the three listed classes are always allied. Any other entity counts only when
     * method_16914 holds and its method_5797 text contains "core defense" in any letter case.
     */
    private static boolean isCoreAllied(class_1297 entity) {
        return entity instanceof CoreBossEntity
                || entity instanceof SecurityDroneEntity
                || entity instanceof ChieftainEntity
                || entity.method_16914() && entity.method_5797().getString().toLowerCase().contains("core defense");
    }

    private static void forceGroundedFleeingMobs(CoreBattle battle, CoreBossEntity core) {
        class_238 box = core.method_5829().method_1009(46.0, 14.0, 46.0);
        // The search box reaches 46 blocks out horizontally but only 14 vertically. The core
        // itself is excluded so it never pushes itself.
        List<class_1308> mobs = battle.world.method_8390(class_1308.class, box, entity -> entity != core
                && entity.method_5805()
                && shouldFleeFromCore(entity));
        for (class_1308 mob : mobs) {
            class_243 away = mob.method_19538().method_1020(core.method_19538());
            // The vertical part is dropped so fleeing stays horizontal. Falling speed is handled
            // separately below.
            away = new class_243(away.field_1352, 0.0, away.field_1350);
            if (away.method_1027() < 0.01) {
                // A mob standing on the core's horizontal spot has no usable away-vector, so it
                // gets a stable angle from the low 10 bits of its UUID. For example, 256 gives
                // 256/1024 × 2π = π/2. This spreads stacked mobs in different directions.
                double angle = (mob.method_5667().getLeastSignificantBits() & 1023L) / 1024.0 * Math.PI * 2.0;
                away = new class_243(Math.cos(angle), 0.0, Math.sin(angle));
            } else {
                away = away.method_1029();
            }

            double speed = mob instanceof class_1296 || mob instanceof class_1646 ? 0.62 : 0.54;
            // This overrides the speed chosen above for these three classes.
            if (mob instanceof class_1642 || mob instanceof class_1628 || mob instanceof class_1547) {
                speed = 0.6;
            }
            // The attribute can be absent. Math.max only ever raises the base value, so a faster
            // mob keeps its own speed.
            if (mob.method_5996(class_5134.field_23719) != null) {
                double desired = mob instanceof class_1296 || mob instanceof class_1646 ? 0.42 : 0.38;
                mob.method_5996(class_5134.field_23719)
                        .method_6192(Math.max(mob.method_45325(class_5134.field_23719), desired));
            }
            if (mob instanceof class_1588 hostile) {
                // Clearing the target stops these mobs from turning back to fight while they flee.
                hostile.method_5980(null);
            }

            double runX = mob.method_23317() + away.field_1352 * 18.0;
            double runZ = mob.method_23321() + away.field_1350 * 18.0;
            // The path goal is 18 blocks further along the away direction. The velocity push below
            // acts immediately, without waiting for pathfinding.
            mob.method_5942().method_6337(runX, mob.method_23318(), runZ, 1.75);

            class_243 current = mob.method_18798();
            // Grounded mobs get a tiny lift. Airborne ones keep falling at least 0.06 per tick, so
            // the push never carries a mob upward.
            double groundedY = mob.method_24828() ? 0.02 : Math.min(current.field_1351, -0.06);
            mob.method_18800(away.field_1352 * speed, groundedY, away.field_1350 * speed);
        }
    }

    private static void visualizeInvisibleCoreTnt(CoreBattle battle, CoreBossEntity core) {
        class_238 box = core.method_5829().method_1014(128.0);
        // Even world ticks draw the full trail. On odd ticks only TNT with a fuse of 2 or less is
        // drawn, which halves particle load.
        boolean richParticleFrame = (battle.world.method_8510() & 1L) == 0L;
        List<class_1541> tnts = battle.world.method_8390(class_1541.class, box,
                                                         entity -> entity.method_6970() == core && !entity.method_31481());
        for (class_1541 tnt : tnts) {
            if (!tnt.method_5767()) {
                tnt.method_5648(true);
            }

            // This is 0.62 of the core's height, the same origin fireInvisibleCoreTnt spawns from,
            // so the line starts where the TNT left.
            class_243 start = core.method_19538().method_1031(0.0, core.method_17682() * 0.62, 0.0);
            class_243 end = tnt.method_19538().method_1031(0.0, 0.25, 0.0);
            if (richParticleFrame || tnt.method_6969() <= 2) {
                spawnCoreLaserLine(battle.world, start, end, 10, 0.035);
                battle.world.method_65096(class_2398.field_11207, end.field_1352, end.field_1351, end.field_1350, 2,
                                          0.08, 0.08, 0.08, 0.01);
                battle.world.method_65096(class_2398.field_29644, end.field_1352, end.field_1351, end.field_1350, 5,
                                          0.12, 0.12, 0.12, 0.025);
            }
            // The tag makes the closing burst and sound happen once per TNT, even though the fuse
            // stays at 2 or less for several ticks.
            if (tnt.method_6969() <= 2 && !tnt.method_5752().contains("agentic_core_sonic_finish")) {
                tnt.method_5780("agentic_core_sonic_finish");
                spawnCoreLaserLine(battle.world, start, end, 46, 0.0);
                battle.world.method_65096(class_2398.field_38908, end.field_1352, end.field_1351 + 0.3, end.field_1350, 2,
                                          0.0, 0.0, 0.0, 0.0);
                battle.world.method_65096(class_2398.field_38002, end.field_1352, end.field_1351, end.field_1350, 34,
                                          1.1, 0.8, 1.1, 0.12);
                battle.world.method_8396(null, tnt.method_24515(), class_3417.field_38830, class_3419.field_15251, 2.2F,
                                         0.82F);
            }
        }
    }

    private static void tickBalancedMobileCore(CoreBattle battle, CoreBossEntity core) {
        class_1309 target = chooseCoreFocusTarget(battle, core);
        if (target == null) {
            return;
        }

        class_3222 nearestPlayer = findNearestPlayer(battle.world, core);
        // Beyond 544 blocks (compared squared), the core switches to a fast chase: preferred gap
        // 5, step 1.15, and shorter cooldowns.
        boolean forcedPlayerChase = nearestPlayer != null && nearestPlayer.method_5858(core) > 544.0 * 544.0;
        boolean targetingPlayer = target instanceof class_3222;
        class_243 targetPos = target.method_19538().method_1031(0.0, target.method_17682() * 0.45, 0.0);
        class_243 corePos = core.method_19538().method_1031(0.0, core.method_17682() * 0.45, 0.0);
        class_243 delta = targetPos.method_1020(corePos);
        class_243 horizontal = new class_243(delta.field_1352, 0.0, delta.field_1350);
        double preferred = forcedPlayerChase ? 5.0 : targetingPlayer ? 18.0 : 13.0;
        double speed = forcedPlayerChase ? 1.15 : targetingPlayer ? 0.28 : 0.34;
        // The core only moves while farther than the preferred gap. For a player target it stops
        // closing at 18 blocks.
        if (horizontal.method_1027() > preferred * preferred) {
            class_243 step = horizontal.method_1029().method_1021(speed);
            // Vertical movement is capped at 0.22 per tick in either direction.
            double yStep = Math.max(-0.22, Math.min(0.22, targetPos.field_1351 - corePos.field_1351));
            core.method_5859(core.method_23317() + step.field_1352, core.method_23318() + yStep,
                             core.method_23321() + step.field_1350);
        }
        // Velocity is zeroed after the direct position change, so physics adds no drift.
        core.method_18800(0.0, 0.0, 0.0);

        // While charging, the blast cooldown does not count down. The 24 charge ticks are
        // therefore added on top of the 70 or 115 cooldown.
        if (battle.sonicChargeTicks > 0) {
            renderChargingSonicBlast(battle, core);
            battle.sonicChargeTicks--;
            if (battle.sonicChargeTicks == 0) {
                finishSonicBlast(battle, core);
            }
        } else if (--battle.sonicBlastCooldown <= 0) {
            class_243 aim = target.method_19538().method_1031(0.0, target.method_17682() * 0.55, 0.0)
                .method_1020(core.method_19538().method_1031(0.0, core.method_17682() * 0.58, 0.0));
            // Origin and direction are fixed when the charge starts. The blast fires along them
            // even if the core or target moves during the charge.
            battle.sonicOrigin = core.method_19538().method_1031(0.0, core.method_17682() * 0.58, 0.0);
            // A near-zero aim vector cannot be normalized, so the core's look vector is used
            // instead.
            battle.sonicDirection = aim.method_1027() < 0.01 ? core.method_5720() : aim.method_1029();
            // renderChargingSonicBlast computes beam length from 24 minus this counter, so both
            // must change together.
            battle.sonicChargeTicks = 24;
            battle.sonicBlastCooldown = forcedPlayerChase ? 70 : 115;
            battle.world.method_8396(null, core.method_24515(), class_3417.field_38831, class_3419.field_15251, 1.8F,
                                     0.7F);
        }

        // The TNT timer runs every tick, independent of the sonic charge.
        if (--battle.tntCooldown <= 0) {
            fireInvisibleCoreTnt(battle, core, target);
            battle.tntCooldown = forcedPlayerChase ? 34 : 58;
        }
    }

    private static class_1309 chooseCoreFocusTarget(CoreBattle battle, CoreBossEntity core) {
        class_3222 nearestPlayer = findNearestPlayer(battle.world, core);
        if (nearestPlayer == null) {
            return findClosestNonAlliedMob(battle.world, core, 96.0);
        }
        if (nearestPlayer.method_5858(core) > 544.0 * 544.0) {
            return nearestPlayer;
        }

        // Ticks are grouped into 60-tick windows. Windows with index 0, 1, 3 or 5 of every 6
        // favour the player; 2 and 4 favour mobs. For example, tick 150 falls in window 2, a mob
        // window. If no mob is found, the player is still chosen.
        boolean playerWindow = battle.ticks / 60 % 2 == 1 || battle.ticks / 60 % 6 == 0;
        if (!playerWindow) {
            class_1309 mob = findClosestNonAlliedMob(battle.world, core, 96.0);
            if (mob != null) {
                return mob;
            }
        }
        return nearestPlayer;
    }

    private static class_3222 findNearestPlayer(class_3218 world, class_1297 from) {
        class_3222 nearest = null;
        double best = Double.MAX_VALUE;
        // Dead players are skipped. The result is null when no living player exists.
        for (class_3222 player : world.method_18456()) {
            if (!player.method_5805()) {
                continue;
            }
            double distance = player.method_5858(from);
            if (distance < best) {
                best = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    private static class_1309 findClosestNonAlliedMob(class_3218 world, CoreBossEntity core, double range) {
        // The vertical half-size is always 32, whatever the range. Starting the best distance at
        // range squared drops candidates in the box corners beyond range.
        class_238 box = core.method_5829().method_1009(range, 32.0, range);
        class_1309 best = null;
        double bestDistance = range * range;
        for (class_1309 candidate : world.method_8390(class_1309.class, box, entity -> entity instanceof class_1308
                && entity.method_5805()
                && entity != core
                && !isCoreAllied(entity))) {
            double distance = candidate.method_5858(core);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    private static boolean shouldFleeFromCore(class_1297 entity) {
        if (!(entity instanceof class_1308) || !entity.method_5805() || isCoreAllied(entity)) {
            return false;
        }
        // class_1646 is excluded even though it also passes the class_1296 check.
        return entity instanceof class_1296 && !(entity instanceof class_1646)
            || entity instanceof class_1439
            || entity instanceof class_1473
            || entity instanceof class_1642
            || entity instanceof class_1547
            || entity instanceof class_1628;
    }

    private static void fireInvisibleCoreTnt(CoreBattle battle, CoreBossEntity core, class_1309 target) {
        class_243 origin = core.method_19538().method_1031(0.0, core.method_17682() * 0.62, 0.0);
        class_243 targetPos = target.method_19538().method_1031(0.0, target.method_17682() * 0.48, 0.0);
        class_243 direction = targetPos.method_1020(origin);
        if (direction.method_1027() < 0.01) {
            // If the target sits at the launch point, the TNT is thrown along +Z.
            direction = new class_243(0.0, 0.0, 1.0);
        }
        direction = direction.method_1029();

        class_1541 tnt = new class_1541(battle.world, origin.field_1352, origin.field_1351, origin.field_1350, core);
        // The fuse is 42 ticks. visualizeInvisibleCoreTnt adds its final burst once this reaches
        // 2.
        tnt.method_6967(42);
        tnt.method_5648(true);
        tnt.method_5780("agentic_core_sonic_tnt");
        tnt.method_18799(direction.method_1021(0.92));
        battle.world.method_8649(tnt);
        battle.world.method_65096(class_2398.field_29644, origin.field_1352, origin.field_1351, origin.field_1350, 18,
                                  0.35, 0.35, 0.35, 0.04);
        battle.world.method_65096(class_2398.field_11207, origin.field_1352, origin.field_1351, origin.field_1350, 8,
                                  0.22, 0.22, 0.22, 0.02);
    }

    private static void renderChargingSonicBlast(CoreBattle battle, CoreBossEntity core) {
        if (battle.sonicOrigin == null || battle.sonicDirection == null) {
            return;
        }
        // Length grows from 7 at 24 ticks left to 7 + 23 × 1.35 = 38.05 at 1 tick left. This
        // matches the 38-block blast in finishSonicBlast.
        double length = 7.0 + (24 - battle.sonicChargeTicks) * 1.35;
        spawnCoreLaserLine(battle.world, battle.sonicOrigin,
                           battle.sonicOrigin.method_1019(battle.sonicDirection.method_1021(length)), 28, 0.015);
        battle.world.method_65096(class_2398.field_38002, battle.sonicOrigin.field_1352, battle.sonicOrigin.field_1351,
                                  battle.sonicOrigin.field_1350, 5, 0.2, 0.2, 0.2, 0.02);
    }

    private static void finishSonicBlast(CoreBattle battle, CoreBossEntity core) {
        if (battle.sonicOrigin == null || battle.sonicDirection == null) {
            return;
        }
        class_243 end = battle.sonicOrigin.method_1019(battle.sonicDirection.method_1021(38.0));
        spawnCoreLaserLine(battle.world, battle.sonicOrigin, end, 46, 0.0);
        battle.world.method_65096(class_2398.field_38908, end.field_1352, end.field_1351, end.field_1350, 2, 0.0, 0.0,
                                  0.0, 0.0);
        battle.world.method_8396(null, class_2338.method_49638(end), class_3417.field_38830, class_3419.field_15251,
                                 2.4F, 0.74F);

        // The box only pre-filters entities. The dot-product test below keeps those within about
        // 23 degrees of the beam axis (cos⁻¹ 0.92).
        class_238 box = new class_238(battle.sonicOrigin, end).method_1014(3.0);
        for (class_1309 entity : battle.world.method_8390(class_1309.class, box,
                                                           other -> other.method_5805() && other != core && !isCoreAllied(other))) {
            class_243 toEntity = entity.method_19538().method_1031(0.0, entity.method_17682() * 0.45, 0.0)
                .method_1020(battle.sonicOrigin);
            // Entities at the origin are skipped, since a zero vector cannot be normalized.
            if (toEntity.method_1027() > 0.01 && toEntity.method_1029().method_1026(battle.sonicDirection) > 0.92) {
                entity.method_64397(battle.world, core.method_48923().method_48821(core), 8.0F);
                entity.method_18799(entity.method_18798().method_1019(battle.sonicDirection.method_1021(1.1))
                                        .method_1031(0.0, 0.25, 0.0));
            }
        }
        // Clearing these makes rendering and finishing no-ops until the next charge sets them
        // again.
        battle.sonicOrigin = null;
        battle.sonicDirection = null;
    }

    private static void spawnCoreLaserLine(class_3218 world, class_243 start, class_243 end, int steps, double speed) {
        class_243 delta = end.method_1020(start);
        for (int i = 0; i <= steps; i++) {
            // This draws steps + 1 points including both ends. Math.max avoids division by zero
            // when steps is 0.
            class_243 point = start.method_1019(delta.method_1021((double) i / Math.max(1, steps)));
            world.method_65096(class_2398.field_29644, point.field_1352, point.field_1351, point.field_1350, 1, 0.035,
                               0.035, 0.035, speed);
            // Every third point also gets the second particle type.
            if (i % 3 == 0) {
                world.method_65096(class_2398.field_38002, point.field_1352, point.field_1351, point.field_1350, 1,
                                   0.025, 0.025, 0.025, speed);
            }
        }
    }

    private enum CorePhase {
        SPAWNING,
        FIGHT,
        VICTORY,
        DECOMPOSE
    }

    private static final class CoreBattle {
        private final class_3218 world;
        private final class_2338 coreCenter;
        private final UUID starter;
        private final UUID coreEntityUuid;
        private final boolean openArena;
        private final boolean destroyCityAfterVictory;
        /**
         * Battles start in FIGHT unless the constructor switches them to SPAWNING.
         */
        private CorePhase phase = CorePhase.FIGHT;
        private int damageUnits;
        private int invincibleTicks;
        private int ticks;
        private int decomposeCursor;
        private int sonicBlastCooldown = 130;
        private int sonicChargeTicks;
        private class_243 sonicOrigin;
        private class_243 sonicDirection;
        private boolean weakWardenSpawned;
        private int easterEggTicks;
        private int openArenaSecurityCooldown = 60;
        private int spawnWarmupTicks;
        private int feedScore;
        private int feedRequirement;
        private int tntCooldown = 45;
        private int blockBreakCooldown;

        private CoreBattle(class_3218 world, class_2338 coreCenter, UUID starter) {
            this(world, coreCenter, starter, null);
        }

        private CoreBattle(class_3218 world, class_2338 coreCenter, UUID starter, UUID coreEntityUuid) {
            this(world, coreCenter, starter, coreEntityUuid, false);
        }

        private CoreBattle(class_3218 world, class_2338 coreCenter, UUID starter, UUID coreEntityUuid, boolean openArena) {
            this(world, coreCenter, starter, coreEntityUuid, openArena, false);
        }

        private CoreBattle(class_3218 world, class_2338 coreCenter, UUID starter, UUID coreEntityUuid, boolean openArena, boolean warmupBirth) {
            this.world = world;
            this.coreCenter = coreCenter;
            this.starter = starter;
            this.coreEntityUuid = coreEntityUuid;
            this.openArena = openArena;
            // The warmupBirth flag is stored as destroyCityAfterVictory.
            this.destroyCityAfterVictory = warmupBirth;
            this.fadeToMidnight();
            // SPAWNING with a 150-tick warmup applies only when both a core entity UUID and
            // warmupBirth are given.
            if (coreEntityUuid != null && warmupBirth) {
                this.phase = CorePhase.SPAWNING;
                this.spawnWarmupTicks = 150;
                this.feedRequirement = 0;
            }
        }

        private void fadeToMidnight() {
            // The time keeps the current day and sets the hour to 18000. For example, 50000
            // becomes day 2, giving 66000. If the day is already past 18000, the clock moves back.
            long day = world.method_8532() / 24000L;
            // 18000 is Minecraft midnight.
            world.method_29199(day * 24000L + 18000L);
        }

        private void announce(class_3222 player, String message) {
            player.method_7353(class_2561.method_43470("§5" + message), false);
            world.method_8396(null, coreCenter, class_3417.field_14703, class_3419.field_15251, 2.0F, 0.55F);
            world.method_8396(null, coreCenter, AgenticWindow.CORE_BATTLE_PULSE_SOUND, class_3419.field_15253, 1.2F, 1.0F);
        }

        private void hit(class_3222 player) {
            this.hit(player, null);
        }

        private boolean hit(class_3222 player, CoreBossEntity core) {
            // Hits only count during FIGHT; every other phase ignores them.
            if (this.phase != CorePhase.FIGHT) {
                return false;
            }
            // While a feed requirement is open, no hit lands, whatever the weapon.
            if (this.feedRequirement > 0) {
                player.method_7353(class_2561.method_43470("§5THE CORE is sealed. Let its TNT scatter blocks, then feed it: "
                    + this.feedScore + "/" + scaledFeedRequirement() + "."), false);
                return false;
            }
            if (this.invincibleTicks > 0) {
                // Integer division plus one: 400 ticks shows 21s, and 19 ticks shows 1s.
                player.method_7353(class_2561.method_43470("THE CORE is invincible for " + (this.invincibleTicks / 20 + 1) + "s."), false);
                return false;
            }
            class_1799 severanceStack = getSeveranceStack(player);
            boolean severanceHit = !severanceStack.method_7960();
            int damage = 1;
            if (severanceHit) {
                if (player.method_7357().method_7904(severanceStack)) {
                    player.method_7353(class_2561.method_43470("§8The Core Severance Rod is recharging for 0s between cracks."), false);
                    return false;
                }
                player.method_7357().method_62835(severanceStack, 0);
                damage = 5;
            }
            // The old value is kept so startFeedGateIfQuarterReached can tell whether this hit
            // crossed a quarter.
            int before = this.damageUnits;
            // Damage is capped at 20. A 5-point hit at 18 stops at 20.
            this.damageUnits = Math.min(20, this.damageUnits + damage);
            AgenticUnlocks.grant(player, AgenticUnlocks.CRACK_CORE, "cracked_core");
            // Severance hits leave no invincibility window. Plain hits give 400 ticks.
            this.invincibleTicks = severanceHit ? 0 : 400;
            if (core != null) {
                core.setShieldTicks(this.invincibleTicks);
                core.setDamageUnits(this.damageUnits);
            }
            this.world.method_65096(class_2398.field_38908, (double)this.coreCenter.method_10263() + 0.5, (double)this.coreCenter.method_10264() + 0.5, (double)this.coreCenter.method_10260() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
            clearInitialBlastEscape(player);
            blastPlayerAway(player);
            if (severanceHit) {
                this.world.method_65096(class_2398.field_38002, (double)this.coreCenter.method_10263() + 0.5, (double)this.coreCenter.method_10264() + 1.0, (double)this.coreCenter.method_10260() + 0.5, 24, 1.4, 1.0, 1.4, 0.04);
                this.world.method_8396(null, this.coreCenter, class_3417.field_38830, class_3419.field_15251, 2.4F, 0.7F);
            }
            // Pitch rises with damage, from 0.72 at 1 unit up to 1.1 at 20.
            this.world.method_8396(null, this.coreCenter, class_3417.field_14688, class_3419.field_15251, 2.0F, 0.7F + (float)this.damageUnits * 0.02F);
            this.world.method_8396(null, this.coreCenter, (class_3414)class_3417.field_23117.comp_349(), class_3419.field_15251, 1.8F, 0.55F + (float)this.damageUnits * 0.015F);
            // Reaching 20 removes the core entity before win runs. No wave or feed gate follows a
            // winning hit.
            if (this.damageUnits >= 20) {
                if (core != null) {
                    core.method_31472();
                }
                player.method_6092(new class_1293(class_1294.field_5907, 240, 1));
                win(player);
            } else {
                // The gate is opened before the announcement so the message below can report it.
                startFeedGateIfQuarterReached(before, player, core);
                // Stage is (damage + 4) / 5, clamped to 1..4. For example, 1 and 5 give 1, 6 gives
                // 2, and 19 gives 4.
                int stage = Math.max(1, Math.min(4, (this.damageUnits + 4) / 5));
                spawnWave(player, stage);
                if (this.feedRequirement > 0) {
                    this.announce(player, "CORE reactor integrity: " + (20 - this.damageUnits) + "/20. Shield sealed until it eats " + scaledFeedRequirement() + " TNT-scattered fragments.");
                } else {
                    String crackSource = severanceHit ? "Severance crack deployed wave " : "Even a 1/20 chip triggers a defense wave.";
                    this.announce(player, "CORE reactor integrity: " + (20 - this.damageUnits) + "/20. " + crackSource + (severanceHit ? stage + "." : ""));
                }
            }
            return true;
        }
    }
}
