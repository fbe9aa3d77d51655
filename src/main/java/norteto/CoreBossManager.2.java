package norteto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_7260;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

/**
 * All state is static. Every map or set keyed by battle or core UUID has to be cleared in
 * cleanupCoreBattleTransientState, or it outlives its battle.
 */
public final class CoreBossManager {
    private static final List<CoreBattle> BATTLES = new ArrayList<>();
    private static final Map<UUID, StationaryCoreBlastState> STATIONARY_BLASTS = new HashMap<>();
    private static final Map<UUID, BackgroundEngagementState> BACKGROUND_ENGAGEMENTS = new HashMap<>();
    private static final Map<CoreBattle, Integer> DEBRIS_FEED_REMAINDERS = new HashMap<>();
    private static final Map<CoreBattle, Integer> CORE_FEED_TOTALS = new HashMap<>();
    private static final Set<CoreBattle> SCALED_CORE_FEED_BATTLES = new HashSet<>();
    private static final Map<UUID, class_1923> FORCE_LOADED_CORE_CHUNKS = new HashMap<>();
    private static final Map<CoreBattle, Integer> CORE_BLOCK_BOMB_COOLDOWNS = new HashMap<>();
    private static final Set<CoreBattle> WEAKENED_WARDEN_SPAWNED_BATTLES = new HashSet<>();

    private enum CorePhase { SPAWNING, FIGHT, VICTORY, DECOMPOSE }

    private static final class StationaryCoreBlastState {
        private int cooldownTicks;
        private int chargeTicks;
        private class_243 target;
        private StationaryCoreBlastState(int cooldownTicks) {
            this.cooldownTicks = cooldownTicks;
        }
    }

    /**
     * The chunk is forced even when a battle already exists. A battle starts only if a
     * non-disguised player is strictly within 96 blocks; otherwise nothing is recorded and a later
     * call can try again.
     */
    public static void ensureCoreBattleForSpawnedEntity(CoreBossEntity core) {
        if (!(core.method_37908() instanceof class_3218 world) || core.method_31481()) return;
        forceLoadCoreChunk(core);
        if (findBattle(world, core.method_5667()) != null) return;
        class_3222 nearest = null;
        double best = 96.0D * 96.0D;
        for (class_3222 candidate : world.method_18456()) {
            if (CoreHeadItem.isCoreDisguised(candidate)) continue;
            double distance = candidate.method_5858(core);
            if (distance < best) { best = distance; nearest = candidate; }
        }
        if (nearest == null) return;
        core.setHitProgress(0);
        core.setShieldTicks(0);
        CoreBattle battle = new CoreBattle(world, core.method_24515(), nearest.method_5667(), core.method_5667(), true);
        BATTLES.add(battle);
        battle.announce(nearest, "THE CORE manifests.");
        battle.spawnRespawnEntrance(nearest);
    }

    public static void forceLoadCoreChunk(CoreBossEntity core) {
        if (!(core.method_37908() instanceof class_3218 world) || core.method_31481()) {
            releaseForcedCoreChunk(core.method_5667(), core.method_37908() instanceof class_3218 removedWorld ? removedWorld : null);
            return;
        }
        class_1923 current = core.method_31476();
        // One forced chunk per core UUID; the map remembers it so a later move or removal can
        // release it.
        class_1923 previous = FORCE_LOADED_CORE_CHUNKS.put(core.method_5667(), current);
        // The core moved to another chunk: release the old one before loading the new one
        if (previous != null && !previous.equals(current)) world.method_17988(previous.field_9181, previous.field_9180, false);
        world.method_17988(current.field_9181, current.field_9180, true);
    }

    private static void releaseForcedCoreChunk(UUID coreUuid, class_3218 world) {
        // The entry is removed even when world is null, so a repeated call does nothing.
        class_1923 previous = FORCE_LOADED_CORE_CHUNKS.remove(coreUuid);
        if (previous != null && world != null) world.method_17988(previous.field_9181, previous.field_9180, false);
    }

