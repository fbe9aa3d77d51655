package norteto;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1588;
import net.minecraft.class_1628;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_4050;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_7260;

/**
 * Drives the CORE boss fight around a fixed center block. Every periodic effect below is gated on
 * the `ticks`, cooldown or counter values kept in each CoreBattle.
 */
public final class CoreBossManager {

    /**
     * Of these phases, only FIGHT is tested in this class. The open-arena spawns and mob effects
     * run only while the phase is FIGHT.
     */
    private enum CorePhase {
        SPAWNING,
        FIGHT,
        VICTORY,
        DECOMPOSE
    }

    /**
     * State for one fight: the world, the center block, the starting player's UUID and whether the
     * arena is open. `ticks` is the clock that every modulo check below reads.
     */
    private static final class CoreBattle {
        private final class_3218 world;
        private final class_2338 coreCenter;
        private final UUID starter;
        private final boolean openArena;
        /**
         * A battle begins in FIGHT rather than SPAWNING, so the open-arena logic is live from the
         * first tick.
         */
        private CorePhase phase = CorePhase.FIGHT;

        private int damageUnits;
        private int invincibleTicks;
        private int ticks;

        /**
         * The first charge starts on the 131st idle call of tickCleanSonicTelegraph. After that
         * the cooldown is reset to 145, which gives 146 idle calls between charges.
         */
        private int sonicBlastCooldown = 130;
        private int sonicChargeTicks;
        private class_243 sonicOrigin;
        private class_243 sonicDirection;
        private int easterEggTicks;
        /**
         * The first security spawn check passes after 60 calls. Later waits are 150 plus a random
         * value from method_43048(90).
         */
        private int openArenaSecurityCooldown = 60;

        /**
         * Runs only in an open arena and only on even ticks. Path goals are refreshed every 10
         * ticks.
         */
        private void forceFastFleeingMobs(CoreBossEntity core) {
            if (!openArena || ticks % 2 != 0) {
                return;
            }

            class_238 box = new class_238(this.coreCenter).method_1009(160.0D, 48.0D, 160.0D);
            for (class_1308 mob : this.world.method_8390(class_1308.class, box,
                    candidate -> candidate.method_5805() && candidate != core
                            && !isCoreDefense(candidate) && isFleeingCoreMob(candidate))) {
                class_243 away = mob.method_19538().method_1020(core.method_19538());
                if (away.method_1027() < 0.01D) {
                    away = new class_243(this.world.field_9229.method_43058() - 0.5D,
                            0.0D, this.world.field_9229.method_43058() - 0.5D);
                }
                // The Y component is dropped before normalizing, so the push stays level and its
                // length equals sprintSpeed.
                away = new class_243(away.field_1352, 0.0D, away.field_1350).method_1029();

                // class_1646 mobs get the smaller push, 0.58 versus 0.72.
                double sprintSpeed = mob instanceof class_1646 ? 0.58D : 0.72D;
                mob.method_5980(null);
                mob.method_5942().method_6340();
                mob.method_5728(true);
                mob.method_6092(new class_1293(class_1294.field_5904, 25, 4, false, false));
                mob.method_18799(away.method_1021(sprintSpeed).method_1031(0.0D,
                        mob.method_24828() ? 0.08D : 0.0D, 0.0D));
                mob.field_6037 = true;

                // The new path goal lies 24 blocks along the away direction. For example, away
                // (0.6, 0, 0.8) gives an offset of (14, 0, 19) from the mob's block.
                if (ticks % 10 == 0) {
                    class_2338 far = mob.method_24515().method_10069(
                            (int) Math.round(away.field_1352 * 24.0D),
                            0,
                            (int) Math.round(away.field_1350 * 24.0D));
                    mob.method_5942().method_6337(far.method_10263() + 0.5D, mob.method_23318(),
                            far.method_10260() + 0.5D, 1.85D);
                }
            }
        }

