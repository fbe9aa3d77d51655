package norteto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2743;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5575;

/**
 * All boss state here is static, so it is shared by every world and every fight in the running
 * server.
 */
public final class CoreBossManager {
    /**
     * Cities are added only by a non-open-arena win; nothing shown ever removes them, so the list
     * grows for the life of the process.
     */
    private static final List<DestroyedCity> DESTROYED_CITIES = new ArrayList<>();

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
        private final boolean openArena;
        /**
         * A new battle starts directly in FIGHT, not SPAWNING.
         */
        private CorePhase phase = CorePhase.FIGHT;
        private int ticks;
        private int decomposeCursor;
        /**
         * The first sonic line can only start after 130 calls to tickTelegraphedSonicBlast, well
         * before the later cooldowns of 150 to 219.
         */
        private int sonicBlastCooldown = 130;
        private int sonicChargeTicks;
        private class_243 sonicOrigin;
        private class_243 sonicDirection;
        private boolean weakWardenSpawned;

        private void blastPlayerAway(class_3222 player) {
            clearInitialBlastEscape(player);
            class_243 away = player.method_19538().method_1020(class_243.method_24953(this.coreCenter));
            class_243 horizontal = new class_243(away.field_1352, 0.0, away.field_1350);
            // If the player stands on the core's vertical axis, the horizontal offset cannot be
            // normalized, so the push direction falls back to the player's facing yaw.
            if (horizontal.method_1027() < 0.01) {
                horizontal = class_243.method_1030(0.0f, player.method_36454());
            } else {
                horizontal = horizontal.method_1029();
            }

            // The push is 1.65 outward plus a fixed lift of 0.42.
            class_243 knockback = horizontal.method_1021(1.65).method_1031(0.0, 0.42, 0.0);
            player.method_18799(knockback);
            // The flag and the packet send the new velocity to this player's client, so the push
            // shows at once.
            player.field_6037 = true;
            player.field_13987.method_14364(new class_2743(player));
            this.world.method_65096(class_2398.field_49139, player.method_23317(), player.method_23318() + 0.8, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            this.world.method_8396(null, player.method_24515(), (class_3414) class_3417.field_49049.comp_349(), class_3419.field_15251, 1.2f, 0.8f);
        }

        private void tickTelegraphedSonicBlast(CoreBossEntity core, class_3222 target) {
            // While charging, every call counts down and redraws the line. It returns early, so
            // the cooldown does not run during a charge.
            if (this.sonicChargeTicks > 0) {
                this.sonicChargeTicks--;
                drawSonicWarningLine();
                if (this.sonicChargeTicks == 26 || this.sonicChargeTicks == 12) {
                    // The pitch rises as the charge nears zero. At 26 it is 0.7 + 14 * 0.01 =
                    // 0.84, and at 12 it is 0.98.
                    this.world.method_8396(null, core.method_24515(), class_3417.field_38831, class_3419.field_15251, 1.8f, 0.7f + (40 - this.sonicChargeTicks) * 0.01f);
                }
                if (this.sonicChargeTicks == 0) {
                    fireSonicBlast(core);
                    // The next cooldown is 150 to 219 and differs by tick and arena position. For
                    // example, ticks=10 at x=5, z=-3 gives 370+2=372, which is 22 mod 70, so the
                    // cooldown is 172.
                    this.sonicBlastCooldown = 150 + Math.floorMod(this.ticks * 37 + this.coreCenter.method_10263() + this.coreCenter.method_10260(), 70);
                    // Clearing origin and direction stops drawSonicWarningLine and fireSonicBlast
                    // until the next charge sets them.
                    this.sonicOrigin = null;
                    this.sonicDirection = null;
                }
                return;
            }

            if (this.sonicBlastCooldown > 0) {
                this.sonicBlastCooldown--;
                return;
            }

            class_243 aimStart = core.method_19538().method_1031(0.0, 1.25, 0.0);
            class_243 delta = target.method_33571().method_1020(aimStart);
            // A near-zero aim vector cannot be normalized, so the charge is skipped and tried
            // again after 40 calls.
            if (delta.method_1027() < 0.01) {
                this.sonicBlastCooldown = 40;
                return;
            }

            // The line starts 2 blocks from the aim point (1.25 above the core) toward the target,
            // and its direction is fixed now. A target that moves during the charge can step out
            // of it.
            this.sonicOrigin = aimStart.method_1019(delta.method_1029().method_1021(2.0));
            this.sonicDirection = delta.method_1029();
            // The blast fires on the 44th later call, when the countdown reaches exactly 0.
            this.sonicChargeTicks = 44;
            target.method_7353(class_2561.method_43470("\u00a7bTHE CORE is charging a sonic line. Sidestep the highlighted path!"), true);
            drawSonicWarningLine();
            this.world.method_8396(null, core.method_24515(), class_3417.field_38831, class_3419.field_15251, 2.2f, 0.55f);
        }

        private void drawSonicWarningLine() {
            if (this.sonicOrigin == null || this.sonicDirection == null) {
                return;
            }

            // This draws 30 one-block-spaced warning points, with every third point using a
            // different particle.
            for (int i = 1; i <= 30; i++) {
                class_243 point = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(i));
                this.world.method_65096(i % 3 == 0 ? class_2398.field_38908 : class_2398.field_11207, point.field_1352, point.field_1351, point.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
            }
            this.world.method_65096(class_2398.field_38002, this.sonicOrigin.field_1352, this.sonicOrigin.field_1351, this.sonicOrigin.field_1350, 8, 0.25, 0.25, 0.25, 0.02);
        }

        private void fireSonicBlast(CoreBossEntity core) {
            if (this.sonicOrigin == null || this.sonicDirection == null) {
                return;
            }

            // An open arena gets a 36-block line, a closed one 30.
            double range = this.openArena ? 36.0 : 30.0;
            class_243 end = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(range));
            // The int counter is compared with the double range, so this gives 30 or 36 points.
            for (int i = 1; i <= range; i++) {
                class_243 point = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(i));
                this.world.method_65096(class_2398.field_38908, point.field_1352, point.field_1351, point.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            }

            // This box is the line's bounds grown by 2 on every side. It is only a cheap prefilter
            // before the exact distance test below.
            class_238 beamBox = new class_238(
                    Math.min(this.sonicOrigin.field_1352, end.field_1352) - 2.0,
                    Math.min(this.sonicOrigin.field_1351, end.field_1351) - 2.0,
                    Math.min(this.sonicOrigin.field_1350, end.field_1350) - 2.0,
                    Math.max(this.sonicOrigin.field_1352, end.field_1352) + 2.0,
                    Math.max(this.sonicOrigin.field_1351, end.field_1351) + 2.0,
                    Math.max(this.sonicOrigin.field_1350, end.field_1350) + 2.0
            );

            for (class_3222 player : this.world.method_18456()) {
                if (!beamBox.method_1006(player.method_33571())) {
                    continue;
                }

                class_243 toPlayer = player.method_33571().method_1020(this.sonicOrigin);
                // Because the direction is unit length, the dot product is the distance along the
                // line. Players behind the origin or past the end are skipped.
                double projection = toPlayer.method_1026(this.sonicDirection);
                if (projection < 0.0 || projection > range) {
                    continue;
                }

                class_243 closest = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(projection));
                // This compares the squared distance to the nearest point on the line, so players
                // within about 1.41 blocks are hit.
                if (player.method_33571().method_1025(closest) <= 2.0) {
                    player.method_64397(this.world, this.world.method_48963().method_48821(core), 12.0f);
                    class_243 shove = player.method_19538().method_1020(closest);
                    class_243 horizontal = new class_243(shove.field_1352, 0.0, shove.field_1350);
                    if (horizontal.method_1027() < 0.01) {
                        // If the player is exactly on the line horizontally, the shove goes
                        // sideways using the perpendicular (z, 0, -x) of the beam direction.
                        horizontal = new class_243(this.sonicDirection.field_1350, 0.0, -this.sonicDirection.field_1352);
                    } else {
                        horizontal = horizontal.method_1029();
                    }
                    player.method_18799(horizontal.method_1021(1.25).method_1031(0.0, 0.25, 0.0));
                    player.field_6037 = true;
                    player.field_13987.method_14364(new class_2743(player));
                }
            }