    /**
     * Player checks are staggered by each player's own counter, server chores by server ticks, and
     * battle steps by world time.
     */
    private static void tick(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                if (player.field_6012 % 20 == 0) {
                    maybeStartBattle(player);
                    tickPathwayDirector(player);
                }
                if (player.field_6012 % 5 == 0) {
                    tickCityMist(player);
                    normalizeCoreDeathAftereffects(player);
                    enforceShortCoreDeathAftereffects(player);
                }
                if (player.field_6012 % 60 == 0) {
                    AgenticUnlocks.checkInventoryUnlocks(player);
                }
            }
        }
        tickDestroyedCities(server);
        long serverTicks = server.method_3780();
        if (serverTicks % 200L == 0L) thinLoadedCityDefenders(server);
        if (serverTicks % 10L == 0L) hideCoreTnt(server);
        if (serverTicks % 4L == 0L) tickCoreHalfHealthStorm(server);
        if (serverTicks % 5L == 0L) tickCoreNightTransition(server);
        Iterator<CoreBattle> iterator = BATTLES.iterator();
        while (iterator.hasNext()) {
            CoreBattle battle = iterator.next();
            ensureScaledFeedRequirement(battle);
            // Cleanup runs before removal so the core's forced chunk is released while
            // battle.world is still reachable.
            if (!battle.tick()) {
                cleanupCoreBattleTransientState(battle);
                iterator.remove();
            } else {
                tickCoreHoverAndStationaryBlast(battle);
                tickCoreBlockBombAttack(battle);
                tickCoreBlockBombProjectiles(battle);
                ensureWeakenedWardenActuallySpawns(battle);
                long time = battle.world.method_8510();
                if (time % 5L == 0L) pullLooseBlockFragmentsToCore(battle);
                if (time % 10L == 0L) { keepUnselectedHostilesEngaged(battle); tickVillagerBellPanic(battle); }
                if (time % 20L == 0L) enforceChieftainLimit(battle);
                if ((time & 1L) == 0L) tickCoreBattleBackground(battle);
            }
        }
    }

    /**
     * Caps apply per player within 128 blocks horizontally and 64 vertically. With players close
     * together, one player's pass can remove entities another player's pass kept.
     */
    private static void thinLoadedCityDefenders(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                class_238 area = player.method_5829().method_1009(128.0D, 64.0D, 128.0D);
                thinEntities(world.method_8390(BotEntity.class, area, class_1309::method_5805), player, 36);
                thinEntities(world.method_8390(SecurityDroneEntity.class, area, class_1309::method_5805), player, 18);
                thinEntities(world.method_8390(ChieftainEntity.class, area, class_1309::method_5805), player, 4);
            }
        }
    }

    // Keeps the `cap` entities nearest to the player and discards the rest
    private static <T extends class_1308> void thinEntities(List<T> entities, class_3222 player, int cap) {
        // Lists at or under the cap are left unsorted and untouched.
        if (entities.size() <= cap) return;
        entities.sort(Comparator.comparingDouble(player::method_5858));
        for (int i = cap; i < entities.size(); i++) {
            T entity = entities.get(i);
            if (entity.method_5805()) entity.method_31472();
        }
    }

    /**
     * Must mirror every per-battle map above; a new map needs its removal added here.
     */
    private static void cleanupCoreBattleTransientState(CoreBattle battle) {
        DEBRIS_FEED_REMAINDERS.remove(battle);
        CORE_FEED_TOTALS.remove(battle);
        SCALED_CORE_FEED_BATTLES.remove(battle);
        CORE_BLOCK_BOMB_COOLDOWNS.remove(battle);
        WEAKENED_WARDEN_SPAWNED_BATTLES.remove(battle);
        if (battle.coreEntityUuid != null) {
            STATIONARY_BLASTS.remove(battle.coreEntityUuid);
            BACKGROUND_ENGAGEMENTS.remove(battle.coreEntityUuid);
            releaseForcedCoreChunk(battle.coreEntityUuid, battle.world);
        }
    }

    private static void ensureWeakenedWardenActuallySpawns(CoreBattle battle) {
        // Marked once per battle. If no spawn spot is found or creation returns null, nothing is
        // marked and the spawn is retried on the next tick.
        if (battle.phase != CorePhase.FIGHT || battle.coreEntityUuid == null || WEAKENED_WARDEN_SPAWNED_BATTLES.contains(battle)) return;
        class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
        // Only once the core is down to a quarter of its health
        if (!(entity instanceof CoreBossEntity core) || !core.method_5805() || core.method_6032() > core.method_6063() * 0.25F) return;
        class_238 nearby = core.method_5829().method_1009(72.0D, 32.0D, 72.0D);
        // Any living tagged warden in this box counts as already spawned, wherever it came from.
        if (!battle.world.method_8390(class_7260.class, nearby, warden -> warden.method_5805() && warden.method_5752().contains("agentic_weakened_warden")).isEmpty()) {
            WEAKENED_WARDEN_SPAWNED_BATTLES.add(battle); return;
        }
        class_2338 spawn = findWeakenedWardenSpawn(battle.world, core.method_24515());
        if (spawn == null) return;
        class_7260 warden = class_1299.field_38095.method_5883(battle.world, class_3730.field_16467);
        if (warden == null) return;
        warden.method_5808(spawn.method_10263() + 0.5D, spawn.method_10264(), spawn.method_10260() + 0.5D, battle.world.field_9229.method_43057() * 360.0F, 0.0F);
        warden.method_5665(class_2561.method_43470("\u00a75Weakened Warden")); warden.method_5880(true); warden.method_5780("agentic_core_summon"); warden.method_5780("agentic_weakened_warden");
        warden.method_6092(new class_1293(class_1294.field_5911, 1800, 1)); warden.method_6092(new class_1293(class_1294.field_5907, 160, 3));
        // Health is capped at 120, or at max health if that is lower.
        warden.method_6033(Math.min(warden.method_6063(), 120.0F)); battle.world.method_30736(warden);
        battle.world.method_65096(class_2398.field_38002, spawn.method_10263() + 0.5D, spawn.method_10264() + 1.2D, spawn.method_10260() + 0.5D, 80, 1.0D, 1.0D, 1.0D, 0.08D);
        battle.world.method_8396(null, spawn, class_3417.field_38067, class_3419.field_15251, 2.0F, 0.72F); WEAKENED_WARDEN_SPAWNED_BATTLES.add(battle);
    }

    private static class_2338 findWeakenedWardenSpawn(class_3218 world, class_2338 corePos) {
        // Probe points on a ring around the core, scanning each column downward for a free two-block gap on solid ground
        for (int i = 0; i < 24; i++) {
            // The angle steps by 15 degrees, so 24 probes cover the full circle; the radius cycles
            // through 20, 23, 26, 29 and 32.
            double angle = i * (Math.PI / 12.0D); int radius = 20 + (i % 5) * 3;
            int x = corePos.method_10263() + (int) Math.round(Math.cos(angle) * radius);
            int z = corePos.method_10260() + (int) Math.round(Math.sin(angle) * radius);
            // Scans from 14 above the core down to 24 below it, clamped inside the world height.
            // For example, a core at y 64 scans 78 down to 40.
            for (int y = Math.min(world.method_31600() - 3, corePos.method_10264() + 14); y >= Math.max(world.method_31607() + 2, corePos.method_10264() - 24); y--) {
                class_2338 feet = new class_2338(x, y, z);
                if (!world.method_8320(feet.method_10074()).method_26215() && world.method_8320(feet).method_26215() && world.method_8320(feet.method_10084()).method_26215()) return feet;
            }
            // Fallback to the column's heightmap top, accepted only with two free blocks and clear
            // of the height limits.
            class_2338 top = world.method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
            if (top.method_10264() > world.method_31607() + 2 && top.method_10264() < world.method_31600() - 2 && world.method_8320(top).method_26215() && world.method_8320(top.method_10084()).method_26215()) return top;
        }
        return null;
    }

    /**
     * Players and cores are never protected. Core summons and weakened wardens are protected
     * anywhere; other mobs only within 96 blocks of a living core in a battle that is in FIGHT.
     */
    public static boolean shouldProtectFromCoreExplosion(class_1309 entity, class_1282 source) {
        if (entity instanceof class_1657 || entity instanceof CoreBossEntity || !entity.method_5805() || !(entity.method_37908() instanceof class_3218 world)) return false;
        class_1297 sourceEntity = source.method_5526();
        class_1297 attacker = source.method_5529();
        // Counts only damage with the checked tag that comes from a core directly, is attributed
        // to one, or comes from TNT tagged agentic_core_sonic_tnt.
        boolean coreExplosive = source.method_48789(class_8103.field_42249) && (sourceEntity instanceof CoreBossEntity || attacker instanceof CoreBossEntity || (sourceEntity instanceof class_1541 && sourceEntity.method_5752().contains("agentic_core_sonic_tnt")));
        if (!coreExplosive) return false;
        if (entity.method_5752().contains("agentic_core_summon") || entity.method_5752().contains("agentic_weakened_warden")) return true;
        for (CoreBattle battle : BATTLES) {
            if (battle.world != world || battle.phase != CorePhase.FIGHT || battle.coreEntityUuid == null) continue;
            class_1297 core = world.method_66347(battle.coreEntityUuid);
            if (core == null || !core.method_5805()) continue;
            if (entity.method_5858(core) <= 96.0D * 96.0D) return true;
        }
        return false;
    }

    private static void tickCoreHoverAndStationaryBlast(CoreBattle battle) {
        // Outside FIGHT the blast state is kept, so a charge in progress pauses rather than
        // resets.
        if (battle.phase != CorePhase.FIGHT || battle.coreEntityUuid == null) {
            return;
        }
        class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
        if (!(entity instanceof CoreBossEntity core) || !core.method_5805()) {
            STATIONARY_BLASTS.remove(battle.coreEntityUuid);
            return;
        }
        stabilizeCoreHover(battle.world, core);
        tickStationaryCoreBlast(battle, core);
    }

    /**
     * Downward velocity is zeroed but horizontal motion is kept. The core is held 2.35 above the
     * first block with a collision shape within 16 below it. With no such block in range, the
     * height is left alone.
     */
    public static void stabilizeCoreHover(class_3218 world, CoreBossEntity core) {
        core.method_5875(true);
        class_243 velocity = core.method_18798();
        if (velocity.field_1351 < 0.0D) {
            core.method_18800(velocity.field_1352, 0.0D, velocity.field_1350);
            core.field_6037 = true;
        }
        class_2338 coreFeet = core.method_24515();
        // The scan runs from the core's own block down 16, clamped to the world bottom + 1 and top
        // - 2.
        int minY = Math.max(world.method_31607() + 1, (int) Math.floor(core.method_23318()) - 16);
        int maxY = Math.min(world.method_31600() - 2, (int) Math.floor(core.method_23318()));
        Integer floorTopY = null;
        for (int y = maxY; y >= minY; y--) {
            class_2338 check = new class_2338(coreFeet.method_10263(), y, coreFeet.method_10260());
            class_2680 state = world.method_8320(check);
            if (state.method_26215()) {
                continue;
            }
            class_265 shape = state.method_26220(world, check);
            if (!shape.method_1110()) {
                floorTopY = y + 1;
                break;
            }
        }
        if (floorTopY == null) {
            return;
        }
        // For example, a floor block at y 63 gives a floorTopY of 64 and a desiredY of 66.35; the
        // core is snapped when below 66.27.
        double desiredY = floorTopY + 2.35D;
        boolean touchingSolid = isSolidAt(world, coreFeet)
            || isSolidAt(world, coreFeet.method_10084())
            || isSolidAt(world, coreFeet.method_10074());
        // A core above desiredY is left there unless it overlaps a solid block, in which case the
        // snap can also move it down.
        if (core.method_23318() < desiredY - 0.08D || touchingSolid) {
            core.method_5859(core.method_23317(), desiredY, core.method_23321());
            core.method_18800(0.0D, 0.0D, 0.0D);
            core.field_6037 = true;
        }
    }

    private static boolean isSolidAt(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        class_265 shape = state.method_26220(world, pos);
        return !shape.method_1110();
    }

    /**
     * A core is either charging, with a target set and chargeTicks > 0, or counting down its
     * cooldown. A missing target retries after 40 ticks, and the aim point is fixed when charging
     * starts.
     */
    private static void tickStationaryCoreBlast(CoreBattle battle, CoreBossEntity core) {
        StationaryCoreBlastState state = STATIONARY_BLASTS.computeIfAbsent(
                core.method_5667(),
                uuid -> new StationaryCoreBlastState(nextStationaryBlastCooldown(core, battle.world.method_8510()))
        );
        if (state.chargeTicks > 0 && state.target != null) {
            class_243 start = core.method_19538().method_1031(0.0D, core.method_17682() * 0.62D, 0.0D);
            spawnCoreLaserLine(battle.world, start, state.target, 16, 0.026D);
            battle.world.method_65096(class_2398.field_29644, state.target.field_1352, state.target.field_1351, state.target.field_1350, 12, 0.35D, 0.35D, 0.35D, 0.025D);
            battle.world.method_65096(class_2398.field_11207, state.target.field_1352, state.target.field_1351, state.target.field_1350, 4, 0.18D, 0.18D, 0.18D, 0.006D);
            // Checked before the decrement, so the chime plays on the first charge tick and
            // halfway through.
            if (state.chargeTicks == 36 || state.chargeTicks == 18) {
                battle.world.method_43128(null, state.target.field_1352, state.target.field_1351, state.target.field_1350, class_3417.field_14891, class_3419.field_15251, 1.1F, 1.65F);
            }
            state.chargeTicks--;
            // A fresh cooldown is drawn only after firing, so charging never overlaps a cooldown.
            if (state.chargeTicks <= 0) {
                fireStationaryCoreBlast(battle, core, start, state.target);
                state.target = null;
                state.cooldownTicks = nextStationaryBlastCooldown(core, battle.world.method_8510());
            }
            return;
        }
        if (state.cooldownTicks > 0) {
            state.cooldownTicks--;
            return;
        }
        class_1309 target = chooseStationaryBlastTarget(battle, core);
        if (target == null) {
            state.cooldownTicks = 40;
            return;
        }
        state.target = target.method_19538().method_1031(0.0D, target.method_17682() * 0.55D, 0.0D);
        state.chargeTicks = 36;
        battle.world.method_65096(class_2398.field_29644, state.target.field_1352, state.target.field_1351, state.target.field_1350, 28, 0.5D, 0.5D, 0.5D, 0.04D);
        battle.world.method_43128(null, core.method_23317(), core.method_23318(), core.method_23321(), class_3417.field_23116, class_3419.field_15251, 1.0F, 0.55F);
    }

    // Pseudo-random cooldown between 150 and 259 ticks
    private static int nextStationaryBlastCooldown(CoreBossEntity core, long worldTime) {
        // worldTime is cut to an int before mixing, and floorMod keeps a negative hash in range,
        // so the result is always 150 to 259. For example, a hash of -1 gives floorMod 109, which
        // makes 259.
        int hash = (core.method_5667().hashCode() ^ (int) worldTime ^ (core.field_6012 * 17));
        return 150 + Math.floorMod(hash, 110);
    }

    private static class_1309 chooseStationaryBlastTarget(CoreBattle battle, CoreBossEntity core) {
        class_3222 nearestPlayer = null;
        double nearestPlayerDistance = Double.MAX_VALUE;
        for (class_3222 player : battle.world.method_18456()) {
            if (player.method_7325() || !player.method_5805() || CoreHeadItem.isCoreDisguised(player)) {
                continue;
            }
            double distance = player.method_5858(core);
            if (distance < nearestPlayerDistance) {
                nearestPlayerDistance = distance;
                nearestPlayer = player;
            }
        }
        // A nearest player farther than 544 blocks is returned before any mob is considered.
        if (nearestPlayer != null && nearestPlayerDistance > 544.0D * 544.0D) {
            return nearestPlayer;
        }
        class_1309 nearestMob = null;
        // Mobs count only within 64 blocks, excluding players, the core itself and core allies.
        double nearestMobDistance = 64.0D * 64.0D;
        class_238 box = core.method_5829().method_1009(64.0D, 32.0D, 64.0D);
        for (class_1309 candidate : battle.world.method_8390(class_1309.class, box, entity -> entity.method_5805()
                && entity != core
                && !(entity instanceof class_1657)
                && !isCoreAllied(entity))) {
            double distance = candidate.method_5858(core);
            if (distance < nearestMobDistance) {
                nearestMobDistance = distance;
                nearestMob = candidate;
            }
        }
        // Alternates between preferring mobs and players every second
        boolean preferMob = ((battle.world.method_8510() / 20L) + core.method_5667().getLeastSignificantBits()) % 2L == 0L;
        if (preferMob && nearestMob != null) {
            return nearestMob;
        }
        // When mobs are not preferred, a player within 96 blocks wins; otherwise the nearest mob
        // is returned, which may be null.
        if (nearestPlayer != null && nearestPlayerDistance <= 96.0D * 96.0D) {
            return nearestPlayer;
        }
        return nearestMob;
    }

    private static void fireStationaryCoreBlast(CoreBattle battle, CoreBossEntity core, class_243 start, class_243 target) {
        spawnCoreLaserLine(battle.world, start, target, 36, 0.0D);
        battle.world.method_65096(class_2398.field_38908, target.field_1352, target.field_1351, target.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        battle.world.method_65096(class_2398.field_29644, target.field_1352, target.field_1351, target.field_1350, 36, 0.8D, 0.8D, 0.8D, 0.06D);
        battle.world.method_43128(null, target.field_1352, target.field_1351, target.field_1350, class_3417.field_38830, class_3419.field_15251, 1.65F, 1.0F);
        class_238 damageBox = new class_238(start, target).method_1014(2.6D);
        class_243 segment = target.method_1020(start);
        // The floor of 0.001 avoids dividing by zero when start and target coincide.
        double lengthSquared = Math.max(0.001D, segment.method_1027());
        for (class_1309 entity : battle.world.method_8390(class_1309.class, damageBox, candidate -> candidate.method_5805() && candidate != core && !isCoreAllied(candidate))) {
            class_243 bodyCenter = entity.method_19538().method_1031(0.0D, entity.method_17682() * 0.5D, 0.0D);
            // Project the body center onto the beam segment to find its closest point
            double t = bodyCenter.method_1020(start).method_1026(segment) / lengthSquared;
            // t is clamped to [0, 1] so bodies past either end measure to the nearest endpoint.
            t = Math.max(0.0D, Math.min(1.0D, t));
            class_243 closest = start.method_1019(segment.method_1021(t));
            double distanceToBeam = bodyCenter.method_1025(closest);
            // Hit if within 2.45 blocks of the beam or within 4 of the impact point.
            if (distanceToBeam > 2.45D * 2.45D && entity.method_5707(target) > 4.0D * 4.0D) {
                continue;
            }
            entity.method_64397(battle.world, battle.world.method_48963().method_48821(core), entity instanceof class_1657 ? 10.0F : 8.0F);
            class_243 knockback = entity.method_19538().method_1020(core.method_19538());
            // Knockback is skipped for bodies almost at the core's position, where the direction
            // could not be normalised.
            if (knockback.method_1027() > 0.01D) {
                entity.method_60491(knockback.method_1029().method_1021(0.9D).method_1031(0.0D, 0.18D, 0.0D));
                entity.field_6037 = true;
            }
        }
    }

}