        /**
         * Stays idle until damageUnits reaches 10, and needs the starting player online in this
         * same world. The sonic attack advances only while both hold.
         */
        private void tickMobileCore(CoreBossEntity core) {
            if (this.damageUnits < 10) {
                return;
            }

            class_3222 target = this.world.method_8503().method_3760().method_14602(this.starter);
            if (target == null || target.method_51469() != this.world) {
                return;
            }

            // The core alternates every 80 ticks: ticks 0–79 charge toward the player, 80–159 back
            // away, and so on.
            boolean chargeState = ((this.ticks / 80) % 2) == 0;
            class_243 current = core.method_19538();
            class_243 toPlayer = target.method_33571().method_1020(current);
            class_243 horizontal = new class_243(toPlayer.field_1352, 0.0D, toPlayer.field_1350);
            // Horizontal movement is skipped when the player is straight above or below. Particles
            // and the sonic attack still run.
            if (horizontal.method_1027() > 0.001D) {
                class_243 direction = horizontal.method_1029();
                if (!chargeState) {
                    direction = direction.method_1021(-1.0D);
                }

                double speed = chargeState ? 0.30D : 0.24D;
                double preferredY = chargeState ? target.method_23318() + 0.25D : target.method_23318() + 1.15D;
                double nextX = current.field_1352 + direction.field_1352 * speed;
                // The vertical step is capped at 0.18 per call. A core 1 block above preferredY
                // drops by 0.18, not by 1.
                double nextY = current.field_1351 + Math.max(-0.18D, Math.min(0.18D, preferredY - current.field_1351));
                double nextZ = current.field_1350 + direction.field_1350 * speed;

                // The clamp runs after the step, so the core never leaves a square of half-width
                // 42 (open) or 20 blocks around the center. Y stays between center−2 and
                // center+5.5 (open) or +1.6.
                int arenaRadius = openArena ? 42 : 20;
                double minY = this.coreCenter.method_10264() - 2.0D;
                double maxY = this.coreCenter.method_10264() + (openArena ? 5.5D : 1.6D);
                nextX = Math.max(this.coreCenter.method_10263() - arenaRadius, Math.min(this.coreCenter.method_10263() + arenaRadius, nextX));
                nextY = Math.max(minY, Math.min(maxY, nextY));
                nextZ = Math.max(this.coreCenter.method_10260() - arenaRadius, Math.min(this.coreCenter.method_10260() + arenaRadius, nextZ));

                // atan2(z, x) is measured from +X, and 90° is subtracted for the game's yaw zero.
                // A player due +Z gives yaw 0.
                float yaw = (float) (Math.toDegrees(Math.atan2(toPlayer.field_1350, toPlayer.field_1352)) - 90.0D);
                core.method_5808(nextX, nextY, nextZ, yaw, 0.0F);
                core.method_18800(0.0D, 0.0D, 0.0D);
            }

            this.world.method_65096(chargeState ? class_2398.field_29644 : class_2398.field_11204,
                    core.method_23317(), core.method_23318() + 1.2D, core.method_23321(), 2, 0.8D, 0.5D, 0.8D, 0.01D);

            tickCleanSonicTelegraph(core, target);
        }