            this.world.method_8396(null, core.method_24515(), class_3417.field_38830, class_3419.field_15251, 2.6f, 0.75f);
        }

        private void cleanupCoreDefenses() {
            // The cleanup box is 96 blocks wide and deep. Vertically it is asymmetric, 16 below to
            // 32 above the core.
            class_238 box = new class_238(
                    this.coreCenter.method_10263() - 48,
                    this.coreCenter.method_10264() - 16,
                    this.coreCenter.method_10260() - 48,
                    this.coreCenter.method_10263() + 48,
                    this.coreCenter.method_10264() + 32,
                    this.coreCenter.method_10260() + 48
            );
            List<class_1588> defenses = new ArrayList<>();
            this.world.method_47574(
                    class_5575.method_31795(class_1588.class),
                    box,
                    mob -> mob.method_16914() && mob.method_5797().getString().startsWith("CORE Defense"),
                    defenses
            );
            for (class_1588 defense : defenses) {
                defense.method_31472();
            }
        }

        private void spawnWave(class_3222 target, int stage) {
            class_1299<?>[] waveTypes = switch (stage) {
                case 1 -> new class_1299<?>[]{class_1299.field_6051, class_1299.field_6137};
                case 2 -> new class_1299<?>[]{class_1299.field_6051, class_1299.field_6137, class_1299.field_6079, class_1299.field_6071};
                case 3 -> new class_1299<?>[]{class_1299.field_6117, class_1299.field_6105, class_1299.field_6145, class_1299.field_6051};
                default -> new class_1299<?>[]{class_1299.field_6117, class_1299.field_6105, class_1299.field_6145, class_1299.field_6071};
            };

            // Wave size is 4 + 2 * stage, so stage 1 spawns 6 mobs and stage 4 spawns 12.
            int count = 4 + stage * 2;
            for (int i = 0; i < count; i++) {
                // Mob types cycle through the stage's list in order.
                class_1299<?> type = waveTypes[i % waveTypes.length];
                // Every type in the lists must produce this class or the cast fails. A null create
                // is skipped, which makes the wave smaller.
                class_1588 mob = (class_1588) type.method_5883(this.world, class_3730.field_16467);
                if (mob == null) {
                    continue;
                }

                // Spread the wave evenly on a ring around the core
                double angle = Math.PI * 2.0 * i / count;
                // With radius 15 rounded to whole blocks, a 6-mob wave sits at 60-degree steps.
                class_2338 spawn = this.coreCenter.method_10069((int) Math.round(Math.cos(angle) * 15.0), 0, (int) Math.round(Math.sin(angle) * 15.0));
                // Mobs are placed at the core's Y with no ground search.
                int floorY = this.coreCenter.method_10264();
                mob.method_5808(spawn.method_10263() + 0.5, floorY, spawn.method_10260() + 0.5, 0.0f, 0.0f);
                mob.method_5980(target);
                mob.method_5665(class_2561.method_43470("CORE Defense " + stage));
                this.world.method_30736(mob);
            }

            // The warden spawns only once per battle, on the first wave of stage 3 or more.
            // Because of else-if, a stage-4 wave that spawns the warden gets no drones.
            if (stage >= 3 && !this.weakWardenSpawned) {
                this.weakWardenSpawned = true;
                spawnWeakWarden(target);
            } else if (stage >= 4) {
                spawnSecurityAirSupport(target);
            }
        }

        private void spawnSecurityAirSupport(class_3222 target) {
            for (int i = 0; i < 2; i++) {
                SecurityDroneEntity drone = (SecurityDroneEntity) AgenticWindow.SECURITY_DRONE.method_5883(this.world, class_3730.field_16467);
                if (drone == null) {
                    continue;
                }

                class_2338 spawn = this.coreCenter.method_10069(i == 0 ? 12 : -12, 5, i == 0 ? -12 : 12);
                drone.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0f, 0.0f);
                drone.method_5980(target);
                this.world.method_30736(drone);
            }
        }

        private void spawnWeakWarden(class_3222 target) {
            class_1588 warden = (class_1588) class_1299.field_38095.method_5883(this.world, class_3730.field_16467);
            if (warden == null) {
                return;
            }

            warden.method_5665(class_2561.method_43470("CORE Defense: Weakened Warden"));
            // A missing attribute is skipped instead of failing.
            if (warden.method_5996(class_5134.field_23716) != null) {
                warden.method_5996(class_5134.field_23716).method_6192(34.0);
            }
            if (warden.method_5996(class_5134.field_23721) != null) {
                warden.method_5996(class_5134.field_23721).method_6192(4.0);
            }
            // Health is set after the base value is raised, so the warden starts at the new value
            // and not the old one.
            warden.method_6033(34.0f);
            warden.method_6092(new class_1293(class_1294.field_5911, 240 * 20, 9));
            warden.method_6092(new class_1293(class_1294.field_5909, 240 * 20, 1));

            class_2338 spawn = this.coreCenter.method_10069(0, 0, -16);
            warden.method_5808(spawn.method_10263() + 0.5, this.coreCenter.method_10264(), spawn.method_10260() + 0.5, 0.0f, 0.0f);
            warden.method_5980(target);
            this.world.method_30736(warden);
            this.world.method_65096(class_2398.field_38908, spawn.method_10263() + 0.5, this.coreCenter.method_10264() + 1.0, spawn.method_10260() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
            AgenticUnlocks.grant(target, AgenticUnlocks.FACE_WEAK_WARDEN, "faced_weak_warden");
        }

        private void win(class_3222 player) {
            // Resetting ticks lets the victory phase count from zero.
            this.phase = CorePhase.VICTORY;
            this.ticks = 0;
            AgenticUnlocks.grantCoreUnlock(player);
            class_1799 head = new class_1799(AgenticWindow.CORES_HEAD);
            player.method_31548().method_7398(head);
            player.method_6092(new class_1293(class_1294.field_38092, 920, 0));
            player.method_6092(new class_1293(class_1294.field_5906, 480, 0));
            player.method_6092(new class_1293(class_1294.field_5907, 400, 1));
            // An open-arena win gives no book, no teleport, no city record and no security
            // shutdown.
            if (this.openArena) {
                announce(player, "THE CORE collapses in the open and leaves another Core's Head behind.");
            } else {
                class_1799 book = createCoreRecipeBook();
                player.method_31548().method_7398(book);
                // The player is moved 20.5 blocks in +z from the core, one block above the surface
                // height at the core's own column.
                player.method_48105(this.world, this.coreCenter.method_10263() + 0.5,
                        this.world.method_8624(class_2902.class_2903.field_13194, this.coreCenter.method_10263(), this.coreCenter.method_10260()) + 1.0,
                        this.coreCenter.method_10260() + 20.5, Set.of(), player.method_36454(), player.method_36455(), false);
                // Only x and z identify the city. Y is fixed at 0.
                class_2338 cityCenter = new class_2338(this.coreCenter.method_10263(), 0, this.coreCenter.method_10260());
                DESTROYED_CITIES.add(new DestroyedCity(this.world, cityCenter));
                despawnCitySecurity(cityCenter);
                announce(player, "THE CORE is defeated. It dropped The Core's Head; city drones and chieftains are powering down.");
            }
        }

        private void despawnCitySecurity(class_2338 cityCenter) {
            // Security is cleared within 384 blocks horizontally, across the full world height.
            class_238 box = new class_238(
                    cityCenter.method_10263() - 384,
                    this.world.method_31607(),
                    cityCenter.method_10260() - 384,
                    cityCenter.method_10263() + 384,
                    this.world.method_31600(),
                    cityCenter.method_10260() + 384
            );

            List<SecurityDroneEntity> drones = new ArrayList<>();
            this.world.method_47574(class_5575.method_31795(SecurityDroneEntity.class), box, drone -> !drone.method_31481(), drones);
            for (SecurityDroneEntity drone : drones) {
                drone.method_31472();
            }

            List<ChieftainEntity> chieftains = new ArrayList<>();
            this.world.method_47574(class_5575.method_31795(ChieftainEntity.class), box, chieftain -> !chieftain.method_31481(), chieftains);
            for (ChieftainEntity chieftain : chieftains) {
                chieftain.method_31472();
            }
        }

        private void removeTower() {
            // The tower is cleared only from Y 80 upward, over 61 by 61 columns up to the world
            // top. Tower blocks below 80 remain.
            int minY = 80;
            class_2338 min = new class_2338(this.coreCenter.method_10263() - 30, minY, this.coreCenter.method_10260() - 30);
            class_2338 max = new class_2338(this.coreCenter.method_10263() + 30, this.world.method_31600(), this.coreCenter.method_10260() + 30);
            for (class_2338 pos : class_2338.method_10097(min, max)) {
                class_2680 state = this.world.method_8320(pos);
                if (isTowerBlock(state)) {
                    this.world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                }
            }

            class_2338 floorMin = new class_2338(this.coreCenter.method_10263() - 30, minY - 1, this.coreCenter.method_10260() - 30);
            class_2338 floorMax = new class_2338(this.coreCenter.method_10263() + 30, minY - 1, this.coreCenter.method_10260() + 30);
            for (class_2338 pos : class_2338.method_10097(floorMin, floorMax)) {
                // Only positions within a 30-block circle at Y 79 get the dead floor. The square's
                // corners are left unchanged.
                if (pos.method_10262(this.coreCenter.method_33096(minY - 1)) <= 30.0 * 30.0) {
                    this.world.method_8652(pos, AgenticWindow.DEAD_CITY_FLOOR.method_9564(), 3);
                }
            }
            this.world.method_8396(null, this.coreCenter, (class_3414) class_3417.field_15152.comp_349(), class_3419.field_15245, 3.0f, 0.6f);
        }

        private boolean isTowerBlock(class_2680 state) {
            return state.method_27852(class_2246.field_22423)
                    || state.method_27852(class_2246.field_28896)
                    || state.method_27852(class_2246.field_23874)
                    || state.method_27852(class_2246.field_28893)
                    || state.method_27852(class_2246.field_23873)
                    || state.method_27852(AgenticWindow.CORE_BLOCK)
                    || state.method_27852(AgenticWindow.CITY_FOG)
                    || state.method_27852(AgenticWindow.ADVANCED_CITY_FLOOR);
        }

        private void spawnRuinZombies() {
            class_3222 target = this.world.method_8503().method_3760().method_14602(this.starter);
            // Echo mobs spawn only if the starter is online, no deactivated city is near the core,
            // and the starter is within 192 blocks of it.
            if (target == null || isDeactivatedCityNear(this.world, this.coreCenter) || !target.method_24515().method_19771(this.coreCenter, 192.0)) {
                return;
            }

            for (int i = 0; i < 2; i++) {
                class_1299<class_1642> type = class_1299.field_6051;
                class_1642 zombie = type.method_5883(this.world, class_3730.field_16467);
                if (zombie == null) {
                    continue;
                }

                // Positions are relative to the player, not the core, at the player's own Y.
                class_2338 pos = target.method_24515().method_10069(i == 0 ? 18 : -18, 0, i == 0 ? -12 : 12);
                zombie.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0f, 0.0f);
                zombie.method_5980(target);
                zombie.method_5665(class_2561.method_43470("Dead City Echo"));
                this.world.method_30736(zombie);
            }
        }

        private void decomposeStep() {
            // The sampled square grows 2 blocks per step: 70, then 72, and so on.
            int radius = 70 + this.decomposeCursor * 2;
            int yMin = this.world.method_31607();
            int yMax = this.world.method_31600();
            // The vertical band is 70 below to 50 above the core, clamped to the world limits.
            int yLow = Math.max(yMin, this.coreCenter.method_10264() - 70);
            int yHigh = Math.min(yMax, this.coreCenter.method_10264() + 50);
            int diameter = radius * 2 + 1;
            // Keeping height at least 1 prevents floorMod by zero when the band collapses.
            int height = Math.max(1, yHigh - yLow + 1);

            // Sample pseudo-random positions in the growing box; int overflow in the seed is intended
            for (int i = 0; i < 6_000; i++) {
                // Dividing the same seed by 131 and 8191 gives the z and y axes different values
                // from x. With i=0 and cursor=0, the seed is 0, which always samples the square's
                // min corner at yLow.
                int seed = i * 1_103_515_245 + this.decomposeCursor * 73_428_767;
                int x = this.coreCenter.method_10263() - radius + Math.floorMod(seed, diameter);
                int z = this.coreCenter.method_10260() - radius + Math.floorMod(seed / 131, diameter);
                int y = yLow + Math.floorMod(seed / 8191, height);
                class_2338 pos = new class_2338(x, y, z);
                if (this.world.method_8320(pos).method_27852(AgenticWindow.ADVANCED_CITY_FLOOR)) {
                    // Before step 45 floors turn into dead floor, and after that into a different
                    // block.
                    this.world.method_8652(pos, this.decomposeCursor < 45
                            ? AgenticWindow.DEAD_CITY_FLOOR.method_9564()
                            : class_2246.field_10219.method_9564(), 3);
                } else if (this.world.method_8320(pos).method_27852(class_2246.field_10038)
                        || this.world.method_8320(pos).method_27852(class_2246.field_10107)
                        || this.world.method_8320(pos).method_27852(class_2246.field_10172)
                        || this.world.method_8320(pos).method_27852(class_2246.field_10085)
                        || this.world.method_8320(pos).method_27852(class_2246.field_10271)
                        || this.world.method_8320(pos).method_27852(class_2246.field_10458)) {
                    this.world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                }
            }
            // The cursor drives both the growing radius and the change of replacement block.
            this.decomposeCursor++;
        }

    }

    private static final class StationaryCoreBlastState {
        private int cooldownTicks;
        private int chargeTicks;
        private class_243 target;

        private StationaryCoreBlastState(int cooldownTicks) {
            this.cooldownTicks = cooldownTicks;
        }
    }

    private static final class DestroyedCity {
        private final class_3218 world;
        private final class_2338 center;
        private int ticks;
        private boolean deactivated;

        private DestroyedCity(class_3218 world, class_2338 center) {
            this.world = world;
            this.center = center;
        }
    }
}
