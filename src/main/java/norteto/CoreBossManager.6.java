package norteto;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class CoreBossManager {
    /**
     * 2.25 is 1.5 squared, so the tower core may drift up to 1.5 blocks from its anchor before it
     * is snapped back.
     */
    private static final double CORE_ANCHOR_GRACE_RADIUS_SQUARED = 2.25D;

    /**
     * Keyed by CoreBattle identity, since CoreBattle has no equals or hashCode of its own. Each
     * battle keeps its own running total of items eaten while a feed gate is open.
     */
    private static final Map<CoreBattle, Integer> CORE_FEED_TOTALS = new HashMap<>();

    private enum CorePhase {
        SPAWNING,
        FIGHT,
        VICTORY,
        DECOMPOSE
    }

    /**
     * damageUnits runs from 0 to 20, and 20 breaks the core. The player sees integrity as 20 -
     * damageUnits. invincibleTicks counts down once per FIGHT tick, and while it is above zero no
     * hit lands.
     */
    private static final class CoreBattle {
        private final class_3218 world;
        private final class_2338 coreCenter;
        private final UUID starter;
        private final UUID coreEntityUuid;
        private final boolean openArena;
        private final boolean destroyCityAfterVictory;
        /**
         * Starts in FIGHT. tickTowerCoreBirth runs only while phase is SPAWNING.
         */
        private CorePhase phase = CorePhase.FIGHT;
        private int damageUnits;
        private int invincibleTicks;
        private int ticks;
        private int decomposeCursor;
        private int spawnWarmupTicks;
        private int feedScore;
        private int feedRequirement;
        private int tntCooldown = 45;
        private int blockBreakCooldown;

        /**
         * The thresholds 5, 10 and 15 are the quarters of 20. Only the first branch that matches
         * sets a gate, so a hit that goes from 4 to 11 opens the 1200 gate only.
         */
        private void startFeedGateIfQuarterReached(int beforeDamageUnits, class_3222 player, CoreBossEntity core) {
            int requirement = 0;
            if (beforeDamageUnits < 5 && damageUnits >= 5) {
                requirement = 1200;
            } else if (beforeDamageUnits < 10 && damageUnits >= 10) {
                requirement = 7200;
            } else if (beforeDamageUnits < 15 && damageUnits >= 15) {
                requirement = 8400;
            }
            if (requirement <= 0) return;

            feedRequirement = requirement;
            feedScore = 0;
            // Holds the shield for about 536 million ticks. Both hit paths refuse while
            // feedRequirement > 0 or invincibleTicks > 0, so both must drop before the core can be
            // hit again.
            invincibleTicks = Integer.MAX_VALUE / 4;
            if (core != null) core.setShieldTicks(invincibleTicks);

            player.method_7353(class_2561.method_43470("§5THE CORE clamps shut. TNT debris must be eaten before the next health quarter can be broken: 0/" + scaledFeedRequirement() + "."), false);
        }

        /**
         * A plain hostile-mob hit always deals one unit.
         */
        private boolean mobHit(class_1588 attacker, CoreBossEntity core) {
            return mobHit(attacker, core, 1, "hostile mob");
        }

        private boolean mobHit(class_1588 attacker, CoreBossEntity core, int damage, String hitLabel) {
            // Fleeing core mobs, core defenses and the core itself never count as attackers.
            if (phase != CorePhase.FIGHT || feedRequirement > 0 || invincibleTicks > 0 || isFleeingCoreMob(attacker) || isCoreDefense(attacker)) return false;
            if (attacker == core) return false;

            int before = damageUnits;
            // Damage below 1 still counts as one unit. The total is capped at 20.
            int appliedDamage = Math.max(1, damage);
            damageUnits = Math.min(20, damageUnits + appliedDamage);
            // 100 ticks of shield after every hit that lands.
            invincibleTicks = 100;
            core.setShieldTicks(invincibleTicks);
            core.setDamageUnits(damageUnits);
            world.method_65096(class_2398.field_11205, attacker.method_23317(), attacker.method_23318() + 0.7D, attacker.method_23321(), 12, 0.35D, 0.35D, 0.35D, 0.1D);
            world.method_65096(class_2398.field_38908, core.method_23317(), core.method_23318() + 1.0D, core.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            world.method_8396(null, core.method_24515(), class_3417.field_14688, class_3419.field_15251, 1.4F, 0.62F);

            class_3222 player = world.method_8503().method_3760().method_14602(starter);
            if (damageUnits >= 20) {
                core.method_31472();
                if (player != null && player.method_51469() == world) {
                    player.method_6092(new class_1293(class_1294.field_5907, 240, 1));
                    player.method_7353(class_2561.method_43470("§6A hostile mob lands the final crack in THE CORE. Even monsters feared the reactor."), false);
                    win(player);
                } else {
                    phase = CorePhase.VICTORY;
                    ticks = 0;
                    cleanupCoreDefenses();
                }
            } else if (player != null && player.method_51469() == world) {
                startFeedGateIfQuarterReached(before, player, core);
                // Wave size is (damageUnits + 4) / 5, kept between 1 and 4. For example, 1 gives
                // 1, 6 gives 2, 11 gives 3, and 16 to 19 give 4.
                spawnWave(player, Math.max(1, Math.min(4, (damageUnits + 4) / 5)));
                player.method_7353(class_2561.method_43470("§6A " + hitLabel + " chips THE CORE while it is vulnerable. Reactor integrity: " + (20 - damageUnits) + "/20."), false);
            }
            return true;
        }

        /**
         * Same rules as mobHit, but no attacker is checked.
         */
        private boolean worldHit(CoreBossEntity core, int damage, String hitLabel) {
            if (phase != CorePhase.FIGHT || feedRequirement > 0 || invincibleTicks > 0) return false;
            int before = damageUnits;
            int appliedDamage = Math.max(1, damage);
            damageUnits = Math.min(20, damageUnits + appliedDamage);
            invincibleTicks = 100;
            core.setShieldTicks(invincibleTicks);
            core.setDamageUnits(damageUnits);
            world.method_65096(class_2398.field_29644, core.method_23317(), core.method_23318() + 1.4D, core.method_23321(), 32, 1.4D, 1.1D, 1.4D, 0.16D);
            world.method_65096(class_2398.field_38908, core.method_23317(), core.method_23318() + 1.0D, core.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            world.method_8396(null, core.method_24515(), class_3417.field_14688, class_3419.field_15251, 1.5F, 0.7F);

            class_3222 player = world.method_8503().method_3760().method_14602(starter);
            if (damageUnits >= 20) {
                core.method_31472();
                if (player != null && player.method_51469() == world) {
                    player.method_6092(new class_1293(class_1294.field_5907, 240, 1));
                    player.method_7353(class_2561.method_43470("§6" + hitLabel + " lands the final crack in THE CORE."), false);
                    win(player);
                } else {
                    phase = CorePhase.VICTORY;
                    ticks = 0;
                    cleanupCoreDefenses();
                }
            } else if (player != null && player.method_51469() == world) {
                startFeedGateIfQuarterReached(before, player, core);
                spawnWave(player, Math.max(1, Math.min(4, (damageUnits + 4) / 5)));
                player.method_7353(class_2561.method_43470("§6" + hitLabel + " cracks THE CORE while it is vulnerable. Reactor integrity: " + (20 - damageUnits) + "/20."), false);
            }
            return true;
        }

        private void spawnRespawnEntrance(class_3222 player) {
            world.method_65096(class_2398.field_11221, coreCenter.method_10263() + 0.5D, coreCenter.method_10264() + 1.0D, coreCenter.method_10260() + 0.5D, 2, 0.0D, 0.0D, 0.0D, 0.0D);
            world.method_65096(class_2398.field_11216, coreCenter.method_10263() + 0.5D, coreCenter.method_10264() + 1.2D, coreCenter.method_10260() + 0.5D, 120, 4.0D, 2.5D, 4.0D, 0.05D);
            world.method_65096(class_2398.field_23190, coreCenter.method_10263() + 0.5D, coreCenter.method_10264() + 1.0D, coreCenter.method_10260() + 0.5D, 150, 5.0D, 3.0D, 5.0D, 0.12D);
            world.method_8396(null, coreCenter, class_3417.field_14773, class_3419.field_15251, 3.0F, 1.4F);
            spawnWave(player, 2);
        }

        /**
         * The main hand wins if both hands hold the rod. If neither does, the shared empty stack
         * is returned.
         */
        private class_1799 getSeveranceStack(class_3222 player) {
            class_1799 main = player.method_6047();
            if (main.method_31574(AgenticWindow.CORE_SEVERANCE_ROD)) return main;
            class_1799 off = player.method_6079();
            return off.method_31574(AgenticWindow.CORE_SEVERANCE_ROD) ? off : class_1799.field_8037;
        }

        /**
         * Returns false once the battle is over.
         */
        private boolean tick() {
            ticks++;
            if (phase == CorePhase.SPAWNING) return tickTowerCoreBirth();
            if (phase == CorePhase.FIGHT) {
                if (invincibleTicks > 0) {
                    invincibleTicks--;
                    // Pulses each time the remaining shield is a multiple of 20. Pitch is 0.45 +
                    // (ticks % 80) * 0.01, so 0.45, 0.65, 0.85 or 1.05.
                    if (invincibleTicks % 20 == 0) {
                        world.method_65096(class_2398.field_11214, coreCenter.method_10263() + 0.5D, coreCenter.method_10264(), coreCenter.method_10260() + 0.5D, 20, 2.5D, 2.5D, 2.5D, 0.05D);
                        world.method_8396(null, coreCenter, class_3417.field_26980, class_3419.field_15251, 0.8F, 0.45F + (invincibleTicks % 80) * 0.01F);
                    }
                }
                if (coreEntityUuid != null) {
                    class_1297 entity = world.method_66347(coreEntityUuid);
                    if (entity instanceof CoreBossEntity core) {
                        // Shield and damage are pushed to the entity only every 40 ticks. The
                        // local counters are the ones that count.
                        if (ticks % 40 == 0) {
                            core.setShieldTicks(invincibleTicks);
                            core.setDamageUnits(damageUnits);
                        }
                        tickOpenArenaEasterEggs(core);
                        tickOpenArenaSecuritySpawns(core);
                        forceGroundedFleeingMobs(this, core);
                        stabilizeWeakWardens(core);
                        tickTntFeeding(core);
                        visualizeInvisibleCoreTnt(this, core);
                        tickBalancedMobileCore(this, core);
                        anchorEarlyTowerCore(core);
                        destroyBlocksAroundOpenCore(core);
                    }
                }
            } else if (phase == CorePhase.VICTORY) {
                // An open-arena fight that spares the city ends 80 ticks after victory. Every
                // other fight tears down the tower and then decomposes.
                if (openArena && !destroyCityAfterVictory && ticks > 80) {
                    cleanupCoreDefenses();
                    return false;
                }
                if (ticks > 80) {
                    phase = CorePhase.DECOMPOSE;
                    ticks = 0;
                    removeTower();
                }
            } else if (phase == CorePhase.DECOMPOSE) {
                if (ticks % 20 == 0) {
                    decomposeStep();
                    spawnRuinZombies();
                }
                // Decomposition steps every 20 ticks until decomposeCursor reaches 110.
                return decomposeCursor < 110;
            }
            return true;
        }

        private void anchorEarlyTowerCore(CoreBossEntity core) {
            // Only the tower core is anchored, and only until it has taken half its damage (10
            // units).
            if (!destroyCityAfterVictory || damageUnits >= 10 || phase != CorePhase.FIGHT) return;
            double anchorX = coreCenter.method_10263() + 0.5D;
            double anchorY = coreCenter.method_10264();
            double anchorZ = coreCenter.method_10260() + 0.5D;
            double dx = core.method_23317() - anchorX;
            double dy = core.method_23318() - anchorY;
            double dz = core.method_23321() - anchorZ;
            if (dx * dx + dy * dy + dz * dz > CORE_ANCHOR_GRACE_RADIUS_SQUARED) {
                core.method_5808(anchorX, anchorY, anchorZ, core.method_36454(), core.method_36455());
                core.method_18800(0.0D, 0.0D, 0.0D);
                world.method_65096(class_2398.field_23190, anchorX, anchorY + 1.2D, anchorZ, 28, 0.45D, 0.8D, 0.45D, 0.03D);
                return;
            }
            // Every 40 ticks the core is nudged onto a 0.18-block circle around the anchor. The
            // angle moves 1.6 radians per nudge.
            if (ticks % 40 == 0) {
                double phaseOffset = ticks * 0.04D;
                core.method_5808(anchorX + Math.sin(phaseOffset) * 0.18D, anchorY, anchorZ + Math.cos(phaseOffset) * 0.18D, core.method_36454(), core.method_36455());
                core.method_18800(0.0D, 0.0D, 0.0D);
            }
        }

        /**
         * Clears a corridor 3 wide, 3 tall and 5 steps long that leads horizontally away from the
         * core, with at most 28 blocks removed.
         */
        private void clearInitialBlastEscape(class_3222 player) {
            class_243 away = player.method_19538().method_1020(class_243.method_24953(coreCenter));
            // A player standing on the core center gets +Z as the escape direction.
            if (away.method_1027() < 0.01D) away = new class_243(0.0D, 0.0D, 1.0D);
            away = new class_243(away.field_1352, 0.0D, away.field_1350).method_1029();
            class_2338 feet = player.method_24515();
            int cleared = 0;
            for (int step = 0; step <= 4; step++) {
                class_2338 column = feet.method_10069((int) Math.round(away.field_1352 * step), 0, (int) Math.round(away.field_1350 * step));
                for (int y = 0; y <= 2; y++) {
                    for (int side = -1; side <= 1; side++) {
                        // (-z, x) is perpendicular to the escape direction, which makes the
                        // corridor three columns wide.
                        class_2338 pos = column.method_10069((int) Math.round(-away.field_1350 * side), y, (int) Math.round(away.field_1352 * side));
                        class_2680 state = world.method_8320(pos);
                        if (!canBlastClearNearPlayer(state)) continue;
                        world.method_20290(2001, pos, class_2248.method_9507(state));
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                        if (++cleared >= 28) return;
                    }
                }
            }
        }

        /**
         * Air, two vanilla blocks, the core block, the pathway director and any block with
         * negative hardness are never cleared.
         */
        private boolean canBlastClearNearPlayer(class_2680 state) {
            return !state.method_26215()
                    && !state.method_27852(class_2246.field_9987)
                    && !state.method_27852(class_2246.field_10499)
                    && !state.method_27852(AgenticWindow.CORE_BLOCK)
                    && !state.method_27852(AgenticWindow.PATHWAY_DIRECTOR)
                    && state.method_26214(world, class_2338.field_10980) >= 0.0F;
        }

        private void destroyBlocksAroundOpenCore(CoreBossEntity core) {
            if (!openArena || phase != CorePhase.FIGHT) return;
            // A cooldown of 12 means blocks break on every 13th FIGHT tick.
            if (blockBreakCooldown > 0) {
                blockBreakCooldown--;
                return;
            }
            blockBreakCooldown = 12;

            int broken = 0;
            class_2338 center = core.method_24515();
            // The box is 5×5 around the core, from one below to three above it: 125 positions,
            // with at most 10 broken per burst.
            for (class_2338 pos : class_2338.method_10097(center.method_10069(-2, -1, -2), center.method_10069(2, 3, 2))) {
                class_2680 state = world.method_8320(pos);
                if (!canOpenCoreBreak(state, pos)) continue;
                world.method_20290(2001, pos, class_2248.method_9507(state));
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                if (++broken >= 10) break;
            }
            if (broken > 0) {
                world.method_8396(null, center, class_3417.field_15236, class_3419.field_15251, 1.4F, 0.65F);
                world.method_65096(class_2398.field_11205, core.method_23317(), core.method_23318() + 1.4D, core.method_23321(), 18, 1.4D, 1.0D, 1.4D, 0.08D);
            }
        }

        private boolean canOpenCoreBreak(class_2680 state, class_2338 pos) {
            return !state.method_26215()
                    && !state.method_27852(class_2246.field_9987)
                    && !state.method_27852(AgenticWindow.CORE_BLOCK)
                    && !state.method_27852(AgenticWindow.CITY_FOG)
                    && state.method_26214(world, pos) >= 0.0F;
        }

        private boolean tickTowerCoreBirth() {
            // With no core entity there is nothing to assemble, so the battle goes straight to
            // FIGHT.
            if (coreEntityUuid == null) {
                phase = CorePhase.FIGHT;
                return true;
            }
            class_1297 entity = world.method_66347(coreEntityUuid);
            // A missing or removed core ends the battle.
            if (!(entity instanceof CoreBossEntity core) || core.method_31481()) return false;

            spawnWarmupTicks--;
            // Health grows with the warmup. With 75 ticks left, progress is 0.5 and health is half
            // of max, never below 1.
            float progress = Math.max(0.0F, Math.min(1.0F, (150.0F - spawnWarmupTicks) / 150.0F));
            core.method_6033(Math.max(1.0F, core.method_6063() * progress));
            core.method_6875(0);
            core.setShieldTicks(20);
            core.setDamageUnits(0);
            world.method_65096(class_2398.field_29644, core.method_23317(), core.method_23318() + 1.5D, core.method_23321(), 10, 1.8D, 1.4D, 1.8D, 0.08D);
            world.method_65096(class_2398.field_23190, core.method_23317(), core.method_23318() + 1.0D, core.method_23321(), 18, 2.2D, 1.6D, 2.2D, 0.12D);
            // Every 30 warmup ticks the starter is blasted and launched horizontally away at 1.85,
            // plus 0.85 upward.
            if (spawnWarmupTicks % 30 == 0) {
                world.method_8396(null, core.method_24515(), class_3417.field_14792, class_3419.field_15251, 1.5F, 0.55F + progress * 0.4F);
                class_3222 player = world.method_8503().method_3760().method_14602(starter);
                if (player != null && player.method_51469() == world) {
                    blastPlayerAway(player);
                    class_243 launch = player.method_19538().method_1020(core.method_19538());
                    // A player exactly on the core is launched along +X.
                    if (launch.method_1027() < 0.01D) launch = new class_243(1.0D, 0.0D, 0.0D);
                    launch = new class_243(launch.field_1352, 0.0D, launch.field_1350).method_1029();
                    player.method_60491(launch.method_1021(1.85D).method_1031(0.0D, 0.85D, 0.0D));
                    player.field_6037 = true;
                    // Sends the new velocity to the client so the launch shows up.
                    player.field_13987.method_14364(new class_2743(player));
                    player.method_6092(new class_1293(class_1294.field_5906, 900, 2));
                    player.method_6092(new class_1293(class_1294.field_5907, 160, 4));
                }
            }
            if (spawnWarmupTicks > 0) return true;

            // Once warmup reaches 0, a 4.5-power blast at the core opens the fight at full health
            // with no shield.
            world.method_8537(core, core.method_23317(), core.method_23318() + 1.0D, core.method_23321(), 4.5F, true, class_1937.class_7867.field_40890);
            phase = CorePhase.FIGHT;
            ticks = 0;
            invincibleTicks = 0;
            core.setShieldTicks(0);
            core.method_6033(core.method_6063());
            class_3222 player = world.method_8503().method_3760().method_14602(starter);
            if (player != null && player.method_51469() == world) {
                announce(player, "THE CORE finishes assembling, detonates the tower crown, and becomes vulnerable.");
            }
            return true;
        }

        private void tickTntFeeding(CoreBossEntity core) {
            if (phase != CorePhase.FIGHT || core.method_31481()) return;
            // This also catches a score that reached the requirement without any new item this
            // tick.
            if (feedRequirement > 0 && feedScore >= scaledFeedRequirement()) {
                int completed = scaledFeedRequirement();
                completeFeedGate(this);
                class_3222 player = world.method_8503().method_3760().method_14602(starter);
                if (player != null && player.method_51469() == world) {
                    announce(player, "THE CORE has eaten " + completed + " explosion fragments. Its shield opens again.");
                }
            }

            if (--tntCooldown <= 0) {
                // TNT is fired every 52 ticks while a gate is open and every 95 ticks otherwise.
                // The first shot comes after 45.
                tntCooldown = feedRequirement > 0 ? 52 : 95;
                shootTntBlock(core);
            }
            feedNearbyExplosionItems(core);
        }

        private int scaledFeedRequirement() {
            // Keeps a negative requirement at 0. No scaling is applied.
            return Math.max(0, feedRequirement);
        }

        private void shootTntBlock(CoreBossEntity core) {
            class_3222 target = world.method_8503().method_3760().method_14602(starter);
            class_243 start = core.method_33571().method_1031(0.0D, 0.4D, 0.0D);
            class_243 destination;
            if (target != null && target.method_51469() == world) {
                // Aims at a random point within 4 blocks of the starter horizontally. With no
                // starter, it aims within 8 whole blocks of the core center.
                destination = target.method_19538().method_1031((world.field_9229.method_43058() - 0.5D) * 8.0D, 0.4D, (world.field_9229.method_43058() - 0.5D) * 8.0D);
            } else {
                destination = class_243.method_24953(coreCenter).method_1031(world.field_9229.method_39332(-8, 8), 0.0D, world.field_9229.method_39332(-8, 8));
            }

            // Speed 0.72 toward the target, plus 0.18 lift so the TNT arcs.
            class_243 velocity = destination.method_1020(start).method_1029().method_1021(0.72D).method_1031(0.0D, 0.18D, 0.0D);
            class_1541 tnt = new class_1541(world, start.field_1352, start.field_1351, start.field_1350, core);
            tnt.method_6967(45);
            tnt.method_18799(velocity);
            world.method_8649(tnt);
            world.method_65096(class_2398.field_11240, start.field_1352, start.field_1351, start.field_1350, 20, 0.5D, 0.5D, 0.5D, 0.06D);
            world.method_8396(null, core.method_24515(), class_3417.field_15231, class_3419.field_15251, 1.6F, 0.62F);
        }

        private void feedNearbyExplosionItems(CoreBossEntity core) {
            // The box is centered on coreCenter, not on the core's current position. It reaches 58
            // blocks out in an open arena, 34 in a tower, and 24 vertically.
            class_238 box = new class_238(coreCenter).method_1009(openArena ? 58.0D : 34.0D, 24.0D, openArena ? 58.0D : 34.0D);
            // Any live item entity with a nonempty stack is pulled in and eaten.
            List<class_1542> items = world.method_8390(class_1542.class, box, candidate -> candidate.method_5805() && !candidate.method_6983().method_7960());
            int consumedThisTick = 0;
            for (class_1542 item : items) {
                class_243 toCore = core.method_33571().method_1020(item.method_19538());
                // 1.4 is the squared distance, so items within about 1.18 blocks of the core's
                // eyes are eaten.
                if (toCore.method_1027() > 1.4D) {
                    item.method_18799(toCore.method_1029().method_1021(0.42D).method_1031(0.0D, 0.1D, 0.0D));
                    item.field_6037 = true;
                    if (world.field_9229.method_43048(3) == 0) world.method_65096(class_2398.field_29644, item.method_23317(), item.method_23318() + 0.2D, item.method_23321(), 2, 0.1D, 0.1D, 0.1D, 0.01D);
                    continue;
                }

                class_1799 stack = item.method_6983();
                // Each item entity loses one item per tick, however large its stack.
                int visibleFragments = 1;
                stack.method_7934(visibleFragments);
                if (stack.method_7960()) item.method_31472();
                else item.method_6979(stack);

                // Items are still eaten with no gate open, but only gated feeding adds to the
                // score.
                if (feedRequirement > 0) {
                    feedScore += visibleFragments;
                    consumedThisTick += visibleFragments;
                } else {
                    consumedThisTick += visibleFragments;
                }
            }
            if (consumedThisTick <= 0) return;

            if (feedRequirement > 0) {
                CORE_FEED_TOTALS.merge(this, consumedThisTick, Integer::sum);
                updateCoreGrowthFromFeeding(this);
            }
            // The particle count grows with items eaten, capped at 30.
            world.method_65096(class_2398.field_38002, core.method_23317(), core.method_23318() + 1.5D, core.method_23321(), Math.min(30, 4 + consumedThisTick), 1.0D, 0.8D, 1.0D, 0.05D);
            // Progress goes to the action bar at most once every 20 ticks, and only on ticks when
            // something was eaten.
            if (feedRequirement > 0 && ticks % 20 == 0) {
                class_3222 player = world.method_8503().method_3760().method_14602(starter);
                if (player != null && player.method_51469() == world) {
                    player.method_7353(class_2561.method_43470("§5CORE FEED: " + feedScore + "/" + scaledFeedRequirement() + " TNT-scattered fragments eaten."), true);
                }
            }
            // Checked again here so the gate opens on the same tick the last item is eaten.
            if (feedRequirement > 0 && feedScore >= scaledFeedRequirement()) {
                int completed = scaledFeedRequirement();
                completeFeedGate(this);
                class_3222 player = world.method_8503().method_3760().method_14602(starter);
                if (player != null && player.method_51469() == world) {
                    announce(player, "THE CORE has eaten " + completed + " explosion fragments. Its shield opens again.");
                }
            }
        }

    }
}