        /**
         * A three-stage cycle: the cooldown counts down, then a 34-call charge draws the telegraph
         * line, then the blast fires on the 34th call. The call that starts a charge also draws
         * its first frame.
         */
        private void tickCleanSonicTelegraph(CoreBossEntity core, class_3222 target) {
            if (this.sonicChargeTicks <= 0) {
                // This is a post-decrement, so the charge starts on the call where the cooldown is
                // already 0. The cooldown then holds −1 until it is reset just below.
                if (this.sonicBlastCooldown-- > 0) {
                    return;
                }

                this.sonicOrigin = core.method_33571().method_1031(0.0D, -0.2D, 0.0D);
                class_243 aim = target.method_33571().method_1020(this.sonicOrigin);
                // When the target sits at the origin, the aim falls back to the core's own facing.
                this.sonicDirection = aim.method_1027() < 0.01D
                        ? class_243.method_1030(0.0F, core.method_36454()).method_1029()
                        : aim.method_1029();
                this.sonicChargeTicks = 34;
                this.sonicBlastCooldown = 145;
                this.world.method_8396(null, core.method_24515(), class_3417.field_38831,
                        class_3419.field_15251, 2.0F, 0.8F);
            }

            // If the beam state was cleared while charge ticks remain, the charge is dropped and
            // the cycle returns to cooldown.
            if (this.sonicOrigin == null || this.sonicDirection == null) {
                this.sonicChargeTicks = 0;
                return;
            }

            // The telegraph widens from 0.10 on the first frame to 0.10 + 33 × 0.018 = 0.694 on
            // the last.
            double width = 0.10D + (34 - this.sonicChargeTicks) * 0.018D;
            // The preview line runs 22 × 0.85 ≈ 18.7 blocks, shorter than the 24-block hit range.
            for (int i = 1; i <= 22; i++) {
                class_243 point = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(i * 0.85D));
                this.world.method_65096(class_2398.field_11207, point.field_1352, point.field_1351,
                        point.field_1350, 1, width, width, width, 0.004D);
                if (i % 3 == 0) {
                    this.world.method_65096(class_2398.field_29644, point.field_1352, point.field_1351,
                            point.field_1350, 1, width * 1.6D, width * 1.6D, width * 1.6D, 0.01D);
                }
            }
            this.world.method_65096(class_2398.field_28479, this.sonicOrigin.field_1352, this.sonicOrigin.field_1351,
                    this.sonicOrigin.field_1350, 6, 0.55D, 0.55D, 0.55D, 0.02D);

            if (--this.sonicChargeTicks > 0) {
                return;
            }

            this.world.method_8396(null, core.method_24515(), class_3417.field_38830,
                    class_3419.field_15251, 2.5F, 1.0F);
            for (int i = 1; i <= 24; i++) {
                class_243 point = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(i * 0.9D));
                this.world.method_65096(class_2398.field_38908, point.field_1352, point.field_1351,
                        point.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }

            // The box only pre-filters candidates. The real hit test is a cylinder: the projection
            // must fall between 0 and 24 along the beam, and the side offset must be at most 1.65.
            class_238 beamBox = new class_238(this.sonicOrigin,
                    this.sonicOrigin.method_1019(this.sonicDirection.method_1021(24.0D))).method_1014(2.0D);
            for (class_1309 victim : this.world.method_8390(class_1309.class, beamBox,
                    entity -> entity.method_5805() && entity != core && !isCoreDefense(entity))) {
                class_243 fromOrigin = victim.method_33571().method_1020(this.sonicOrigin);
                double along = fromOrigin.method_1026(this.sonicDirection);
                if (along < 0.0D || along > 24.0D) {
                    continue;
                }
                double sideDistance = fromOrigin.method_1020(this.sonicDirection.method_1021(along)).method_1033();
                if (sideDistance <= 1.65D) {
                    // Deals 9 damage in an open arena and 7 otherwise. The knockback is 1.1 along
                    // the beam plus 0.25 upward.
                    victim.method_64397(this.world, this.world.method_48963().method_48821(core),
                            this.openArena ? 9.0F : 7.0F);
                    victim.method_60491(this.sonicDirection.method_1021(1.1D).method_1031(0.0D, 0.25D, 0.0D));
                    victim.field_6037 = true;
                }
            }
            // Clearing the origin and direction returns the next call to the cooldown branch.
            this.sonicOrigin = null;
            this.sonicDirection = null;
        }

        /**
         * Tops up the defenders near the core. This needs an open arena, the FIGHT phase and a
         * core that has not been removed.
         */
        private void tickOpenArenaSecuritySpawns(CoreBossEntity core) {
            if (!this.openArena || this.phase != CorePhase.FIGHT || core.method_31481()) {
                return;
            }
            if (this.openArenaSecurityCooldown-- > 0) {
                return;
            }
            this.openArenaSecurityCooldown = 150 + this.world.field_9229.method_43048(90);

            class_238 box = new class_238(this.coreCenter).method_1009(44.0D, 18.0D, 44.0D);
            // Only living entities whose name starts with "CORE Defense" count. Spawn points stay
            // within radius 20 and center+11 in height, which is inside this 44/18 box, so new
            // spawns are counted on the next check.
            int drones = this.world.method_8390(SecurityDroneEntity.class, box, entity -> entity.method_5805() && isCoreDefense(entity)).size();
            int chieftains = this.world.method_8390(ChieftainEntity.class, box, entity -> entity.method_5805() && isCoreDefense(entity)).size();
            // At most one drone and one chieftain are added per cycle.
            if (drones < 5) {
                spawnOpenArenaDrone();
            }
            // A chieftain is added only after tick 220, while fewer than 2 exist, and then with a
            // 42% chance.
            if (this.ticks > 220 && chieftains < 2 && this.world.field_9229.method_43057() < 0.42F) {
                spawnOpenArenaChieftain();
            }
        }

        private void spawnOpenArenaDrone() {
            SecurityDroneEntity drone = AgenticWindow.SECURITY_DRONE.method_5883(this.world, class_3730.field_16467);
            if (drone == null) {
                return;
            }

            class_243 pos = randomDefenseSpawn(5.0D, 11.0D, 4.0D);
            drone.method_5808(pos.field_1352, pos.field_1351, pos.field_1350,
                    this.world.field_9229.method_43057() * 360.0F, 0.0F);
            // isCoreDefense keys on this name prefix. Changing it would turn the drones into beam
            // victims and stop them from being retargeted.
            drone.method_5665(class_2561.method_43470("CORE Defense Drone"));
            drone.method_5971();
            this.world.method_8649(drone);
            this.world.method_65096(class_2398.field_29644, pos.field_1352, pos.field_1351,
                    pos.field_1350, 18, 0.45D, 0.45D, 0.45D, 0.04D);
        }

        private void spawnOpenArenaChieftain() {
            ChieftainEntity chieftain = AgenticWindow.CHIEFTAIN.method_5883(this.world, class_3730.field_16467);
            if (chieftain == null) {
                return;
            }

            class_243 pos = randomDefenseSpawn(12.0D, 20.0D, 8.0D);
            chieftain.method_5808(pos.field_1352, pos.field_1351, pos.field_1350,
                    this.world.field_9229.method_43057() * 360.0F, 0.0F);
            // The same "CORE Defense" prefix as the drone name; isCoreDefense depends on it.
            chieftain.method_5665(class_2561.method_43470("CORE Defense Chieftain"));
            chieftain.method_5971();
            this.world.method_8649(chieftain);
            this.world.method_65096(class_2398.field_22246, pos.field_1352, pos.field_1351,
                    pos.field_1350, 28, 1.1D, 0.8D, 1.1D, 0.04D);
        }

        /**
         * Picks a point in a ring around the center. Angle and radius are both uniform, so points
         * near minRadius come out denser per area. Y is center + yOffset + 0–3, kept between world
         * bottom + 4 and top − 6.
         */
        private class_243 randomDefenseSpawn(double minRadius, double maxRadius, double yOffset) {
            double angle = this.world.field_9229.method_43058() * Math.PI * 2.0D;
            double radius = minRadius + this.world.field_9229.method_43058() * (maxRadius - minRadius);
            double x = this.coreCenter.method_10263() + 0.5D + Math.cos(angle) * radius;
            double z = this.coreCenter.method_10260() + 0.5D + Math.sin(angle) * radius;
            double y = Math.max(this.world.method_31607() + 4, Math.min(this.world.method_31600() - 6,
                    this.coreCenter.method_10264() + yOffset + this.world.field_9229.method_43058() * 3.0D));
            return new class_243(x, y, z);
        }

        /**
         * Runs every 10 ticks on wardens whose custom name contains "Weak Warden". Their Y is
         * lifted to at least the center's Y. The 40-tick effect is reapplied every 10 ticks, so it
         * does not lapse while they stay in range.
         */
        private void stabilizeWeakWardens(CoreBossEntity core) {
            if (this.ticks % 10 != 0) {
                return;
            }

            class_238 box = new class_238(this.coreCenter).method_1009(this.openArena ? 48.0D : 28.0D, 20.0D, this.openArena ? 48.0D : 28.0D);
            for (class_7260 warden : this.world.method_8390(class_7260.class, box,
                    entity -> entity.method_5805() && entity.method_16914()
                            && entity.method_5797().getString().contains("Weak Warden"))) {
                warden.method_5971();
                warden.method_5977(false);
                warden.method_18380(class_4050.field_18076);

                class_3222 player = this.world.method_8503().method_3760().method_14602(this.starter);
                if (player != null && player.method_51469() == this.world) {
                    warden.method_42212(player, 150, false);
                    warden.method_5980(player);
                }
                warden.method_5808(warden.method_23317(), Math.max(warden.method_23318(), this.coreCenter.method_10264()),
                        warden.method_23321(), warden.method_36454(), warden.method_36455());
                warden.method_6092(new class_1293(class_1294.field_5912, 40, 0, true, false, true));
            }
        }

        /**
         * Counts its own easterEggTicks and works every 10th call. The strike at the end also
         * needs ticks % 40 == 0, so it fires only when both counters line up.
         */
        private void tickOpenArenaEasterEggs(CoreBossEntity core) {
            if (!this.openArena || this.phase != CorePhase.FIGHT) {
                return;
            }

            this.easterEggTicks++;
            if (this.easterEggTicks % 10 != 0) {
                return;
            }

            // Scan every living entity within 560 blocks of the core, over the full world height.
            class_238 range = new class_238(
                    this.coreCenter.method_10263() - 560,
                    this.world.method_31607(),
                    this.coreCenter.method_10260() - 560,
                    this.coreCenter.method_10263() + 560,
                    this.world.method_31600(),
                    this.coreCenter.method_10260() + 560);
            List<class_1309> nearby = this.world.method_8390(class_1309.class, range,
                    entity -> entity.method_5805() && entity != core);
            class_1309 nearestCoreVictim = null;
            double nearestCoreVictimDistance = Double.MAX_VALUE;

            // Players, bots, cores, drones and chieftains are never made to flee or rallied, and
            // never chosen as the victim here.
            for (class_1309 entity : nearby) {
                if (entity instanceof class_3222 || entity instanceof BotEntity
                        || entity instanceof CoreBossEntity
                        || entity instanceof SecurityDroneEntity
                        || entity instanceof ChieftainEntity) {
                    continue;
                }

                double horizontalDistance = horizontalDistanceToCore(entity);
                // Villagers beyond 480 blocks are not told to hide, but they can still be picked
                // as the victim.
                if (entity instanceof class_1646 villager) {
                    if (horizontalDistance <= 480.0D) {
                        hideVillagerFromCore(villager);
                    }
                    double distance = entity.method_5858(core);
                    if (isCoreVictimForSecurity(entity, null) && distance < nearestCoreVictimDistance) {
                        nearestCoreVictimDistance = distance;
                        nearestCoreVictim = entity;
                    }
                } else if (!isCoreDefense(entity) && (entity instanceof class_1296 || isFleeingCoreMob(entity))) {
                    // The flee target is 560 + 48 = 608 blocks from the center.
                    fleeFromCore(entity, 560.0D, 1.35D);
                    double distance = entity.method_5858(core);
                    if (isCoreVictimForSecurity(entity, null) && distance < nearestCoreVictimDistance) {
                        nearestCoreVictimDistance = distance;
                        nearestCoreVictim = entity;
                    }
                } else if (entity instanceof class_1588 hostile && !isCoreDefense(hostile)) {
                    rallyHostileAgainstCore(hostile, core);
                    double distance = entity.method_5858(core);
                    if (isCoreVictimForSecurity(entity, null) && distance < nearestCoreVictimDistance) {
                        nearestCoreVictimDistance = distance;
                        nearestCoreVictim = entity;
                    }
                }
            }

            retargetCoreDefenses(nearby, core);
            // The strike needs the victim within 7 blocks (49 is the squared distance). It deals 6
            // damage in an open arena and 4 otherwise.
            if (nearestCoreVictim != null && this.ticks % 40 == 0
                    && core.method_5858(nearestCoreVictim) < 49.0D) {
                nearestCoreVictim.method_64397(this.world, this.world.method_48963().method_48812(core),
                        this.openArena ? 6.0F : 4.0F);
                this.world.method_65096(class_2398.field_22246, nearestCoreVictim.method_23317(),
                        nearestCoreVictim.method_23318() + 0.5D, nearestCoreVictim.method_23321(),
                        12, 0.35D, 0.35D, 0.35D, 0.04D);
            }
        }

        /**
         * Every call in this class passes a null attacker, so the `entity != attacker` test always
         * holds.
         */
        private boolean isCoreVictimForSecurity(class_1309 entity, class_1309 attacker) {
            return entity.method_5805()
                    && entity != attacker
                    && !(entity instanceof class_3222)
                    && !(entity instanceof CoreBossEntity)
                    && !(entity instanceof BotEntity)
                    && !(entity instanceof SecurityDroneEntity)
                    && !(entity instanceof ChieftainEntity)
                    && !(entity instanceof class_1588 hostile && isCoreDefense(hostile));
        }

        /**
         * Measured from the middle of the center block, ignoring height.
         */
        private double horizontalDistanceToCore(class_1309 entity) {
            double dx = entity.method_23317() - (this.coreCenter.method_10263() + 0.5D);
            double dz = entity.method_23321() - (this.coreCenter.method_10260() + 0.5D);
            return Math.sqrt(dx * dx + dz * dz);
        }

        private boolean isFleeingCoreMob(class_1309 entity) {
            return entity instanceof class_1642
                    || entity instanceof class_1628
                    || entity instanceof class_1547;
        }

        private boolean isCoreDefense(class_1309 entity) {
            return entity.method_16914()
                    && entity.method_5797().getString().startsWith("CORE Defense");
        }

        /**
         * Sends the entity toward a point safeDistance + 48 from the center, at the top of the
         * heightmap column there. The small 0.08 nudge applies to every entity. The path and speed
         * effect apply only to class_1308 mobs.
         */
        private void fleeFromCore(class_1309 entity, double safeDistance, double speed) {
            class_243 away = entity.method_19538().method_1020(class_243.method_24953(this.coreCenter));
            class_243 horizontal = new class_243(away.field_1352, 0.0D, away.field_1350);
            if (horizontal.method_1027() < 0.01D) {
                // At the center itself the entity's yaw supplies the direction.
                horizontal = class_243.method_1030(0.0F, entity.method_36454());
            } else {
                horizontal = horizontal.method_1029();
            }

            class_243 destination = class_243.method_24953(this.coreCenter)
                    .method_1019(horizontal.method_1021(safeDistance + 48.0D));
            if (entity instanceof class_1308 mob) {
                mob.method_5980(null);
                int y = this.world.method_8624(class_2902.class_2903.field_13203,
                        (int) destination.field_1352, (int) destination.field_1350);
                mob.method_5942().method_6337(destination.field_1352, y, destination.field_1350, speed);
                // The 80-tick effect is reapplied every 40 ticks of the mob's age, so its runs
                // overlap.
                if (mob.field_6012 % 40 == 0) {
                    mob.method_6092(new class_1293(class_1294.field_5904, 80, 1, true, false, true));
                }
            }
            entity.method_60491(horizontal.method_1021(0.08D).method_1031(0.0D, 0.01D, 0.0D));
            entity.field_6037 = true;
        }

        private void hideVillagerFromCore(class_1646 villager) {
            // Both memories are set for 2400 ticks. With no shelter found, the villager flees 480
            // + 48 blocks instead.
            villager.method_18868().method_24525(class_4140.field_19009, this.world.method_8510(), 2400L);
            class_2338 shelter = findShelter(villager.method_24515());
            if (shelter != null) {
                villager.method_18868().method_24525(class_4140.field_19008,
                        class_4208.method_19443(this.world.method_27983(), shelter), 2400L);
                villager.method_5942().method_6337(shelter.method_10263() + 0.5D,
                        shelter.method_10264(), shelter.method_10260() + 0.5D, 1.25D);
            } else {
                fleeFromCore(villager, 480.0D, 1.20D);
            }
            villager.method_6092(new class_1293(class_1294.field_5904, 60, 0, true, false, true));
        }

        /**
         * Scans 49 × 14 × 49 = 32,928 positions per call for a tagged or listed block. It keeps
         * the nearest by squared distance, with the first found winning ties, and returns null
         * when none matches.
         */
        private class_2338 findShelter(class_2338 origin) {
            class_2338 nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (class_2338 pos : class_2338.method_10097(
                    origin.method_10069(-24, -5, -24),
                    origin.method_10069(24, 8, 24))) {
                class_2680 state = this.world.method_8320(pos);
                if (!state.method_26164(class_3481.field_16443)
                        && !state.method_27852(class_2246.field_10149)
                        && !state.method_27852(class_2246.field_10521)
                        && !state.method_27852(class_2246.field_10352)
                        && !state.method_27852(class_2246.field_10627)
                        && !state.method_27852(class_2246.field_10232)
                        && !state.method_27852(class_2246.field_10403)
                        && !state.method_27852(class_2246.field_37566)
                        && !state.method_27852(class_2246.field_42748)
                        && !state.method_27852(class_2246.field_40291)
                        && !state.method_27852(class_2246.field_22102)
                        && !state.method_27852(class_2246.field_22103)) {
                    continue;
                }
                double distance = origin.method_10262(pos);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = pos.method_10062();
                }
            }
            return nearest;
        }

        private void rallyHostileAgainstCore(class_1588 hostile, CoreBossEntity core) {
            class_1309 target = core;
            class_1309 security = nearestSecurityTarget(hostile, 32.0D);
            // A defender is targeted instead of the core while the core is invincible, or when the
            // defender is closer.
            if (security != null && (this.invincibleTicks > 0
                    || hostile.method_5858(security) < hostile.method_5858(core))) {
                target = security;
            }
            hostile.method_5980(target);
            // The hostile hits the core directly only within 4 blocks (16 squared), once per 25
            // ticks of its age, and never while the core is invincible.
            if (target == core && this.invincibleTicks <= 0 && hostile.method_5858(core) < 16.0D
                    && hostile.field_6012 % 25 == 0) {
                mobHit(hostile, core);
            }
        }

        private class_1309 nearestSecurityTarget(class_1588 hostile, double range) {
            class_238 box = hostile.method_5829().method_1014(range);
            class_1309 best = null;
            // Starting bestDistance at range² limits results to a 32-block sphere, even though the
            // box is a cube.
            double bestDistance = range * range;
            for (class_1309 entity : this.world.method_8390(class_1309.class, box,
                    target -> target instanceof SecurityDroneEntity
                            || target instanceof ChieftainEntity
                            || isCoreDefense(target))) {
                double distance = hostile.method_5858(entity);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = entity;
                }
            }
            return best;
        }

        /**
         * Finds the victim nearest the core, then points every hostile "CORE Defense" entity in
         * `nearby` at it. With no victim, the defenders' targets are left unchanged.
         */
        private void retargetCoreDefenses(List<class_1309> nearby, CoreBossEntity core) {
            class_1309 victim = null;
            double victimDistance = Double.MAX_VALUE;
            for (class_1309 candidate : nearby) {
                if (!isCoreVictimForSecurity(candidate, null)) {
                    continue;
                }
                double distance = candidate.method_5858(core);
                if (distance < victimDistance) {
                    victimDistance = distance;
                    victim = candidate;
                }
            }
            if (victim == null) {
                return;
            }

            for (class_1309 defense : nearby) {
                if (defense instanceof class_1588 hostile && isCoreDefense(hostile)) {
                    hostile.method_5980(victim);
                }
            }
        }
    }

}
