/*
 * Runs the CORE boss encounter from static state: register installs a block-attack hook, a join
 * hook and an end-of-server-tick hook, and tick drives everything else. Fights are CoreBattle
 * objects in BATTLES, created by player, mob, world, spawn or head-respawn triggers. Each tick
 * calls CoreBattle.tick and then the manager's per-battle helpers; a battle whose tick returns
 * false is cleared from every side map and removed. Damage climbs in 20 units, quarter thresholds
 * seal the core until it eats item entities, and a win passes through VICTORY and DECOMPOSE while
 * recording a DestroyedCity that later shuts down city security.
 */
package norteto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1538;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1547;
import net.minecraft.class_1588;
import net.minecraft.class_1628;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1923;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2668;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2743;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3610;
import net.minecraft.class_3730;
import net.minecraft.class_4050;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_5134;
import net.minecraft.class_5362;
import net.minecraft.class_5575;
import net.minecraft.class_7260;
import net.minecraft.class_8103;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Drives the CORE boss fight around a fixed center block. Every periodic effect below is gated on
 * the `ticks`, cooldown or counter values kept in each CoreBattle.
 * <p>
 * All boss state here is static, so it is shared by every world and every fight in the running
 * server. Every map or set keyed by battle or core UUID has to be cleared in
 * cleanupCoreBattleTransientState, or it outlives its battle.
 */
public final class CoreBossManager {

    /**
     * The open-arena spawns and mob effects run only while the phase is FIGHT.
     */
    private enum CorePhase {
        /**
         * Set only by the six-argument CoreBattle constructor, and only when both a core entity
         * UUID and warmupBirth are given. tickTowerCoreBirth counts down 150 calls and then
         * switches the battle to FIGHT.
         */
        SPAWNING,
        /**
         * The only phase in which hit, mobHit and worldHit land damage, and the phase that most
         * per-tick helpers require before they act.
         */
        FIGHT,
        /**
         * Entered through win, or directly by mobHit and worldHit when the starter is absent. More
         * than 80 ticks later the battle either ends (an open arena that keeps its city) or moves
         * to DECOMPOSE with removeTower.
         */
        VICTORY,
        /**
         * decomposeStep and spawnRuinZombies run every 20 ticks, and tick returns false once
         * decomposeCursor reaches 110, so this phase lasts 110 × 20 = 2200 ticks.
         */
        DECOMPOSE
    }

    /**
     * Beam-attack state for one core entity, stored in STATIONARY_BLASTS under the core's UUID and
     * advanced once per FIGHT tick by tickStationaryCoreBlast. target is non-null only while a
     * charge is running.
     */
    private static final class StationaryCoreBlastState {
        /**
         * Idle countdown, decremented once per call while no charge runs. 40 is used as a short
         * retry when no target is found.
         */
        private int cooldownTicks;
        /**
         * Set to STATIONARY_BLAST_CHARGE_TICKS when a charge starts; the beam fires on the call
         * that brings it to zero.
         */
        private int chargeTicks;
        /**
         * Aim point frozen when the charge starts, so the beam lands where the target stood then,
         * not where it moved to.
         */
        private class_243 target;

        /**
         * chargeTicks starts at zero, so a new state always begins in the cooldown branch rather
         * than mid-charge.
         */
        private StationaryCoreBlastState(int cooldownTicks) {
            this.cooldownTicks = cooldownTicks;
        }
    }

    /**
     * A city recorded by CoreBattle.win. tickDestroyedCities later deactivates its security once
     * nobody is nearby, and several range checks read the list.
     */
    private static final class DestroyedCity {
        private final class_3218 world;
        /**
         * Stored with Y 0. tickDestroyedCities swaps in the player's Y with method_33096 before
         * its 192-block test, while isDestroyedCityNear and isNearCoreDeathAftermath pass the
         * stored position to method_19771 unchanged.
         */
        private final class_2338 center;
        /**
         * Incremented once per server tick whether or not the city is deactivated; the security
         * sweep is attempted when the count is a multiple of 40.
         */
        private int ticks;
        /**
         * Once true, tickDestroyedCities skips this city for good. isDeactivatedCityNear reports
         * it, which stops spawnRuinZombies for battles within its range.
         */
        private boolean deactivated;

        private DestroyedCity(class_3218 world, class_2338 center) {
            this.world = world;
            this.center = center;
        }
    }

    /**
     * Every live CoreBattle across all worlds. tick walks it with an Iterator so a finished battle
     * can be removed mid-loop; the lookups below (findBattle, hasActiveCoreNear and others) scan
     * it linearly and filter by world.
     */
    private static final List<CoreBattle> BATTLES = new ArrayList<>();

    /**
     * Cities are added by every win except an open-arena win that keeps its city; nothing shown
     * ever removes them, so the list grows for the life of the process.
     */
    private static final List<DestroyedCity> DESTROYED_CITIES = new ArrayList<>();
    /**
     * Grid pitch used by cityCenterFor: each chunk-aligned X or Z is rounded to the nearest
     * multiple of 512.
     */
    private static final int CITY_SPACING = 512;
    /**
     * Half-width of the square city boxes in tickDestroyedCities and despawnCitySecurity. Plus 32
     * it gives the 416 "near a city" range, and plus 128 it gives the 512-block relocation offset.
     */
    private static final int CITY_RADIUS = 384;
    /**
     * Half-width of the square tower area: spawnCoreBossIfNeeded searches 61 × 61 columns for an
     * existing core, and removeTower clears the same square.
     */
    private static final int TOWER_RADIUS = 30;
    /**
     * Entity tag added on a player's first join; its presence makes giveStarterRiddleBook return
     * at once on every later join.
     */
    private static final String STARTER_BOOK_TAG = "agentic_pathway_riddle_book";
    /**
     * Keyed by core entity UUID. Entries are dropped when the core is missing or fails method_5805
     * in tickCoreHoverAndStationaryBlast, and in cleanupCoreBattleTransientState.
     */
    private static final Map<UUID, StationaryCoreBlastState> STATIONARY_BLASTS = new HashMap<>();
    /**
     * Maps a core UUID to the player whose close hit started background orbiting and the world
     * time at which it lapses. noteDirectCoreAttack writes it; isBackgroundEngagementActive prunes
     * it lazily.
     */
    private static final Map<UUID, BackgroundEngagementState> BACKGROUND_ENGAGEMENTS = new HashMap<>();
    private static final Map<CoreBattle, Integer> DEBRIS_FEED_REMAINDERS = new HashMap<>();

    /**
     * Items credited to a battle across all its feed gates. completeFeedGate does not reset it, so
     * the growth updateCoreGrowthFromFeeding derives from it only rises until the battle is
     * cleaned up.
     */
    private static final Map<CoreBattle, Integer> CORE_FEED_TOTALS = new HashMap<>();
    /**
     * Player UUID to the world time at which enforceShortCoreDeathAftereffects first treated that
     * player's field_38092 effect as a core aftereffect; the 100-tick limit is measured from this
     * time.
     */
    private static final Map<UUID, Long> CORE_DEATH_DARKNESS_STARTS = new HashMap<>();
    /**
     * Players inside a qualifying storm on the last update. tickCoreHalfHealthStorm replaces the
     * whole set with the players it found on each call.
     */
    private static final Set<UUID> CORE_STORM_PLAYERS = new HashSet<>();
    /**
     * Per-player value from 0 to 1, moved by 0.08 per update. From 0 a player needs 13 updates to
     * reach 1 (12 × 0.08 = 0.96, and the 13th clamps), which is 52 ticks at
     * tickCoreHalfHealthStorm's 4-tick cadence.
     */
    private static final Map<UUID, Float> CORE_STORM_GRADIENTS = new HashMap<>();
    /**
     * A battle enters this set the first time ensureScaledFeedRequirement sees a positive
     * requirement, and leaves only in cleanupCoreBattleTransientState, so the multiplier is
     * applied at most once per battle.
     */
    private static final Set<CoreBattle> SCALED_CORE_FEED_BATTLES = new HashSet<>();
    /**
     * Core UUID to the chunk that forceLoadCoreChunk last forced for it, so the old chunk can be
     * released when the core crosses a chunk border or goes away.
     */
    private static final Map<UUID, class_1923> FORCE_LOADED_CORE_CHUNKS = new HashMap<>();
    /**
     * Per-battle countdown for the block bomb. The entry is removed whenever the battle is not
     * eligible, so when eligibility returns a fresh cooldown is drawn.
     */
    private static final Map<CoreBattle, Integer> CORE_BLOCK_BOMB_COOLDOWNS = new HashMap<>();
    /**
     * Battles that already have a tagged warden nearby or had one spawned by
     * ensureWeakenedWardenActuallySpawns; membership stops any further attempts.
     */
    private static final Set<CoreBattle> WEAKENED_WARDEN_SPAWNED_BATTLES = new HashSet<>();
    /**
     * One shared instance used for every block-charge explosion in explodeCoreBlockCharge; it has
     * no fields.
     */
    private static final class_5362 CORE_BLOCK_EXPLOSION_BEHAVIOR = new CoreBlockExplosionBehavior();
    /**
     * A charge lasts 36 calls. tickStationaryCoreBlast plays its charging sound when chargeTicks
     * is 36 and again at 18.
     */
    private static final int STATIONARY_BLAST_CHARGE_TICKS = 36;
    /**
     * With the random span below, stationary blast cooldowns fall between 150 and 259 ticks.
     */
    private static final int STATIONARY_BLAST_MIN_COOLDOWN_TICKS = 150;
    private static final int STATIONARY_BLAST_RANDOM_COOLDOWN_TICKS = 110;
    /**
     * stabilizeCoreHover aims for the found floor's top plus 2.35; for a floor block at Y 81 that
     * is 84.35.
     */
    private static final double CORE_HOVER_HEIGHT_ABOVE_FLOOR = 2.35;
    /**
     * noteDirectCoreAttack records hits from within 52 blocks and drops the record beyond 60.
     * Between the two it leaves the current record alone, so the state does not flip back and
     * forth at a single boundary.
     */
    private static final double BACKGROUND_ENGAGE_START_RANGE = 52.0;
    private static final double BACKGROUND_ENGAGE_END_RANGE = 60.0;
    /**
     * An engagement lasts 160 world ticks after the last qualifying hit.
     */
    private static final int BACKGROUND_ENGAGE_TICKS = 160;
    /**
     * A core aftereffect's darkness is cut to at most this many ticks, and removed this many ticks
     * after it was first seen.
     */
    private static final int CORE_DEATH_DARKNESS_TICKS = 100;
    /**
     * Multiplied into the requirement once per battle by ensureScaledFeedRequirement. With a value
     * of 1 the requirement keeps its value, clamped to at least 1.
     */
    private static final int CORE_FEED_REQUIREMENT_MULTIPLIER = 1;
    /**
     * Items to eat after crossing 5 damage units; the next two constants apply after crossing 10
     * and 15.
     */
    private static final int CORE_FEED_FIRST_QUARTER_REQUIREMENT = 1200;
    private static final int CORE_FEED_HALF_HEALTH_REQUIREMENT = 7200;
    private static final int CORE_FEED_FINAL_QUARTER_REQUIREMENT = 8400;
    /**
     * Total fed items at which the fed part of the growth scale reaches its 1.25 cap; 4200 items
     * give 0.625.
     */
    private static final int CORE_FEED_FULL_GROWTH_COUNT = 8400;
    /**
     * pullLooseBlockFragmentsToCore credits at most this many items per call, summed across all
     * item entities.
     */
    private static final int CORE_FEED_MAX_CREDIT_PER_TICK = 2;
    /**
     * Compared as a square against method_5858 and method_5707 results, so both storm routines act
     * within 50 blocks of the core.
     */
    private static final double CORE_STORM_RADIUS = 50.0;
    /**
     * tickCoreNightTransition moves a world toward this day time by at most
     * CORE_NIGHT_STEP_PER_TICK per call, and leaves day times from 18000 to 23000 untouched.
     */
    private static final long CORE_NIGHT_TARGET_TIME = 18000L;
    private static final long CORE_NIGHT_STEP_PER_TICK = 1000L;
    private static final float CORE_STORM_GRADIENT_STEP = 0.08F;
    /**
     * With the random span below, block-bomb cooldowns fall between 130 and 249 ticks.
     */
    private static final int CORE_BLOCK_BOMB_MIN_COOLDOWN_TICKS = 130;
    private static final int CORE_BLOCK_BOMB_RANDOM_COOLDOWN_TICKS = 120;
    /**
     * A block charge explodes once its age field_6012 reaches 56, unless a ground or collision
     * flag sets it off sooner.
     */
    private static final int CORE_BLOCK_BOMB_FUSE_TICKS = 56;

    /**
     * A squared radius of 2.25 means anchorEarlyTowerCore tolerates 1.5 blocks of drift before
     * snapping the core back.
     */
    private static final double CORE_ANCHOR_GRACE_RADIUS_SQUARED = 2.25D;

    /**
     * Per-player storm fade for one core. The storm is wanted while the core passes method_5805
     * and its method_6032 is at most half of method_6063. Each eligible player's gradient moves
     * one step toward 1 inside 50 blocks or toward 0 outside, and matching class_2668 packets are
     * sent. It writes the same collections that tickCoreHalfHealthStorm and sendStormWeather
     * maintain.
     */
    public static void maintainLocalCoreStorm(class_3218 level, CoreBossEntity core) {
        boolean stormActive = core.method_5805() && core.method_6032() <= core.method_6063() * 0.5F;
        Set<UUID> stormPlayers = new HashSet<>();

        for (class_3222 player : level.method_18456()) {
            // Players passing method_7325 or failing method_5805 are skipped entirely, so their
            // gradient is neither stepped nor reset on this call.
            if (player.method_7325() || !player.method_5805()) {
                continue;
            }

            boolean inRange = stormActive && player.method_5858(core) <= CORE_STORM_RADIUS * CORE_STORM_RADIUS;
            UUID uuid = player.method_5667();
            float current = CORE_STORM_GRADIENTS.getOrDefault(uuid, 0.0F);
            float target = inRange ? 1.0F : 0.0F;
            // Example: inside range at 0.96 gives min(1, 1.04) = 1. Outside range at 0.05 gives
            // max(0, −0.03) = 0, which leads to the reset packets below.
            float next = inRange
                ? Math.min(target, current + CORE_STORM_GRADIENT_STEP)
                : Math.max(target, current - CORE_STORM_GRADIENT_STEP);

            // A player at zero now, at zero before and not tracked needs no packets, so nothing is
            // sent to players who were never in a storm.
            if (!(next > 0.0F || current > 0.0F || CORE_STORM_PLAYERS.contains(uuid))) {
                continue;
            }
            stormPlayers.add(uuid);

            // While any storm remains, the three packets repeat on every call, with the new
            // gradient in the last two.
            if (next > 0.0F) {
                CORE_STORM_PLAYERS.add(uuid);
                CORE_STORM_GRADIENTS.put(uuid, next);
                player.field_13987.method_14364(new class_2668(class_2668.field_25646, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, next));
                player.field_13987.method_14364(new class_2668(class_2668.field_25653, next));
            }
            else {
                CORE_STORM_PLAYERS.remove(uuid);
                CORE_STORM_GRADIENTS.remove(uuid);
                player.field_13987.method_14364(new class_2668(class_2668.field_25653, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25647, 0.0F));
            }
        }

        // A stale entry goes only when it was not handled above and method_14602 finds no such
        // UUID, so a tracked player who moved to another world keeps the entry.
        CORE_STORM_PLAYERS.removeIf(uuid ->
            !stormPlayers.contains(uuid)
                && level.method_8503().method_3760().method_14602(uuid) == null);
        CORE_STORM_GRADIENTS.keySet().removeIf(uuid ->
            !stormPlayers.contains(uuid)
                && level.method_8503().method_3760().method_14602(uuid) == null);
    }

    /**
     * Static-only holder; it is never instantiated.
     */
    private CoreBossManager() {
    }

    /**
     * Caps ordinary blocks at a low blast resistance and makes bedrock and the core
     * block effectively unbreakable for core explosions.
     */
    private static final class CoreBlockExplosionBehavior extends class_5362 {
        /**
         * Per-block resistance for core-made explosions. It returns empty for method_26215 states,
         * the block's method_9520 capped at 3 for ordinary blocks, and 1200 for field_9987 and
         * CORE_BLOCK. Example: a block reporting 6 is treated as 3.
         */
        public Optional<Float> method_29555(class_1927 explosion, class_1922 world, class_2338 pos,
                class_2680 blockState, class_3610 fluidState) {
            if (blockState.method_26215()) {
                return Optional.empty();
            }
            if (!blockState.method_27852(class_2246.field_9987) && !blockState.method_27852(AgenticWindow.CORE_BLOCK)) {
                return Optional.of(Math.min(3.0F, blockState.method_26204().method_9520()));
            }
            return Optional.of(1200.0F);
        }

        /**
         * Second gate on the same blocks: method_26215 states, field_9987 and CORE_BLOCK always
         * return false, and every other state returns true.
         */
        public boolean method_29554(class_1927 explosion, class_1922 world, class_2338 pos, class_2680 state,
                float power) {
            return !state.method_26215() && !state.method_27852(class_2246.field_9987)
                    && !state.method_27852(AgenticWindow.CORE_BLOCK);
        }
    }

    /**
     * One engagement per core: the last qualifying attacker and the world time after which
     * isBackgroundEngagementActive treats it as over.
     */
    private static final class BackgroundEngagementState {
        private final UUID playerUuid;
        private final long expireTime;

        private BackgroundEngagementState(UUID playerUuid, long expireTime) {
            this.playerUuid = playerUuid;
            this.expireTime = expireTime;
        }
    }

    /**
     * Result of findActiveBackgroundTarget. corePos is the core's mid-height point when the entity
     * is found and passes method_5805; otherwise it is the center block's position.
     */
    private static final class BackgroundTarget {
        private final UUID coreUuid;
        private final class_243 corePos;

        private BackgroundTarget(UUID coreUuid, class_243 corePos) {
            this.coreUuid = coreUuid;
            this.corePos = corePos;
        }
    }

    /**
     * Installs the three Fabric hooks that everything else depends on: block attacks, player joins
     * and the end of every server tick.
     */
    public static void register() {
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
            // Acts only when method_8608 is false, only on CORE_BLOCK, and only when the attacker
            // is a class_3222. The core-block branch is checked first, so a core block never
            // reaches the fog check.
            if (!level.method_8608() && level.method_8320(pos).method_27852(AgenticWindow.CORE_BLOCK)
                    && player instanceof class_3222 serverPlayer) {
                hitCore(serverPlayer, pos.method_10062());
                // Both claimed cases return field_5812. Every other block, and a core block
                // attacked by anything that is not a class_3222, falls through to field_5811.
                return class_1269.field_5812;
            }
            // City fog cannot be mined.
            if (!level.method_8608() && level.method_8320(pos).method_27852(AgenticWindow.CITY_FOG)) {
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });
        // The joining player is handler.field_14140. giveStarterRiddleBook's tag check limits the
        // book and the relocation to the first join.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> giveStarterRiddleBook(handler.field_14140));
        // Everything in tick runs once per server tick, at the end of that tick.
        ServerTickEvents.END_SERVER_TICK.register(CoreBossManager::tick);
    }

    /**
     * The tag is added before relocation and before the book, so the offer is made at most once
     * per player, even when relocation is skipped.
     */
    private static void giveStarterRiddleBook(class_3222 player) {
        if (player.method_5752().contains(STARTER_BOOK_TAG)) {
            return;
        }

        player.method_5780(STARTER_BOOK_TAG);
        // Relocation happens only from here, so later deaths or rejoins inside a city do not move
        // the player.
        moveInitialSpawnOutOfCity(player);
        player.method_31548().method_7398(createPathwayRiddleBook());
        player.method_7353(class_2561.method_43470("§8Pathway step 1/4: read The Pathway Riddle, prepare, then find a Pathway Tower."), false);
    }

    /**
     * Runs on a first join. The spawn is checked against the nearest grid city, and the player is
     * moved only when isInitialAdvancedCitySpawnRisk reports a risk.
     */
    private static void moveInitialSpawnOutOfCity(class_3222 player) {
        class_3218 level = player.method_51469();
        class_2338 pos = player.method_24515();
        class_2338 cityCenter = cityCenterFor(pos);

        if (!isInitialAdvancedCitySpawnRisk(level, pos, cityCenter)) {
            return;
        }

        // The first candidate lies CITY_RADIUS + 128 = 512 blocks along both +X and +Z from the
        // grid center; for example, center (1024, 0, 512) gives (1536, 0, 1024). The world spawn
        // is tried second, and if both searches fail the player stays and is told why.
        class_2338 safePos = findSafeSpawnSurface(level, cityCenter.method_10069(CITY_RADIUS + 128, 0, CITY_RADIUS + 128));
        if (safePos == null) {
            // Fall back to the world spawn.
            safePos = findSafeSpawnSurface(level, level.method_43126());
        }

        if (safePos == null) {
            player.method_7353(class_2561.method_43470("§8Pathway safety fallback: city spawn relocation was skipped because no safe surface was loaded yet."), false);
            return;
        }

        // Centers the player on the found block with feet at its Y; the two effects below last 200
        // ticks at amplifier 4 and 300 ticks at amplifier 1.
        player.method_5859(safePos.method_10263() + 0.5, safePos.method_10264(), safePos.method_10260() + 0.5);
        player.method_6092(new class_1293(class_1294.field_5907, 200, 4));
        player.method_6092(new class_1293(class_1294.field_5906, 300, 1));
        player.method_7353(class_2561.method_43470("§5The Pathway rejects an opening spawn inside the Core City and moves you beyond the wall."), false);
    }

    /**
     * True when an overworld spawn is inside the advanced city, or lies within 416
     * blocks of the city center with city blocks close around it.
     */
    private static boolean isInitialAdvancedCitySpawnRisk(class_3218 level, class_2338 pos, class_2338 cityCenter) {
        // Only field_25179 worlds can report a risk; any other dimension returns false at once.
        if (level.method_27983() != class_1937.field_25179) {
            return false;
        }

        if (isInAdvancedCity(level, pos)) {
            return true;
        }

        // The center is moved to the player's Y with method_33096, so the 416-block method_19771
        // test ignores height. Outside it, the block scan is skipped.
        if (!pos.method_19771(cityCenter.method_33096(pos.method_10264()), CITY_RADIUS + 32.0)) {
            return false;
        }

        // Scans a 21 × 21 × 21 box (−10..10 horizontally, −8..12 vertically), 9,261 positions, and
        // stops at the first city block found.
        for (class_2338 check : class_2338.method_10097(pos.method_10069(-10, -8, -10), pos.method_10069(10, 12, 10))) {
            class_2680 state = level.method_8320(check);
            if (state.method_27852(AgenticWindow.ADVANCED_CITY_FLOOR)
                || state.method_27852(AgenticWindow.DEAD_CITY_FLOOR)
                || state.method_27852(AgenticWindow.CORE_BLOCK)
                || state.method_27852(AgenticWindow.CITY_FOG)
                || state.method_27852(AgenticWindow.PATHWAY_DIRECTOR)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Searches rings of growing radius around origin and returns the first surface
     * with solid ground and breathable space above it.
     */
    private static class_2338 findSafeSpawnSurface(class_3218 level, class_2338 origin) {
        // Ring radii are 0, 8, 16, 32 and 64 with an 8-block stride, and only border cells are
        // probed, giving at most 1 + 8 + 16 + 32 + 64 = 121 columns. Within a ring dx and dz
        // ascend, so the lowest dx, then the lowest dz, wins among matches.
        for (int radius : new int[]{0, 8, 16, 32, 64}) {
            for (int dx = -radius; dx <= radius; dx += 8) {
                for (int dz = -radius; dz <= radius; dz += 8) {
                    // Skips interior cells so each ring probes only its border; the radius-0 ring
                    // is the origin alone.
                    if (radius != 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }

                    class_2338 column = new class_2338(origin.method_10263() + dx, 0, origin.method_10260() + dz);
                    // The column's own Y is ignored; method_8598 with field_13203 supplies the Y
                    // that is tested.
                    class_2338 surface = level.method_8598(class_2902.class_2903.field_13203, column);
                    if (isSafeSpawnSurface(level, surface)) {
                        return surface.method_10062();
                    }
                }
            }
        }
        // null tells moveInitialSpawnOutOfCity to try the next origin or to give up.
        return null;
    }

    private static boolean isSafeSpawnSurface(class_3218 level, class_2338 feet) {
        // Rejects feet within 4 blocks of method_31607 or within 2 of method_31600, so the block
        // below and the head block stay inside the world's height range.
        if (feet.method_10264() <= level.method_31607() + 4 || feet.method_10264() >= level.method_31600() - 2) {
            return false;
        }
        class_2680 below = level.method_8320(feet.method_10074());
        class_2680 atFeet = level.method_8320(feet);
        class_2680 atHead = level.method_8320(feet.method_10084());
        // Needs a non-air block below that is neither field_9987 nor CITY_FOG, and method_26215 at
        // both the feet and head positions.
        return !below.method_26215()
            && !below.method_27852(class_2246.field_9987)
            && !below.method_27852(AgenticWindow.CITY_FOG)
            && atFeet.method_26215()
            && atHead.method_26215();
    }

    /**
     * Handles a player's hit on a core entity. The battle is found by the core's UUID in this
     * world, or created as a closed-arena battle with this player as starter, and CoreBattle.hit's
     * result is returned.
     */
    public static boolean damageCoreBoss(CoreBossEntity core, class_3222 player) {
        class_3218 level = (class_3218) core.method_37908();
        CoreBattle battle = findBattle(level, core.method_5667());
        if (battle == null) {
            // The four-argument constructor leaves openArena and destroyCityAfterVictory false,
            // and, like every constructor, calls fadeToMidnight.
            battle = new CoreBattle(level, core.method_24515(), player.method_5667(), core.method_5667());
            BATTLES.add(battle);
            battle.announce(player, "THE CORE awakens.");
        }
        return battle.hit(player, core);
    }

    /**
     * Only starts or ends background orbiting; it never damages the core. Example: a hit from 55
     * blocks keeps any existing record with its old expiry and creates none.
     */
    public static void noteDirectCoreAttack(CoreBossEntity core, class_3222 player) {
        if (!(core.method_37908() instanceof class_3218 level)) {
            return;
        }

        double distance = player.method_5858(core);
        if (distance <= BACKGROUND_ENGAGE_START_RANGE * BACKGROUND_ENGAGE_START_RANGE) {
            // Every close hit replaces the record, so the expiry moves to 160 ticks after this hit
            // and the player becomes this attacker.
            BACKGROUND_ENGAGEMENTS.put(core.method_5667(), new BackgroundEngagementState(player.method_5667(), level.method_8510() + BACKGROUND_ENGAGE_TICKS));
        } else if (distance > BACKGROUND_ENGAGE_END_RANGE * BACKGROUND_ENGAGE_END_RANGE) {
            BACKGROUND_ENGAGEMENTS.remove(core.method_5667());
        }
    }

    /**
     * Aim point for a shooter circling the nearest engaged core within 72 blocks, or null when
     * there is none. The angle advances 0.18 rad per world tick from a per-shooter phase of
     * floorMod(hashCode, 628) / 100 (0 to 6.27 rad). The radius adds floorMod(least significant
     * bits, 9), so a preferredRadius of 10 becomes 10 to 18. The height bobs ±3 around
     * verticalSpread.
     */
    public static class_243 getCoreBackgroundShotTarget(class_3218 level, class_1309 shooter, double preferredRadius, double verticalSpread) {
        BackgroundTarget target = findActiveBackgroundTarget(level, shooter.method_19538(), 72.0);
        if (target == null) {
            return null;
        }

        double time = level.method_8510() * 0.18 + Math.floorMod(shooter.method_5667().hashCode(), 628) / 100.0;
        double orbitRadius = preferredRadius + Math.floorMod(shooter.method_5667().getLeastSignificantBits(), 9L);
        return target.corePos.method_1031(Math.cos(time) * orbitRadius, verticalSpread + Math.sin(time * 1.7) * 3.0, Math.sin(time) * orbitRadius);
    }

    /**
     * Slower orbit (0.04 rad per tick) with the same per-UUID phase as the shot target, at a fixed
     * radius and height. tickCoreBattleBackground steers allies toward this point.
     */
    public static class_243 getCoreBackgroundOrbitPosition(class_3218 level, class_1309 shooter, double radius, double height) {
        BackgroundTarget target = findActiveBackgroundTarget(level, shooter.method_19538(), 72.0);
        if (target == null) {
            return null;
        }

        double time = level.method_8510() * 0.04 + Math.floorMod(shooter.method_5667().hashCode(), 628) / 100.0;
        return target.corePos.method_1031(Math.cos(time) * radius, height, Math.sin(time) * radius);
    }

    /**
     * Finds the nearest engaged battle in this world whose core point is closer than maxDistance,
     * compared as squared values. isBackgroundEngagementActive may remove stale engagements as a
     * side effect of this search.
     */
    private static BackgroundTarget findActiveBackgroundTarget(class_3218 level, class_243 shooterPos, double maxDistance) {
        BackgroundTarget best = null;
        double bestDistance = maxDistance * maxDistance;
        for (CoreBattle battle : BATTLES) {
            if (battle.world != level || battle.coreEntityUuid == null || !isBackgroundEngagementActive(battle)) {
                continue;
            }

            // Falls back to the center block when the entity is missing or fails method_5805.
            class_243 corePos = class_243.method_24953(battle.coreCenter);
            class_1297 core = level.method_66347(battle.coreEntityUuid);
            if (core != null && core.method_5805()) {
                corePos = core.method_19538().method_1031(0.0, core.method_17682() * 0.5, 0.0);
            }
            double distance = shooterPos.method_1025(corePos);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new BackgroundTarget(battle.coreEntityUuid, corePos);
            }
        }
        return best;
    }

    /**
     * One-damage shortcut with the label "hostile strike".
     */
    public static boolean damageCoreBossByMob(CoreBossEntity core, class_1309 attacker) {
        return damageCoreBossByMob(core, attacker, 1, "hostile strike");
    }

    /**
     * Mob hits count only from class_1588 attackers in a class_3218 world. With no battle yet,
     * startMobTriggeredBattle needs an eligible player within 160 blocks; without one nothing is
     * created and false is returned. Damage below 1 is raised to 1.
     */
    public static boolean damageCoreBossByMob(CoreBossEntity core, class_1309 attacker, int damage, String hitLabel) {
        if (!(core.method_37908() instanceof class_3218 level) || !(attacker instanceof class_1588 mob)) {
            return false;
        }

        CoreBattle battle = findBattle(level, core.method_5667());
        if (battle == null) {
            battle = startMobTriggeredBattle(level, core, "THE CORE awakens.");
        }
        return battle != null && battle.mobHit(mob, core, Math.max(1, damage), hitLabel);
    }

    /**
     * Same as damageCoreBossByMob but without an attacker; the label names the cause in the
     * starter's messages.
     */
    public static boolean damageCoreBossByWorld(CoreBossEntity core, String hitLabel, int damage) {
        if (!(core.method_37908() instanceof class_3218 level)) {
            return false;
        }

        CoreBattle battle = findBattle(level, core.method_5667());
        if (battle == null) {
            battle = startMobTriggeredBattle(level, core, "THE CORE awakens.");
        }
        return battle != null && battle.worldHit(core, Math.max(1, damage), hitLabel);
    }

    /**
     * Picks the nearest player within 160 blocks (squared 25,600) who is not core-disguised. That
     * player becomes the starter, receives all later messages and is the wave target. Hit progress
     * and shield on the entity are reset before the open-arena battle is created.
     */
    private static CoreBattle startMobTriggeredBattle(class_3218 level, CoreBossEntity core, String message) {
        class_3222 nearest = null;
        double nearestDistance = 160.0 * 160.0;
        for (class_3222 player : level.method_18456()) {
            if (CoreHeadItem.isCoreDisguised(player)) {
                continue;
            }
            double distance = player.method_5858(core);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = player;
            }
        }

        // With no eligible player there is no battle, and the callers return false.
        if (nearest == null) {
            return null;
        }

        core.setHitProgress(0);
        core.setShieldTicks(0);
        CoreBattle battle = new CoreBattle(level, core.method_24515(), nearest.method_5667(), core.method_5667(), true);
        BATTLES.add(battle);
        battle.announce(nearest, message);
        return battle;
    }

    /**
     * Lets mobs find prey near an open-arena fight. The nearest FIGHT battle within radius + 16 is
     * required; then the nearest entity within radius that isCoreVictimForSecurity accepts, with
     * the attacker excluded, is returned. The squared-distance test narrows the method_1014 box to
     * a sphere.
     */
    public static class_1309 findNearestCoreEasterEggVictim(class_3218 level, class_1309 attacker, double radius) {
        CoreBattle battle = findNearestOpenBattle(level, attacker.method_24515(), radius + 16.0);
        if (battle == null || battle.phase != CorePhase.FIGHT) {
            return null;
        }

        class_238 box = attacker.method_5829().method_1014(radius);
        class_1309 nearest = null;
        double nearestDistance = radius * radius;
        for (class_1309 candidate : level.method_8390(class_1309.class, box, entity -> battle.isCoreVictimForSecurity(entity, attacker))) {
            double distance = attacker.method_5858(candidate);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = candidate;
            }
        }
        return nearest;
    }

    /**
     * The range is CITY_RADIUS + 32 = 416, checked with method_19771 against the center as stored.
     */
    public static boolean isDestroyedCityNear(class_3218 level, class_2338 pos) {
        for (DestroyedCity city : DESTROYED_CITIES) {
            if (city.world == level && city.center.method_19771(pos, CITY_RADIUS + 32.0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a deactivated city in this world lies within range of pos.
     */
    public static boolean isDeactivatedCityNear(class_3218 level, class_2338 pos) {
        for (DestroyedCity city : DESTROYED_CITIES) {
            if (city.world == level && city.deactivated && city.center.method_19771(pos, CITY_RADIUS + 32.0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses a 24-block method_19771 test around coreCenter in this world. SPAWNING, FIGHT and
     * VICTORY battles all count; only DECOMPOSE does not. Spawn and battle-start paths use it to
     * avoid placing a second core beside a live one.
     */
    public static boolean hasActiveCoreNear(class_3218 level, class_2338 pos) {
        for (CoreBattle battle : BATTLES) {
            if (battle.world == level && battle.coreCenter.method_19771(pos, 24.0D) && battle.phase != CorePhase.DECOMPOSE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places a fresh core at the head's target and starts an open-arena battle there
     * (destroyCityAfterVictory false), then spawns a stage-2 wave through spawnRespawnEntrance.
     * Returns false when a live battle is within 24 blocks or the entity cannot be created.
     */
    public static boolean respawnCoreFromHead(class_3218 level, class_2338 rawSpawn, class_3222 player) {
        class_2338 surface = level.method_8598(class_2902.class_2903.field_13203, rawSpawn);
        class_2338 ground = surface.method_10074();
        // Keeps rawSpawn when its Y is more than 8 above method_31607; otherwise the core goes 3
        // above the column's top block. Example: with a bottom of −64, a raw Y of −60 is replaced
        // by ground + 3.
        class_2338 corePos = rawSpawn.method_10264() > level.method_31607() + 8 ? rawSpawn : ground.method_10086(3);
        if (hasActiveCoreNear(level, corePos)) {
            return false;
        }

        CoreBossEntity core = AgenticWindow.CORE_BOSS.method_5883(level, class_3730.field_16467);
        if (core == null) {
            return false;
        }

        core.method_5808(corePos.method_10263() + 0.5D, corePos.method_10264(), corePos.method_10260() + 0.5D, 0.0F, 0.0F);
        core.setHitProgress(0);
        core.setShieldTicks(0);
        level.method_30736(core);

        CoreBattle battle = new CoreBattle(level, core.method_24515(), player.method_5667(), core.method_5667(), true);
        BATTLES.add(battle);
        battle.announce(player, "THE CORE reforms.");
        battle.spawnRespawnEntrance(player);
        return true;
    }

    /**
     * For a core entity in a class_3218 world, the chunk is forced first, even when a battle
     * already exists. A new open-arena battle starts only when a non-disguised player is within 96
     * blocks. With nobody near, the chunk stays forced but no battle is made, so a later call can
     * still create one.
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

    /**
     * Keeps one forced chunk per core UUID. A removed core, or one outside a class_3218 world, has
     * its entry released; the chunk itself can be unforced only when a class_3218 world is
     * available.
     */
    public static void forceLoadCoreChunk(CoreBossEntity core) {
        if (!(core.method_37908() instanceof class_3218 world) || core.method_31481()) {
            releaseForcedCoreChunk(core.method_5667(), core.method_37908() instanceof class_3218 removedWorld ? removedWorld : null);
            return;
        }
        class_1923 current = core.method_31476();
        // put returns the chunk previously forced for this core. That chunk is released only when
        // it differs from the current one, and the current chunk is forced on every call.
        class_1923 previous = FORCE_LOADED_CORE_CHUNKS.put(core.method_5667(), current);
        // The core moved to another chunk: release the old one before loading the new one
        if (previous != null && !previous.equals(current)) world.method_17988(previous.field_9181, previous.field_9180, false);
        world.method_17988(current.field_9181, current.field_9180, true);
    }

    /**
     * Removes the map entry unconditionally. world may be null, and then only the bookkeeping is
     * cleared.
     */
    private static void releaseForcedCoreChunk(UUID coreUuid, class_3218 world) {
        class_1923 previous = FORCE_LOADED_CORE_CHUNKS.remove(coreUuid);
        if (previous != null && world != null) world.method_17988(previous.field_9181, previous.field_9180, false);
    }

    /**
     * Player-level checks use each player's own age field_6012, so players are offset from one
     * another. Server-level sweeps use method_3780, and per-battle helpers use the battle world's
     * method_8510, so battles in the same world share their cadence.
     */
    private static void tick(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                // Every 20 ticks of player age: battle start and pathway director. Every 5: mist
                // and aftereffect trimming, with normalize running before enforce. Every 60:
                // inventory unlocks.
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
        // Destroyed cities advance every server tick, whether or not any battle exists.
        tickDestroyedCities(server);
        long serverTicks = server.method_3780();
        if (serverTicks % 200L == 0L) thinLoadedCityDefenders(server);
        if (serverTicks % 10L == 0L) hideCoreTnt(server);
        if (serverTicks % 4L == 0L) tickCoreHalfHealthStorm(server);
        if (serverTicks % 5L == 0L) tickCoreNightTransition(server);
        Iterator<CoreBattle> iterator = BATTLES.iterator();
        while (iterator.hasNext()) {
            CoreBattle battle = iterator.next();
            // Runs before each battle's tick, so a requirement set on an earlier tick has had its
            // one-time scaling before feeding compares against it.
            ensureScaledFeedRequirement(battle);
            // A false return from CoreBattle.tick ends the battle. Its side-map entries are
            // cleared while the battle object can still be used as a key, and then it is removed
            // through the iterator.
            if (!battle.tick()) {
                cleanupCoreBattleTransientState(battle);
                iterator.remove();
            } else {
                // Only battles that survived this tick reach the manager-side helpers, and each
                // helper checks the phase itself.
                tickCoreHoverAndStationaryBlast(battle);
                tickCoreBlockBombAttack(battle);
                tickCoreBlockBombProjectiles(battle);
                ensureWeakenedWardenActuallySpawns(battle);
                long time = battle.world.method_8510();
                // Fragment pull runs every 5 ticks, hostile calming and villager panic every 10,
                // the chieftain cap every 20, and background orbits every 2.
                if (time % 5L == 0L) pullLooseBlockFragmentsToCore(battle);
                if (time % 10L == 0L) { keepUnselectedHostilesEngaged(battle); tickVillagerBellPanic(battle); }
                if (time % 20L == 0L) enforceChieftainLimit(battle);
                if ((time & 1L) == 0L) tickCoreBattleBackground(battle);
            }
        }
    }

    /**
     * Every 200 ticks, for each player, bots, drones and chieftains within 128 blocks horizontally
     * and 64 vertically are capped at the 36, 18 and 4 nearest to that player. Players are handled
     * in turn, so where two players' areas overlap, the later player's nearest set decides.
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
        if (entities.size() <= cap) return;
        entities.sort(Comparator.comparingDouble(player::method_5858));
        // Example: 40 bots with a cap of 36 discards the 4 farthest after the sort.
        for (int i = cap; i < entities.size(); i++) {
            T entity = entities.get(i);
            if (entity.method_5805()) entity.method_31472();
        }
    }

    /**
     * Drops everything keyed by the battle or its core UUID. Player-keyed storm and darkness
     * entries and DESTROYED_CITIES are left to their own routines. Block battles, which have no
     * core UUID, need only the battle-keyed removals.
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

    /**
     * Backup spawn for the weakened warden. Once a FIGHT core's method_6032 is at most a quarter
     * of method_6063, a warden is spawned unless one tagged agentic_weakened_warden is already
     * alive within 72 × 32 × 72. spawnWeakWarden in CoreBattle uses the same tag, so a warden from
     * a stage-3 wave also satisfies the check.
     */
    private static void ensureWeakenedWardenActuallySpawns(CoreBattle battle) {
        if (battle.phase != CorePhase.FIGHT || battle.coreEntityUuid == null || WEAKENED_WARDEN_SPAWNED_BATTLES.contains(battle)) return;
        class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
        // Only once the core is down to a quarter of its health
        if (!(entity instanceof CoreBossEntity core) || !core.method_5805() || core.method_6032() > core.method_6063() * 0.25F) return;
        class_238 nearby = core.method_5829().method_1009(72.0D, 32.0D, 72.0D);
        if (!battle.world.method_8390(class_7260.class, nearby, warden -> warden.method_5805() && warden.method_5752().contains("agentic_weakened_warden")).isEmpty()) {
            // An existing tagged warden marks the battle done without spawning another.
            WEAKENED_WARDEN_SPAWNED_BATTLES.add(battle); return;
        }
        class_2338 spawn = findWeakenedWardenSpawn(battle.world, core.method_24515());
        // With no spot or no entity the battle stays unmarked, so the attempt repeats on the next
        // tick.
        if (spawn == null) return;
        class_7260 warden = class_1299.field_38095.method_5883(battle.world, class_3730.field_16467);
        if (warden == null) return;
        warden.method_5808(spawn.method_10263() + 0.5D, spawn.method_10264(), spawn.method_10260() + 0.5D, battle.world.field_9229.method_43057() * 360.0F, 0.0F);
        // The agentic_core_summon tag makes shouldProtectFromCoreExplosion protect it, and health
        // is set to min(method_6063, 120).
        warden.method_5665(class_2561.method_43470("\u00a75Weakened Warden")); warden.method_5880(true); warden.method_5780("agentic_core_summon"); warden.method_5780("agentic_weakened_warden");
        warden.method_6092(new class_1293(class_1294.field_5911, 1800, 1)); warden.method_6092(new class_1293(class_1294.field_5907, 160, 3));
        warden.method_6033(Math.min(warden.method_6063(), 120.0F)); battle.world.method_30736(warden);
        battle.world.method_65096(class_2398.field_38002, spawn.method_10263() + 0.5D, spawn.method_10264() + 1.2D, spawn.method_10260() + 0.5D, 80, 1.0D, 1.0D, 1.0D, 0.08D);
        // The battle is marked only after a successful spawn.
        battle.world.method_8396(null, spawn, class_3417.field_38067, class_3419.field_15251, 2.0F, 0.72F); WEAKENED_WARDEN_SPAWNED_BATTLES.add(battle);
    }

    /**
     * Tries 24 angles 15° (π/12) apart with radii cycling 20, 23, 26, 29 and 32; for example, i =
     * 7 is 105° at 26 blocks. The first hit wins, so the order of angles decides the spot.
     */
    private static class_2338 findWeakenedWardenSpawn(class_3218 world, class_2338 corePos) {
        // Probe points on a ring around the core, scanning each column downward for a free two-block gap on solid ground
        for (int i = 0; i < 24; i++) {
            double angle = i * (Math.PI / 12.0D); int radius = 20 + (i % 5) * 3;
            int x = corePos.method_10263() + (int) Math.round(Math.cos(angle) * radius);
            int z = corePos.method_10260() + (int) Math.round(Math.sin(angle) * radius);
            // Scans from min(top − 3, core Y + 14) down to max(bottom + 2, core Y − 24), up to 39
            // levels, and returns the highest two-block air gap above a non-air block.
            for (int y = Math.min(world.method_31600() - 3, corePos.method_10264() + 14); y >= Math.max(world.method_31607() + 2, corePos.method_10264() - 24); y--) {
                class_2338 feet = new class_2338(x, y, z);
                if (!world.method_8320(feet.method_10074()).method_26215() && world.method_8320(feet).method_26215() && world.method_8320(feet.method_10084()).method_26215()) return feet;
            }
            // If the band has no gap, the column's heightmap top is accepted when it and the block
            // above are method_26215 and it sits away from the world's limits.
            class_2338 top = world.method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
            if (top.method_10264() > world.method_31607() + 2 && top.method_10264() < world.method_31600() - 2 && world.method_8320(top).method_26215() && world.method_8320(top.method_10084()).method_26215()) return top;
        }
        return null;
    }

    /**
     * Decides whether core-caused explosion damage is ignored for a non-player, non-core entity in
     * a class_3218 world that passes method_5805. The source must carry the field_42249 tag and
     * come from a core, or be TNT tagged agentic_core_sonic_tnt. Tagged summons are always
     * protected; any other entity only within 96 blocks of a live core in a FIGHT battle of the
     * same world.
     */
    public static boolean shouldProtectFromCoreExplosion(class_1309 entity, class_1282 source) {
        if (entity instanceof class_1657 || entity instanceof CoreBossEntity || !entity.method_5805() || !(entity.method_37908() instanceof class_3218 world)) return false;
        class_1297 sourceEntity = source.method_5526();
        class_1297 attacker = source.method_5529();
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

    /**
     * Runs every tick for FIGHT battles with a core entity. The blast state is dropped when the
     * entity is gone, so a replacement core starts from a fresh cooldown.
     */
    private static void tickCoreHoverAndStationaryBlast(CoreBattle battle) {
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
     * Keeps the core floating. method_5875(true) is set, falling velocity is cancelled, and the
     * first block with a non-empty collision shape in the 16 blocks below floor(Y) is taken as the
     * floor. The core snaps to floor top + 2.35 when it is more than 0.08 below that height or
     * overlaps a solid block; with no floor found only the velocity fix applies.
     */
    public static void stabilizeCoreHover(class_3218 world, CoreBossEntity core) {
        core.method_5875(true);
        class_243 velocity = core.method_18798();
        if (velocity.field_1351 < 0.0D) {
            core.method_18800(velocity.field_1352, 0.0D, velocity.field_1350);
            core.field_6037 = true;
        }
        class_2338 coreFeet = core.method_24515();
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
        // Example: a floor block at Y 81 gives floorTopY 82 and desiredY 84.35. A core at 84.1 is
        // below 84.27 and is lifted; one at 84.7 is left alone unless it touches a solid block,
        // which can also move it down.
        double desiredY = floorTopY + CORE_HOVER_HEIGHT_ABOVE_FLOOR;
        boolean touchingSolid = isSolidAt(world, coreFeet)
            || isSolidAt(world, coreFeet.method_10084())
            || isSolidAt(world, coreFeet.method_10074());
        if (core.method_23318() < desiredY - 0.08D || touchingSolid) {
            core.method_5859(core.method_23317(), desiredY, core.method_23321());
            core.method_18800(0.0D, 0.0D, 0.0D);
            core.field_6037 = true;
        }
    }

    /**
     * True for a non-air state with a non-empty collision shape; air returns before the shape
     * lookup.
     */
    private static boolean isSolidAt(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        return !state.method_26220(world, pos).method_1110();
    }

    /**
     * Beam attack as a three-state machine advanced once per call: charging (draw, count down,
     * fire at zero), cooling down, or choosing a target. A fresh state draws its first cooldown
     * when created, so a new core waits 150 to 259 ticks before its first charge. One cycle is the
     * cooldown, one selection call and 36 charge calls.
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
            // The test comes before the decrement, so the first charge call (value 36) and the
            // midpoint (18) each play the sound.
            if (state.chargeTicks == STATIONARY_BLAST_CHARGE_TICKS || state.chargeTicks == STATIONARY_BLAST_CHARGE_TICKS / 2) {
                battle.world.method_43128(null, state.target.field_1352, state.target.field_1351, state.target.field_1350, class_3417.field_14891, class_3419.field_15251, 1.1F, 1.65F);
            }
            state.chargeTicks--;
            if (state.chargeTicks <= 0) {
                // The cooldown is redrawn only after the shot, so charge time does not count
                // against it.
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
            // With no target, it retries after 40 calls instead of a full cooldown.
            state.cooldownTicks = 40;
            return;
        }
        state.target = target.method_19538().method_1031(0.0D, target.method_17682() * 0.55D, 0.0D);
        state.chargeTicks = STATIONARY_BLAST_CHARGE_TICKS;
        battle.world.method_65096(class_2398.field_29644, state.target.field_1352, state.target.field_1351, state.target.field_1350, 28, 0.5D, 0.5D, 0.5D, 0.04D);
        battle.world.method_43128(null, core.method_23317(), core.method_23318(), core.method_23321(), class_3417.field_23116, class_3419.field_15251, 1.0F, 0.55F);
    }

    // Pseudo-random cooldown between 150 and 259 ticks
    private static int nextStationaryBlastCooldown(CoreBossEntity core, long worldTime) {
        // Mixes the UUID hash, the low 32 bits of world time and the entity age times 17. floorMod
        // keeps the offset in 0..109 even for a negative hash; for example, −5 gives 105 and a
        // cooldown of 255.
        int hash = (core.method_5667().hashCode() ^ (int) worldTime ^ (core.field_6012 * 17));
        return STATIONARY_BLAST_MIN_COOLDOWN_TICKS + Math.floorMod(hash, STATIONARY_BLAST_RANDOM_COOLDOWN_TICKS);
    }

    /**
     * Chooses what both the beam and the block bomb aim at. A method_5805 player who fails
     * method_7325, is not disguised and is farther than 544 blocks always wins. Otherwise the
     * nearest non-player, non-allied entity within 64 blocks competes with the nearest player: a
     * mob on mob-preferring seconds, else a player within 96 blocks, else the mob, which may be
     * null. Example: a player at 120 blocks and no mob returns null.
     */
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
        if (nearestPlayer != null && nearestPlayerDistance > 544.0D * 544.0D) {
            return nearestPlayer;
        }
        class_1309 nearestMob = null;
        double nearestMobDistance = 64.0D * 64.0D;
        class_238 box = core.method_5829().method_1009(64.0D, 32.0D, 64.0D);
        // The 64 × 32 × 64 box is narrowed by the squared 64-block test below.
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
        if (nearestPlayer != null && nearestPlayerDistance <= 96.0D * 96.0D) {
            return nearestPlayer;
        }
        return nearestMob;
    }

    /**
     * Damages along the segment from start to target. The box around the segment is grown by 2.6,
     * and each entity is hit when its body center lies within 2.45 of the segment or its position
     * within 4 of target. class_1657 entities take 10 and others 8; each is then pushed 0.9 away
     * from the core and 0.18 up.
     */
    private static void fireStationaryCoreBlast(CoreBattle battle, CoreBossEntity core, class_243 start, class_243 target) {
        spawnCoreLaserLine(battle.world, start, target, 36, 0.0D);
        battle.world.method_65096(class_2398.field_38908, target.field_1352, target.field_1351, target.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        battle.world.method_65096(class_2398.field_29644, target.field_1352, target.field_1351, target.field_1350, 36, 0.8D, 0.8D, 0.8D, 0.06D);
        battle.world.method_43128(null, target.field_1352, target.field_1351, target.field_1350, class_3417.field_38830, class_3419.field_15251, 1.65F, 1.0F);
        class_238 damageBox = new class_238(start, target).method_1014(2.6D);
        class_243 segment = target.method_1020(start);
        // The 0.001 floor avoids dividing by zero when the target coincides with the start.
        double lengthSquared = Math.max(0.001D, segment.method_1027());
        for (class_1309 entity : battle.world.method_8390(class_1309.class, damageBox, candidate -> candidate.method_5805() && candidate != core && !isCoreAllied(candidate))) {
            class_243 bodyCenter = entity.method_19538().method_1031(0.0D, entity.method_17682() * 0.5D, 0.0D);
            // Project the body center onto the beam segment to find its closest point
            double t = bodyCenter.method_1020(start).method_1026(segment) / lengthSquared;
            t = Math.max(0.0D, Math.min(1.0D, t));
            class_243 closest = start.method_1019(segment.method_1021(t));
            double distanceToBeam = bodyCenter.method_1025(closest);
            if (distanceToBeam > 2.45D * 2.45D && entity.method_5707(target) > 4.0D * 4.0D) {
                continue;
            }
            entity.method_64397(battle.world, battle.world.method_48963().method_48821(core), entity instanceof class_1657 ? 10.0F : 8.0F);
            class_243 knockback = entity.method_19538().method_1020(core.method_19538());
            // Entities within 0.1 blocks of the core (squared 0.01) are damaged but not pushed,
            // since there is no direction to push along.
            if (knockback.method_1027() > 0.01D) {
                entity.method_60491(knockback.method_1029().method_1021(0.9D).method_1031(0.0D, 0.18D, 0.0D));
                entity.field_6037 = true;
            }
        }
    }

    /**
     * The block bomb becomes active once a FIGHT battle reaches 10 damage units. Before that, or
     * in another phase, the cooldown entry is removed, so the first eligible tick draws a fresh
     * 130–249 cooldown and stores it minus one.
     */
    private static void tickCoreBlockBombAttack(CoreBattle battle) {
        if (battle.phase != CorePhase.FIGHT || battle.damageUnits < 10 || battle.coreEntityUuid == null) {
            CORE_BLOCK_BOMB_COOLDOWNS.remove(battle);
            return;
        }
        class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
        if (!(entity instanceof CoreBossEntity core) || !core.method_5805()) {
            return;
        }
        int cooldown = CORE_BLOCK_BOMB_COOLDOWNS.getOrDefault(battle, nextCoreBlockBombCooldown(core, battle.world.method_8510()));
        if (cooldown > 0) {
            CORE_BLOCK_BOMB_COOLDOWNS.put(battle, cooldown - 1);
            return;
        }

        class_1309 target = chooseStationaryBlastTarget(battle, core);
        // A missing target still resets the cooldown, so the next attempt comes a full cooldown
        // later.
        if (target != null) {
            fireCoreBlockBomb(battle, core, target);
        }
        CORE_BLOCK_BOMB_COOLDOWNS.put(battle, nextCoreBlockBombCooldown(core, battle.world.method_8510()));
    }

    private static int nextCoreBlockBombCooldown(CoreBossEntity core, long worldTime) {
        // Multiplication binds before XOR, so the age is scaled by 43 and then mixed with the hash
        // and the world time.
        int hash = core.method_5667().hashCode() ^ (int) worldTime ^ core.field_6012 * 43;
        return CORE_BLOCK_BOMB_MIN_COOLDOWN_TICKS + Math.floorMod(hash, CORE_BLOCK_BOMB_RANDOM_COOLDOWN_TICKS);
    }

    /**
     * Launches a falling-block entity of CORE_BLOCK state from 62% of the core's height toward 45%
     * of the target's. Speed is distance / 52, clamped to 0.55..1.3: 26 blocks gives 0.55 (from
     * 0.5), 52 gives 1.0, and 104 gives 1.3 (from 2.0). tickCoreBlockBombProjectiles finds it
     * again through the agentic_core_block_charge tag.
     */
    private static void fireCoreBlockBomb(CoreBattle battle, CoreBossEntity core, class_1309 target) {
        class_243 start = core.method_19538().method_1031(0.0, core.method_17682() * 0.62, 0.0);
        class_243 targetPos = target.method_19538().method_1031(0.0, target.method_17682() * 0.45, 0.0);
        class_243 delta = targetPos.method_1020(start);
        // If the target overlaps the launch point, the core's method_5828 direction scaled to 12
        // blocks is used instead, so the normalization below never gets a zero vector.
        if (delta.method_1027() < 0.01) {
            delta = core.method_5828(1.0F).method_1021(12.0);
        }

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

    /**
     * Scans 128 × 80 × 128 around the core entity, or around the center block if the entity is not
     * found, for live tagged charges. Each charge gets trail particles and explodes at 56 ticks of
     * age or when its ground or collision flags are set. A charge inside two battles' boxes is
     * seen by both scans in the same tick.
     */
    private static void tickCoreBlockBombProjectiles(CoreBattle battle) {
        if (battle.coreEntityUuid == null) {
            return;
        }
        class_243 center = class_243.method_24953(battle.coreCenter);
        class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
        if (core != null) {
            center = core.method_19538();
        }
        class_238 box = new class_238(center, center).method_1009(128.0, 80.0, 128.0);
        for (class_1540 projectile : battle.world.method_8390(class_1540.class, box,
            entity -> entity.method_5805() && entity.method_5752().contains("agentic_core_block_charge"))) {
            battle.world.method_65096(class_2398.field_29644, projectile.method_23317(), projectile.method_23318() + 0.35,
                projectile.method_23321(), 2, 0.12, 0.12, 0.12, 0.01);
            battle.world.method_65096(class_2398.field_11207, projectile.method_23317(), projectile.method_23318() + 0.35,
                projectile.method_23321(), 1, 0.06, 0.06, 0.06, 0.0);
            if (projectile.field_6012 >= CORE_BLOCK_BOMB_FUSE_TICKS || projectile.method_24828() || projectile.field_5976 || projectile.field_5992) {
                explodeCoreBlockCharge(battle.world, projectile);
            }
        }
    }

    /**
     * The entity is discarded before the explosion so the next scan cannot find it again. The
     * explosion uses power 6 and CORE_BLOCK_EXPLOSION_BEHAVIOR, so ordinary blocks resist at most
     * 3 while field_9987 and CORE_BLOCK are kept.
     */
    private static void explodeCoreBlockCharge(class_3218 world, class_1540 projectile) {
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
        world.method_55117(projectile, null, CORE_BLOCK_EXPLOSION_BEHAVIOR, pos.field_1352, pos.field_1351, pos.field_1350,
            6.0F, false, class_1937.class_7867.field_40891);
    }

    /**
     * Every 10 ticks, TNT carrying either sonic tag within 96 × 64 × 96 of any FIGHT or DECOMPOSE
     * battle center gets method_5648(true). Entities already reporting method_5767 are skipped.
     */
    private static void hideCoreTnt(MinecraftServer server) {
        if (BATTLES.isEmpty()) {
            return;
        }
        for (CoreBattle battle : BATTLES) {
            if (battle.phase != CorePhase.FIGHT && battle.phase != CorePhase.DECOMPOSE) {
                continue;
            }
            class_238 box = new class_238(battle.coreCenter).method_1009(96.0, 64.0, 96.0);
            for (class_1541 tnt : battle.world.method_8390(class_1541.class, box, entity -> entity.method_5752().contains("agentic_core_sonic_tnt")
                    || entity.method_5752().contains("agentic_core_sonic_finish"))) {
                if (!tnt.method_5767()) {
                    tnt.method_5648(true);
                }
            }
        }
    }

    /**
     * Fills the feed gate by suction, only while the battle is in FIGHT, a requirement is open,
     * and the core entity passes method_5805 with getShieldTicks above zero. Item entities holding
     * a class_1747 item within 42 × 28 × 42 are pulled in. Those within 2.15 blocks are credited
     * through addDebrisFeedProgress, at most 2 items per call across all entities.
     */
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
        if (!coreIsEating) {
            return;
        }
        int creditedThisTick = 0;
        class_238 pullBox = new class_238(corePos, corePos).method_1009(42.0, 28.0, 42.0);
        for (class_1542 item : battle.world.method_8390(class_1542.class, pullBox,
            entity -> entity.method_5805() && entity.method_6983().method_7909() instanceof class_1747)) {
            class_243 toCore = corePos.method_1020(item.method_19538());
            double distance = Math.max(0.35, toCore.method_1033());
            // Pull strength is 0.08 + (42 − min(42, d)) × 0.016, capped at 0.82: d = 10 gives
            // 0.592, d = 2 gives 0.72, and d ≥ 42 gives 0.08. The old velocity is halved before
            // the pull is added.
            class_243 pull = toCore.method_1029().method_1021(Math.min(0.82, 0.08 + (42.0 - Math.min(42.0, distance)) * 0.016));
            item.method_18799(item.method_18798().method_1021(0.5).method_1019(pull));
            item.field_6037 = true;
            if (distance < 2.15 && creditedThisTick < CORE_FEED_MAX_CREDIT_PER_TICK) {
                // Example: the first close stack of 5 gives min(5, 2 − 0) = 2 items, which fills
                // the per-call budget, so later stacks are only pulled.
                int amount = Math.min(Math.max(1, item.method_6983().method_7947()), CORE_FEED_MAX_CREDIT_PER_TICK - creditedThisTick);
                creditedThisTick += amount;
                addDebrisFeedProgress(battle, amount);
                battle.world.method_65096(class_2398.field_38004, item.method_23317(), item.method_23318() + 0.2,
                    item.method_23321(), 6, 0.15, 0.15, 0.15, 0.02);
                // Credited items are removed from the stack, and an emptied entity is discarded.
                item.method_6983().method_7934(amount);
                if (item.method_6983().method_7960()) {
                    item.method_31472();
                }
            }
        }
    }

    /**
     * Credits eaten items: the running total and feedScore both grow, the scale is recomputed, and
     * the gate completes when feedScore reaches the static scaledFeedRequirement.
     */
    private static void addDebrisFeedProgress(CoreBattle battle, int consumedItems) {
        ensureScaledFeedRequirement(battle);
        int credited = Math.max(0, consumedItems);
        DEBRIS_FEED_REMAINDERS.remove(battle);
        if (credited > 0) {
            CORE_FEED_TOTALS.merge(battle, credited, Integer::sum);
            battle.feedScore = Math.max(0, battle.feedScore + credited);
            updateCoreGrowthFromFeeding(battle);
            if (battle.feedRequirement > 0 && battle.feedScore >= scaledFeedRequirement(battle)) {
                completeFeedGate(battle);
            }
        }
    }

    /**
     * Opens the shield after a gate fills. The message is sent first because it reads
     * feedRequirement before it is zeroed. Zeroing invincibleTicks, which the gate had set to
     * Integer.MAX_VALUE / 4, is what lets hit, mobHit and worldHit land again. Called from
     * addDebrisFeedProgress, tickTntFeeding and feedNearbyExplosionItems.
     */
    private static void completeFeedGate(CoreBattle battle) {
        class_3222 player = battle.world.method_8503().method_3760().method_14602(battle.starter);
        if (player != null && player.method_51469() == battle.world) {
            battle.announce(player, "THE CORE has eaten " + battle.feedRequirement + " explosion fragments. Its shield opens again.");
        }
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

    /**
     * Scale is 1 + min(1.25, total / 8400 × 1.25) + max(0, damageUnits − 5) × 0.025. Example: 4200
     * fed and 12 damage give 1 + 0.625 + 0.175 = 1.8. At 19 damage the damage part is 0.35, its
     * largest value before a win.
     */
    private static void updateCoreGrowthFromFeeding(CoreBattle battle) {
        if (battle.coreEntityUuid == null) {
            return;
        }
        class_1297 entity = battle.world.method_66347(battle.coreEntityUuid);
        if (entity instanceof CoreBossEntity core) {
            int totalFed = CORE_FEED_TOTALS.getOrDefault(battle, 0);
            float fedGrowth = Math.min(1.25F, (float) totalFed / CORE_FEED_FULL_GROWTH_COUNT * 1.25F);
            float damageGrowth = Math.max(0.0F, battle.damageUnits - 5) * 0.025F;
            core.setCoreScale(1.0F + fedGrowth + damageGrowth);
        }
    }

    /**
     * Every 4 ticks, each player within 50 blocks of a live core in a FIGHT battle with at least
     * 10 damage units gets a step up through sendStormWeather, unless the player passes
     * method_7325. Players who have storm state but were not reached get a step down.
     */
    private static void tickCoreHalfHealthStorm(MinecraftServer server) {
        // Rebuilt on each call, every 4 ticks. A player near several qualifying cores gets one
        // gradient step per core on that call.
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
                // Squared distances are compared, so only players within 50 blocks of the core are
                // included.
                if (!player.method_7325() && !(player.method_5707(corePos) > CORE_STORM_RADIUS * CORE_STORM_RADIUS)) {
                    activeStormPlayers.add(player.method_5667());
                    sendStormWeather(player, true);
                }
            }
        }

        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                // Both collections are checked, so a player keeps fading after leaving
                // CORE_STORM_PLAYERS until sendStormWeather removes the gradient.
                if ((CORE_STORM_PLAYERS.contains(player.method_5667()) || CORE_STORM_GRADIENTS.containsKey(player.method_5667()))
                        && !activeStormPlayers.contains(player.method_5667())) {
                    sendStormWeather(player, false);
                }
            }
        }

        // The set now holds exactly the players reached on this call; players fading out remain
        // only in CORE_STORM_GRADIENTS.
        CORE_STORM_PLAYERS.clear();
        CORE_STORM_PLAYERS.addAll(activeStormPlayers);
    }

    /**
     * Applies one 0.08 step and sends the matching class_2668 packets. Stepping down from exactly
     * 0.08 reaches 0, removes the entry and sends field_25647 before the final zero values.
     */
    private static void sendStormWeather(class_3222 player, boolean storm) {
        float current = CORE_STORM_GRADIENTS.getOrDefault(player.method_5667(), 0.0F);
        if (storm) {
            float next = Math.min(1.0F, current + CORE_STORM_GRADIENT_STEP);
            CORE_STORM_GRADIENTS.put(player.method_5667(), next);
            player.field_13987.method_14364(new class_2668(class_2668.field_25646, 0.0F));
            player.field_13987.method_14364(new class_2668(class_2668.field_25652, next));
            player.field_13987.method_14364(new class_2668(class_2668.field_25653, next));
        } else {
            float next = Math.max(0.0F, current - CORE_STORM_GRADIENT_STEP);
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

    /**
     * Every 5 ticks, each world with a core passing method_5805 in a FIGHT or DECOMPOSE battle is
     * moved toward day time 18000 by at most 1000 per call; day times from 18000 to 23000 are left
     * alone. A world is handled once even when it has several battles.
     */
    private static void tickCoreNightTransition(MinecraftServer server) {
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
            if (dayTime >= CORE_NIGHT_TARGET_TIME && dayTime <= 23000L) {
                continue;
            }
            // Example: time 30000 has day time 6000 and target 42000, so next is 31000 and the
            // target is reached in 12 calls (60 ticks). Time 47500 has day time 23500, so the
            // target is the next day's 66000, 18500 ahead.
            long target = time - dayTime + CORE_NIGHT_TARGET_TIME;
            if (dayTime > 23000L) {
                target += 24000L;
            }
            long next = Math.min(target, time + CORE_NIGHT_STEP_PER_TICK);
            // Here the target is always ahead of time, so the world only moves forward.
            if (next != time) {
                world.method_29199(next);
            }
        }
    }

    /**
     * The first call that sees a positive requirement multiplies it and marks the battle. A
     * requirement set by a later gate is not multiplied again.
     */
    private static void ensureScaledFeedRequirement(CoreBattle battle) {
        if (battle.feedRequirement > 0 && SCALED_CORE_FEED_BATTLES.add(battle)) {
            battle.feedRequirement = Math.max(1, battle.feedRequirement * CORE_FEED_REQUIREMENT_MULTIPLIER);
        }
    }

    /**
     * Static variant used by addDebrisFeedProgress; unlike CoreBattle's own scaledFeedRequirement,
     * it never returns less than 1.
     */
    private static int scaledFeedRequirement(CoreBattle battle) {
        ensureScaledFeedRequirement(battle);
        return Math.max(1, battle.feedRequirement);
    }

    /**
     * Every 5 ticks per player. A field_38092 effect longer than 100 ticks, any field_5906 effect
     * or an existing record marks the effect as a core aftereffect. field_5906 is then removed on
     * each call, and field_38092 is cut to 100 ticks with its other settings kept, then removed
     * 100 world ticks after first detection. The 920-tick field_38092 and 480-tick field_5906 that
     * CoreBattle.win applies are trimmed this way.
     */
    private static void enforceShortCoreDeathAftereffects(class_3222 player) {
        class_1293 darkness = player.method_6112(class_1294.field_38092);
        if (darkness == null) {
            CORE_DEATH_DARKNESS_STARTS.remove(player.method_5667());
            return;
        }
        boolean looksLikeCoreAftereffect = darkness.method_5584() > CORE_DEATH_DARKNESS_TICKS || player.method_6059(class_1294.field_5906)
                || CORE_DEATH_DARKNESS_STARTS.containsKey(player.method_5667());
        if (!looksLikeCoreAftereffect) {
            return;
        }
        // Recorded only the first time, so later calls measure from the same start.
        long startTime = CORE_DEATH_DARKNESS_STARTS.computeIfAbsent(player.method_5667(), uuid -> player.method_51469().method_8510());
        player.method_6016(class_1294.field_5906);
        if (player.method_51469().method_8510() - startTime >= CORE_DEATH_DARKNESS_TICKS) {
            player.method_6016(class_1294.field_38092);
            return;
        }
        // A trimmed effect is at most 100 ticks on later calls, so it is not reset again; only a
        // new, longer effect is trimmed.
        if (darkness.method_5584() > CORE_DEATH_DARKNESS_TICKS) {
            player.method_6016(class_1294.field_38092);
            player.method_6092(new class_1293(class_1294.field_38092, CORE_DEATH_DARKNESS_TICKS, darkness.method_5578(), darkness.method_5591(),
                    darkness.method_5581(), darkness.method_5592()));
        }
    }

    /**
     * Every 10 ticks in FIGHT, class_1646 entities within 56 × 24 × 56 that fail method_6113 lose
     * their target and head for the nearest shelter cell at speed 0.95, looking at it. Without a
     * shelter they step away from the core by 18% of their offset: from 20 blocks out they aim 3.6
     * blocks farther, from 5 blocks only 0.9.
     */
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

    /**
     * Scans 33 × 12 × 33 = 13,068 positions for class_2244 or class_2323 blocks. It uses the cell
     * above each one, or, when that cell is occupied and the block has field_12481, the neighbor
     * in that direction; the chosen cell must be method_26215. The nearest by squared distance
     * wins, and on a tie the first found wins.
     */
    private static class_2338 findVillagerShelter(class_3218 world, class_2338 origin) {
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-16, -5, -16), origin.method_10069(16, 6, 16))) {
            class_2680 state = world.method_8320(pos);
            class_2248 block = state.method_26204();
            if (!(block instanceof class_2244) && !(block instanceof class_2323)) {
                continue;
            }
            class_2338 inside = pos.method_10084();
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

    /**
     * Every 10 ticks in FIGHT, class_1588 mobs within 54 × 28 × 54 that are neither flee types nor
     * core-allied stop pathing. Those moving outward (velocity along the unit away vector above
     * 0.04) keep 15% of their horizontal speed, and any mob without a target is given the live
     * core entity.
     */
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
            if (away.method_1027() > 0.01 && velocity.method_1026(away.method_1029()) > 0.04) {
                mob.method_18800(velocity.field_1352 * 0.15, velocity.field_1351, velocity.field_1350 * 0.15);
                mob.field_6037 = true;
            }
            mob.method_5942().method_6340();
            if (coreEntity != null && mob.method_5968() == null) {
                mob.method_5980(coreEntity);
            }
        }
    }

    /**
     * Every 20 ticks in FIGHT, one chieftain is allowed within 96 × 48 × 96, or two once the live
     * core's method_6032 is at most half of method_6063. The extras farthest from the core are
     * discarded; for example, three chieftains at full health leave only the nearest.
     */
    private static void enforceChieftainLimit(CoreBattle battle) {
        if (battle.phase != CorePhase.FIGHT) {
            return;
        }
        class_243 corePos = class_243.method_24953(battle.coreCenter);
        int allowed = 1;
        if (battle.coreEntityUuid != null) {
            class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
            if (core instanceof CoreBossEntity coreBoss && coreBoss.method_5805()) {
                corePos = coreBoss.method_19538();
                if (coreBoss.method_6032() <= coreBoss.method_6063() * 0.5F) {
                    allowed = 2;
                }
            }
        }
        class_238 box = new class_238(corePos, corePos).method_1009(96.0, 48.0, 96.0);
        List<ChieftainEntity> chieftains = battle.world.method_8390(ChieftainEntity.class, box, class_1309::method_5805);
        if (chieftains.size() <= allowed) {
            return;
        }
        class_243 center = corePos;
        chieftains.sort(Comparator.comparingDouble(chieftain -> chieftain.method_19538().method_1025(center)));
        for (int i = allowed; i < chieftains.size(); i++) {
            ChieftainEntity extra = chieftains.get(i);
            battle.world.method_65096(class_2398.field_11251, extra.method_23317(), extra.method_23318() + 1.5, extra.method_23321(), 18, 0.7, 0.7, 0.7, 0.04);
            extra.method_31472();
        }
    }

    /**
     * Every other tick while an engagement is active, bots, drones and chieftains within 44 × 28 ×
     * 44 drop their targets and paths and are steered to orbit slots. Chieftains orbit 18 blocks
     * out and 7 up, drones 12 and 4, bots 8 and 0. Velocity keeps 55% and adds 0.12 (drones) or
     * 0.08 toward the slot while more than 1 block away.
     */
    private static void tickCoreBattleBackground(CoreBattle battle) {
        if (battle.phase != CorePhase.FIGHT || battle.coreEntityUuid == null || !isBackgroundEngagementActive(battle)) {
            return;
        }
        class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
        if (!(core instanceof class_1309 livingCore) || !livingCore.method_5805()) {
            BACKGROUND_ENGAGEMENTS.remove(battle.coreEntityUuid);
            return;
        }
        class_243 corePos = livingCore.method_19538().method_1031(0.0, livingCore.method_17682() * 0.45, 0.0);
        class_238 box = new class_238(corePos, corePos).method_1009(44.0, 28.0, 44.0);
        for (class_1308 mob : battle.world.method_8390(class_1308.class, box, entity -> entity.method_5805() && isBackgroundAlly(entity))) {
            mob.method_5980(null);
            mob.method_5942().method_6340();
            double radius = mob instanceof ChieftainEntity ? 18.0 : mob instanceof SecurityDroneEntity ? 12.0 : 8.0;
            double height = mob instanceof ChieftainEntity ? 7.0 : mob instanceof SecurityDroneEntity ? 4.0 : 0.0;
            // getCoreBackgroundOrbitPosition takes the slot from the nearest engaged core within
            // 72 blocks of the mob; a null result skips the mob.
            class_243 desired = getCoreBackgroundOrbitPosition(battle.world, mob, radius, height);
            if (desired == null) {
                continue;
            }
            class_243 delta = desired.method_1020(mob.method_19538());
            if (delta.method_1027() > 1.0) {
                mob.method_18799(mob.method_18798().method_1021(0.55).method_1019(delta.method_1029().method_1021(mob instanceof SecurityDroneEntity ? 0.12 : 0.08)));
                mob.field_6037 = true;
            }
            mob.method_5988().method_6230(corePos.field_1352, corePos.field_1351, corePos.field_1350, 30.0F, 30.0F);
        }
    }

    /**
     * Checks and prunes in one step. A missing player, one that fails method_5805 or passes
     * method_7325, a missing core, an expired record or a player beyond 60 blocks removes the
     * entry and returns false. The player is looked up by UUID in the battle's own world only.
     */
    private static boolean isBackgroundEngagementActive(CoreBattle battle) {
        if (battle.coreEntityUuid == null) {
            return false;
        }
        BackgroundEngagementState state = BACKGROUND_ENGAGEMENTS.get(battle.coreEntityUuid);
        if (state == null) {
            return false;
        }
        class_1297 player = battle.world.method_66347(state.playerUuid);
        class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
        if (!(player instanceof class_3222 serverPlayer) || !serverPlayer.method_5805() || serverPlayer.method_7325() || core == null || !core.method_5805()) {
            BACKGROUND_ENGAGEMENTS.remove(battle.coreEntityUuid);
            return false;
        }
        // Ends the engagement when it expires or when the player is more than 60 blocks from the
        // core (squared distances are compared).
        if (battle.world.method_8510() > state.expireTime || player.method_5858(core) > BACKGROUND_ENGAGE_END_RANGE * BACKGROUND_ENGAGE_END_RANGE) {
            BACKGROUND_ENGAGEMENTS.remove(battle.coreEntityUuid);
            return false;
        }
        return true;
    }

    private static boolean isBackgroundAlly(class_1308 entity) {
        return entity instanceof BotEntity || entity instanceof SecurityDroneEntity || entity instanceof ChieftainEntity;
    }

    /**
     * Every 20 ticks per player. Outside the tower zone (a destroyed city near the grid center,
     * more than 28 blocks off it on X or Z, or below method_31600 − 26), a 37 × 17 × 37 scan of
     * 23,273 positions looks for CORE_BLOCK and starts a block battle at the first one found,
     * unless a live core is within 24. Inside the zone spawnCoreBossIfNeeded runs instead.
     */
    private static void maybeStartBattle(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 base = player.method_24515();
        class_2338 towerCenter = cityCenterFor(base);
        int top = world.method_31600() - 8;
        if (isDestroyedCityNear(world, towerCenter) || Math.abs(base.method_10263() - towerCenter.method_10263()) > 28 || Math.abs(base.method_10260() - towerCenter.method_10260()) > 28 || base.method_10264() < top - 18) {
            for (class_2338 pos : class_2338.method_10097(base.method_10069(-18, -8, -18), base.method_10069(18, 8, 18))) {
                if (world.method_8320(pos).method_27852(AgenticWindow.CORE_BLOCK)) {
                    if (!hasActiveCoreNear(world, pos)) {
                        CoreBattle battle = new CoreBattle(world, centerOfCore(world, pos), player.method_5667());
                        BATTLES.add(battle);
                        battle.announce(player, "THE CORE wakes up.");
                    }
                    // The first core block found ends the scan whether or not a battle started.
                    return;
                }
            }
            return;
        }
        spawnCoreBossIfNeeded(world, towerCenter, player);
    }

    // Cities sit on a 512-block grid; snap the chunk start to the nearest grid point.
    private static class_2338 cityCenterFor(class_2338 pos) {
        int chunkStartX = pos.method_10263() >> 4 << 4;
        int chunkStartZ = pos.method_10260() >> 4 << 4;
        // Example: X = −300 shifts to −304, and −304 / 512 = −0.59 rounds to −1, giving center
        // −512. X = 256 gives exactly 0.5, which Math.round takes up to 1, giving 512. Y is always
        // 0.
        int centerX = Math.round(chunkStartX / (float) CITY_SPACING) * CITY_SPACING;
        int centerZ = Math.round(chunkStartZ / (float) CITY_SPACING) * CITY_SPACING;
        return new class_2338(centerX, 0, centerZ);
    }

    /**
     * Looks for PATHWAY_DIRECTOR in a 21 × 15 × 21 box (6,615 positions). At the first one it
     * draws 18 sparks 0.65 apart (11.7 blocks) toward the nearest city center at the spark's own
     * height, grants two unlocks and returns. Otherwise a player in the city biome who passes the
     * 392-block method_19771 test around the grid center gets ENTER_CORE_CITY.
     */
    private static void tickPathwayDirector(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 base = player.method_24515();
        for (class_2338 pos : class_2338.method_10097(base.method_10069(-10, -6, -10), base.method_10069(10, 8, 10))) {
            if (world.method_8320(pos).method_27852(AgenticWindow.PATHWAY_DIRECTOR)) {
                class_2338 city = findNearestAdvancedCityCenter(world, pos);
                class_243 start = class_243.method_24953(pos).method_1031(0.0, 0.7, 0.0);
                class_243 target = new class_243(city.method_10263() + 0.5, start.field_1351, city.method_10260() + 0.5);
                class_243 delta = target.method_1020(start);
                // Within 1 block of the center the step is class_243.field_1353, so every spark is
                // placed from the start point with that step.
                class_243 step = delta.method_1027() < 1.0 ? class_243.field_1353 : delta.method_1029();
                for (int i = 1; i <= 18; i++) {
                    class_243 particle = start.method_1019(step.method_1021(i * 0.65));
                    world.method_65096(class_2398.field_11207, particle.field_1352, particle.field_1351, particle.field_1350, 1, 0.04, 0.04, 0.04, 0.0);
                }
                world.method_65096(class_2398.field_11214, start.field_1352, start.field_1351, start.field_1350, 12, 0.35, 0.35, 0.35, 0.03);
                AgenticUnlocks.grant(player, AgenticUnlocks.FIND_PATHWAY, "found_pathway");
                AgenticUnlocks.grant(player, AgenticUnlocks.READ_DIRECTOR, "read_director");
                return;
            }
        }
        class_2338 city = cityCenterFor(base);
        if (isInAdvancedCity(world, base) && base.method_19771(city.method_33096(base.method_10264()), 28.0 * 14.0)) {
            AgenticUnlocks.grant(player, AgenticUnlocks.ENTER_CORE_CITY, "entered_city");
        }
    }

    private static boolean isInAdvancedCity(class_3218 world, class_2338 pos) {
        return world.method_23753(pos).method_40225(ModBiomes.ADVANCED_CITY);
    }

    /**
     * Walks square rings with half-sizes from 128 to 4096 in steps of 128, sampling every 128
     * blocks along each ring at Y 80. Each biome hit is snapped to its grid center and the nearest
     * is kept, and the search stops at the first ring whose best lies within radius + 384. Ring r
     * takes 8r/128 samples, so all 32 rings cost at most 4,224 lookups before the origin's own
     * grid center is returned.
     */
    private static class_2338 findNearestAdvancedCityCenter(class_3218 world, class_2338 origin) {
        class_2338 fallback = cityCenterFor(origin);
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int radius = 128; radius <= 4096; radius += 128) {
            for (int x = origin.method_10263() - radius; x <= origin.method_10263() + radius; x += 128) {
                best = considerCitySample(world, origin, best, x, origin.method_10260() - radius, bestDistance);
                bestDistance = best == null ? bestDistance : origin.method_10262(best);
                best = considerCitySample(world, origin, best, x, origin.method_10260() + radius, bestDistance);
                bestDistance = best == null ? bestDistance : origin.method_10262(best);
            }
            // Skips the corners that the X loop above already sampled.
            for (int z = origin.method_10260() - radius + 128; z <= origin.method_10260() + radius - 128; z += 128) {
                best = considerCitySample(world, origin, best, origin.method_10263() - radius, z, bestDistance);
                bestDistance = best == null ? bestDistance : origin.method_10262(best);
                best = considerCitySample(world, origin, best, origin.method_10263() + radius, z, bestDistance);
                bestDistance = best == null ? bestDistance : origin.method_10262(best);
            }
            // Example: at radius 128, a center 300 blocks away is under 512 and is returned at
            // once.
            if (best != null && origin.method_10262(best) < (radius + 384.0) * (radius + 384.0)) {
                return best;
            }
        }
        return fallback;
    }

    /**
     * Returns the sample's grid center when it is the first hit or strictly closer than
     * bestDistance; otherwise the current best is kept.
     */
    private static class_2338 considerCitySample(class_3218 world, class_2338 origin, class_2338 currentBest, int x, int z, double bestDistance) {
        class_2338 sample = new class_2338(x, 80, z);
        if (!isInAdvancedCity(world, sample)) {
            return currentBest;
        }
        class_2338 city = cityCenterFor(sample);
        double distance = origin.method_10262(city);
        if (currentBest == null || distance < bestDistance) {
            return city;
        }
        return currentBest;
    }

    /**
     * The dominant axis wins and ties go to the Z axis, so (3, −3) gives "north".
     */
    private static String cardinal(double x, double z) {
        if (Math.abs(x) > Math.abs(z)) {
            return x > 0.0 ? "east" : "west";
        }
        return z > 0.0 ? "south" : "north";
    }

    /**
     * Applies near a DECOMPOSE battle (the 96-block test around its center) or within 416 of any
     * destroyed city's center as stored. There it removes field_5906 and cuts field_38092 longer
     * than 100 ticks to 100 with its settings kept. Runs every 5 ticks, just before
     * enforceShortCoreDeathAftereffects.
     */
    private static void normalizeCoreDeathAftereffects(class_3222 player) {
        class_1293 darkness = player.method_6112(class_1294.field_38092);
        if (!isNearCoreDeathAftermath(player)) {
            return;
        }
        if (player.method_6059(class_1294.field_5906)) {
            player.method_6016(class_1294.field_5906);
        }
        if (darkness != null && darkness.method_5584() > CORE_DEATH_DARKNESS_TICKS) {
            player.method_6016(class_1294.field_38092);
            player.method_6092(new class_1293(class_1294.field_38092, CORE_DEATH_DARKNESS_TICKS, darkness.method_5578(), darkness.method_5591(), darkness.method_5581(), darkness.method_5592()));
        }
    }

    private static boolean isNearCoreDeathAftermath(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();
        for (CoreBattle battle : BATTLES) {
            if (battle.world == world && battle.phase == CorePhase.DECOMPOSE && battle.coreCenter.method_19771(pos, 96.0)) {
                return true;
            }
        }
        for (DestroyedCity city : DESTROYED_CITIES) {
            if (city.world == world && city.center.method_19771(pos, 416.0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every 5 ticks per player inside the city biome and within 396 (28 × 14 + 4) of the grid
     * center at the player's height. It spawns mist particles around the player, ambience every
     * 100 ticks of age and an extra sound every 160. Every 20 ticks, CITY_FOG within an 11 × 7 ×
     * 11 box (847 positions) is set to field_10124.
     */
    private static void tickCityMist(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 base = player.method_24515();
        class_2338 city = cityCenterFor(base);
        if (!isInAdvancedCity(world, base) || !base.method_19771(city.method_33096(base.method_10264()), 28.0 * 14.0 + 4.0)) {
            return;
        }
        double x = base.method_10263() + 0.5;
        double y = base.method_10264() + 1.0;
        double z = base.method_10260() + 0.5;
        world.method_65096(class_2398.field_11204, x, y, z, 28, 9.0, 1.2, 9.0, 0.01);
        world.method_65096(class_2398.field_23956, x, y + 0.4, z, 36, 11.0, 1.8, 11.0, 0.02);
        if (player.field_6012 % 100 == 0) {
            world.method_8396(null, base, AgenticWindow.CITY_AMBIENCE_SOUND, class_3419.field_15256, 0.55F, 0.82F);
            world.method_8396(null, base, class_3417.field_15045, class_3419.field_15256, 0.45F, 0.55F);
            world.method_65096(class_2398.field_11207, city.method_10263() + 0.5, base.method_10264() + 1.2, city.method_10260() + 0.5, 8, 1.5, 0.3, 1.5, 0.02);
        }
        if (player.field_6012 % 160 == 0) {
            world.method_8396(null, base, class_3417.field_23792.comp_349(), class_3419.field_15256, 0.35F, 0.65F);
        }
        // Calls arrive only at ages divisible by 5, and 20, 100 and 160 are all multiples of 5, so
        // each of these cadences is reached.
        if (player.field_6012 % 20 != 0) {
            return;
        }
        for (class_2338 pos : class_2338.method_10097(base.method_10069(-5, -2, -5), base.method_10069(5, 4, 5))) {
            if (world.method_8320(pos).method_27852(AgenticWindow.CITY_FOG)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }
    }

    private static void spawnCoreBossIfNeeded(class_3218 world, class_2338 center, class_3222 player) {
        int towerFloorY = findTowerBottomY(world, center);
        class_238 box = new class_238(center.method_10263() - TOWER_RADIUS, towerFloorY - 4, center.method_10260() - TOWER_RADIUS, center.method_10263() + TOWER_RADIUS, world.method_31600(), center.method_10260() + TOWER_RADIUS);
        List<CoreBossEntity> existing = new ArrayList<>();
        world.method_47574(class_5575.method_31795(CoreBossEntity.class), box, entity -> !entity.method_31481(), existing);
        if (!existing.isEmpty() || hasActiveCoreNear(world, center.method_33096(towerFloorY + 3))) {
            return;
        }
        CoreBossEntity core = AgenticWindow.CORE_BOSS.method_5883(world, class_3730.field_16467);
        if (core == null) {
            return;
        }
        double y = towerFloorY + 3.0;
        core.method_5808(center.method_10263() + 0.5, y, center.method_10260() + 0.5, 0.0F, 0.0F);
        core.setHitProgress(0);
        core.setShieldTicks(0);
        world.method_30736(core);
        CoreBattle battle = new CoreBattle(world, core.method_24515(), player.method_5667(), core.method_5667(), true, true);
        BATTLES.add(battle);
        battle.announce(player, "Pathway step 4/4: THE CORE tears free.");
    }

    private static int findTowerBottomY(class_3218 world, class_2338 center) {
        for (int y = 70; y <= 96; y++) {
            class_2338 floor = new class_2338(center.method_10263(), y, center.method_10260());
            if (world.method_8320(floor).method_27852(AgenticWindow.ADVANCED_CITY_FLOOR) && world.method_8320(floor.method_10084()).method_26215()) {
                return y + 1;
            }
        }
        return 82;
    }

    private static CoreBattle findBattle(class_3218 world, UUID coreUuid) {
        for (CoreBattle battle : BATTLES) {
            if (battle.world == world && coreUuid.equals(battle.coreEntityUuid)) {
                return battle;
            }
        }
        return null;
    }

    private static CoreBattle findNearestOpenBattle(class_3218 world, class_2338 pos, double range) {
        CoreBattle best = null;
        double bestDistance = range * range;
        for (CoreBattle battle : BATTLES) {
            if (battle.world != world || !battle.openArena || battle.phase != CorePhase.FIGHT) {
                continue;
            }
            double distance = battle.coreCenter.method_10262(pos);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = battle;
            }
        }
        return best;
    }

    private static void tickDestroyedCities(MinecraftServer server) {
        for (DestroyedCity city : DESTROYED_CITIES) {
            city.ticks++;
            if (city.ticks % 40 != 0 || city.deactivated) {
                continue;
            }
            boolean playersNear = false;
            for (class_3222 player : city.world.method_18456()) {
                if (player.method_24515().method_19771(city.center.method_33096(player.method_31478()), 192.0)) {
                    playersNear = true;
                    break;
                }
            }
            // Waits until no player is within 192 blocks horizontally before clearing the area.
            if (playersNear) {
                continue;
            }
            class_238 box = new class_238(city.center.method_10263() - CITY_RADIUS, city.world.method_31607(), city.center.method_10260() - CITY_RADIUS, city.center.method_10263() + CITY_RADIUS, city.world.method_31600(), city.center.method_10260() + CITY_RADIUS);
            List<BotEntity> bots = new ArrayList<>();
            city.world.method_47574(class_5575.method_31795(BotEntity.class), box, bot -> !bot.isDeactivatedBot(), bots);
            for (BotEntity bot : bots) {
                bot.deactivate();
            }
            List<class_1588> echoes = new ArrayList<>();
            city.world.method_47574(class_5575.method_31795(class_1588.class), box, mob -> mob.method_16914() && "Dead City Echo".equals(mob.method_5797().getString()), echoes);
            for (class_1588 echo : echoes) {
                echo.method_31472();
            }
            List<SecurityDroneEntity> drones = new ArrayList<>();
            city.world.method_47574(class_5575.method_31795(SecurityDroneEntity.class), box, drone -> !drone.method_31481(), drones);
            for (SecurityDroneEntity drone : drones) {
                drone.method_31472();
            }
            List<ChieftainEntity> chieftains = new ArrayList<>();
            city.world.method_47574(class_5575.method_31795(ChieftainEntity.class), box, chieftain -> !chieftain.method_31481(), chieftains);
            for (ChieftainEntity chieftain : chieftains) {
                chieftain.method_31472();
            }
            city.deactivated = true;
        }
    }

    private static class_2338 centerOfCore(class_3218 world, class_2338 hit) {
        int minX = hit.method_10263();
        int minY = hit.method_10264();
        int minZ = hit.method_10260();
        for (class_2338 pos : class_2338.method_10097(hit.method_10069(-3, -5, -3), hit.method_10069(3, 3, 3))) {
            if (world.method_8320(pos).method_27852(AgenticWindow.CORE_BLOCK)) {
                minX = Math.min(minX, pos.method_10263());
                minY = Math.min(minY, pos.method_10264());
                minZ = Math.min(minZ, pos.method_10260());
            }
        }
        return new class_2338(minX + 1, minY + 2, minZ + 1);
    }

    private static void hitCore(class_3222 player, class_2338 hit) {
        for (CoreBattle battle : BATTLES) {
            if (battle.world == player.method_51469() && battle.coreCenter.method_19771(hit, 6.0)) {
                battle.hit(player);
                return;
            }
        }
        CoreBattle battle = new CoreBattle(player.method_51469(), centerOfCore(player.method_51469(), hit), player.method_5667());
        BATTLES.add(battle);
        battle.hit(player);
    }

    private static class_1799 createCoreRecipeBook() {
        class_1799 book = new class_1799(class_1802.field_8360);
        String title = "Book of Agentic Crafting Recipes";
        book.method_57379(class_9334.field_49631, class_2561.method_43470(title));
        book.method_57379(class_9334.field_49606, new class_9302(class_9262.method_57137(title), "THE CORE", 0, List.of(
            class_9262.method_57137(class_2561.method_43470("CORE LOCK BROKEN\n\nOnly after THE CORE falls can the Agent Window, Antenna, Agentic Server, Data Upgrades, and Server Expansions be built.")),
            class_9262.method_57137(class_2561.method_43470("Now craft the Agent Window tablet, then the two-block Agentic Server. Link them by using the tablet on the server before walking away.")),
            class_9262.method_57137(class_2561.method_43470("Server Expansions reinforce runtime, range, health, and summon budget.\n\nCore Severance Rod: netherite ingot over a BOT's Heart over a stick. Its cracks tear 1/4 of THE CORE."))
        ), true));
        return book;
    }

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

    private static boolean isCoreAllied(class_1297 entity) {
        return entity instanceof CoreBossEntity
                || entity instanceof SecurityDroneEntity
                || entity instanceof ChieftainEntity
                || entity.method_16914() && entity.method_5797().getString().toLowerCase().contains("core defense");
    }

    private static void forceGroundedFleeingMobs(CoreBattle battle, CoreBossEntity core) {
        class_238 box = core.method_5829().method_1009(46.0, 14.0, 46.0);
        List<class_1308> mobs = battle.world.method_8390(class_1308.class, box, entity -> entity != core
                && entity.method_5805()
                && shouldFleeFromCore(entity));
        for (class_1308 mob : mobs) {
            class_243 away = mob.method_19538().method_1020(core.method_19538());
            away = new class_243(away.field_1352, 0.0, away.field_1350);
            if (away.method_1027() < 0.01) {
                double angle = (mob.method_5667().getLeastSignificantBits() & 1023L) / 1024.0 * Math.PI * 2.0;
                away = new class_243(Math.cos(angle), 0.0, Math.sin(angle));
            } else {
                away = away.method_1029();
            }

            double speed = mob instanceof class_1296 || mob instanceof class_1646 ? 0.62 : 0.54;
            if (mob instanceof class_1642 || mob instanceof class_1628 || mob instanceof class_1547) {
                speed = 0.6;
            }
            if (mob.method_5996(class_5134.field_23719) != null) {
                double desired = mob instanceof class_1296 || mob instanceof class_1646 ? 0.42 : 0.38;
                mob.method_5996(class_5134.field_23719)
                        .method_6192(Math.max(mob.method_5996(class_5134.field_23719).method_6201(), desired));
            }
            if (mob instanceof class_1588 hostile) {
                hostile.method_5980(null);
            }

            double runX = mob.method_23317() + away.field_1352 * 18.0;
            double runZ = mob.method_23321() + away.field_1350 * 18.0;
            mob.method_5942().method_6337(runX, mob.method_23318(), runZ, 1.75);

            class_243 current = mob.method_18798();
            double groundedY = mob.method_24828() ? 0.02 : Math.min(current.field_1351, -0.06);
            mob.method_18800(away.field_1352 * speed, groundedY, away.field_1350 * speed);
        }
    }

    private static void visualizeInvisibleCoreTnt(CoreBattle battle, CoreBossEntity core) {
        class_238 box = core.method_5829().method_1014(128.0);
        boolean richParticleFrame = (battle.world.method_8510() & 1L) == 0L;
        List<class_1541> tnts = battle.world.method_8390(class_1541.class, box,
                                                         entity -> entity.method_6970() == core && !entity.method_31481());
        for (class_1541 tnt : tnts) {
            if (!tnt.method_5767()) {
                tnt.method_5648(true);
            }

            class_243 start = core.method_19538().method_1031(0.0, core.method_17682() * 0.62, 0.0);
            class_243 end = tnt.method_19538().method_1031(0.0, 0.25, 0.0);
            if (richParticleFrame || tnt.method_6969() <= 2) {
                spawnCoreLaserLine(battle.world, start, end, 10, 0.035);
                battle.world.method_65096(class_2398.field_11207, end.field_1352, end.field_1351, end.field_1350, 2,
                                          0.08, 0.08, 0.08, 0.01);
                battle.world.method_65096(class_2398.field_29644, end.field_1352, end.field_1351, end.field_1350, 5,
                                          0.12, 0.12, 0.12, 0.025);
            }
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
        boolean forcedPlayerChase = nearestPlayer != null && nearestPlayer.method_5858(core) > 544.0 * 544.0;
        boolean targetingPlayer = target instanceof class_3222;
        class_243 targetPos = target.method_19538().method_1031(0.0, target.method_17682() * 0.45, 0.0);
        class_243 corePos = core.method_19538().method_1031(0.0, core.method_17682() * 0.45, 0.0);
        class_243 delta = targetPos.method_1020(corePos);
        class_243 horizontal = new class_243(delta.field_1352, 0.0, delta.field_1350);
        double preferred = forcedPlayerChase ? 5.0 : targetingPlayer ? 18.0 : 13.0;
        double speed = forcedPlayerChase ? 1.15 : targetingPlayer ? 0.28 : 0.34;
        if (horizontal.method_1027() > preferred * preferred) {
            class_243 step = horizontal.method_1029().method_1021(speed);
            double yStep = Math.max(-0.22, Math.min(0.22, targetPos.field_1351 - corePos.field_1351));
            core.method_5859(core.method_23317() + step.field_1352, core.method_23318() + yStep,
                             core.method_23321() + step.field_1350);
        }
        core.method_18800(0.0, 0.0, 0.0);

        if (battle.sonicChargeTicks > 0) {
            renderChargingSonicBlast(battle, core);
            battle.sonicChargeTicks--;
            if (battle.sonicChargeTicks == 0) {
                finishSonicBlast(battle, core);
            }
        } else if (--battle.sonicBlastCooldown <= 0) {
            class_243 aim = target.method_19538().method_1031(0.0, target.method_17682() * 0.55, 0.0)
                .method_1020(core.method_19538().method_1031(0.0, core.method_17682() * 0.58, 0.0));
            battle.sonicOrigin = core.method_19538().method_1031(0.0, core.method_17682() * 0.58, 0.0);
            battle.sonicDirection = aim.method_1027() < 0.01 ? core.method_5720() : aim.method_1029();
            battle.sonicChargeTicks = 24;
            battle.sonicBlastCooldown = forcedPlayerChase ? 70 : 115;
            battle.world.method_8396(null, core.method_24515(), class_3417.field_38831, class_3419.field_15251, 1.8F,
                                     0.7F);
        }

        if (--battle.invisibleTntCooldown <= 0) {
            fireInvisibleCoreTnt(battle, core, target);
            battle.invisibleTntCooldown = forcedPlayerChase ? 34 : 58;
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
            direction = new class_243(0.0, 0.0, 1.0);
        }
        direction = direction.method_1029();

        class_1541 tnt = new class_1541(battle.world, origin.field_1352, origin.field_1351, origin.field_1350, core);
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

        class_238 box = new class_238(battle.sonicOrigin, end).method_1014(3.0);
        for (class_1309 entity : battle.world.method_8390(class_1309.class, box,
                                                           other -> other.method_5805() && other != core && !isCoreAllied(other))) {
            class_243 toEntity = entity.method_19538().method_1031(0.0, entity.method_17682() * 0.45, 0.0)
                .method_1020(battle.sonicOrigin);
            if (toEntity.method_1027() > 0.01 && toEntity.method_1029().method_1026(battle.sonicDirection) > 0.92) {
                entity.method_64397(battle.world, core.method_48923().method_48821(core), 8.0F);
                entity.method_18799(entity.method_18798().method_1019(battle.sonicDirection.method_1021(1.1))
                                        .method_1031(0.0, 0.25, 0.0));
            }
        }
        battle.sonicOrigin = null;
        battle.sonicDirection = null;
    }

    private static void spawnCoreLaserLine(class_3218 world, class_243 start, class_243 end, int steps, double speed) {
        class_243 delta = end.method_1020(start);
        for (int i = 0; i <= steps; i++) {
            class_243 point = start.method_1019(delta.method_1021((double) i / Math.max(1, steps)));
            world.method_65096(class_2398.field_29644, point.field_1352, point.field_1351, point.field_1350, 1, 0.035,
                               0.035, 0.035, speed);
            if (i % 3 == 0) {
                world.method_65096(class_2398.field_38002, point.field_1352, point.field_1351, point.field_1350, 1,
                                   0.025, 0.025, 0.025, speed);
            }
        }
    }

    /**
     * damageUnits runs from 0 to 20, and 20 breaks the core. The player sees integrity as 20 -
     * damageUnits. invincibleTicks counts down once per FIGHT tick, and while it is above zero no
     * hit lands.
     * <p>
     * State for one fight: the world, the center block, the starting player's UUID and whether the
     * arena is open. `ticks` is the clock that every modulo check below reads.
     */
    private static final class CoreBattle {
        private final class_3218 world;
        private final class_2338 coreCenter;
        private final UUID starter;
        private final UUID coreEntityUuid;
        private final boolean openArena;
        private final boolean destroyCityAfterVictory;

        /**
         * Battles start in FIGHT unless the constructor switches them to SPAWNING.
         * tickTowerCoreBirth runs only while phase is SPAWNING.
         */
        private CorePhase phase = CorePhase.FIGHT;
        private int damageUnits;
        private int invincibleTicks;
        private int ticks;
        private int decomposeCursor;

        /**
         * The first charge starts on the 131st idle call of tickCleanSonicTelegraph. After that
         * the cooldown is reset to 145, which gives 146 idle calls between charges.
         * The first sonic line can only start after 130 calls to tickTelegraphedSonicBlast, well
         * before the later cooldowns of 150 to 219.
         */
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
        private int invisibleTntCooldown = 45;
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
            this.destroyCityAfterVictory = warmupBirth;
            this.fadeToMidnight();
            if (coreEntityUuid != null && warmupBirth) {
                this.phase = CorePhase.SPAWNING;
                this.spawnWarmupTicks = 150;
                this.feedRequirement = 0;
            }
        }

        private void fadeToMidnight() {
            long day = world.method_8532() / 24000L;
            // 18000 is Minecraft midnight.
            world.method_29199(day * 24000L + CORE_NIGHT_TARGET_TIME);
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
            if (this.phase != CorePhase.FIGHT) {
                return false;
            }
            if (this.feedRequirement > 0) {
                player.method_7353(class_2561.method_43470("§5THE CORE is sealed. Let its TNT scatter blocks, then feed it: "
                    + this.feedScore + "/" + scaledFeedRequirement() + "."), false);
                return false;
            }
            if (this.invincibleTicks > 0) {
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
            int before = this.damageUnits;
            this.damageUnits = Math.min(20, this.damageUnits + damage);
            AgenticUnlocks.grant(player, AgenticUnlocks.CRACK_CORE, "cracked_core");
            this.invincibleTicks = severanceHit ? 0 : 400;
            if (core != null) {
                core.setShieldTicks(this.invincibleTicks);
                core.setDamageUnits(this.damageUnits);
            }
            this.world.method_65096(class_2398.field_38908, this.coreCenter.method_10263() + 0.5, this.coreCenter.method_10264() + 0.5, this.coreCenter.method_10260() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
            clearInitialBlastEscape(player);
            blastPlayerAway(player);
            if (severanceHit) {
                this.world.method_65096(class_2398.field_38002, this.coreCenter.method_10263() + 0.5, this.coreCenter.method_10264() + 1.0, this.coreCenter.method_10260() + 0.5, 24, 1.4, 1.0, 1.4, 0.04);
                this.world.method_8396(null, this.coreCenter, class_3417.field_38830, class_3419.field_15251, 2.4F, 0.7F);
            }
            this.world.method_8396(null, this.coreCenter, class_3417.field_14688, class_3419.field_15251, 2.0F, 0.7F + this.damageUnits * 0.02F);
            this.world.method_8396(null, this.coreCenter, class_3417.field_23117.comp_349(), class_3419.field_15251, 1.8F, 0.55F + this.damageUnits * 0.015F);
            if (this.damageUnits >= 20) {
                if (core != null) {
                    core.method_31472();
                }
                player.method_6092(new class_1293(class_1294.field_5907, 240, 1));
                win(player);
            } else {
                startFeedGateIfQuarterReached(before, player, core);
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

        private void startFeedGateIfQuarterReached(int beforeDamageUnits, class_3222 player, CoreBossEntity core) {
            int requirement = 0;
            if (beforeDamageUnits < 5 && damageUnits >= 5) {
                requirement = CORE_FEED_FIRST_QUARTER_REQUIREMENT;
            } else if (beforeDamageUnits < 10 && damageUnits >= 10) {
                requirement = CORE_FEED_HALF_HEALTH_REQUIREMENT;
            } else if (beforeDamageUnits < 15 && damageUnits >= 15) {
                requirement = CORE_FEED_FINAL_QUARTER_REQUIREMENT;
            }
            if (requirement <= 0 || coreEntityUuid == null) return;

            feedRequirement = requirement;
            feedScore = 0;
            invincibleTicks = Integer.MAX_VALUE / 4;
            if (core != null) core.setShieldTicks(invincibleTicks);

            if (player != null) player.method_7353(class_2561.method_43470("§5THE CORE clamps shut. TNT debris must be eaten before the next health quarter can be broken: 0/" + scaledFeedRequirement() + "."), false);
        }

        private boolean mobHit(class_1588 attacker, CoreBossEntity core) {
            return mobHit(attacker, core, 1, "hostile mob");
        }

        private boolean mobHit(class_1588 attacker, CoreBossEntity core, int damage, String hitLabel) {
            if (phase != CorePhase.FIGHT || feedRequirement > 0 || invincibleTicks > 0 || isFleeingCoreMob(attacker) || isCoreDefense(attacker)) return false;
            if (attacker == core) return false;

            int before = damageUnits;
            int appliedDamage = Math.max(1, damage);
            damageUnits = Math.min(20, damageUnits + appliedDamage);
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
                // Stage is (damageUnits + 4) / 5, kept between 1 and 4. For example, 1 gives
                // 1, 6 gives 2, 11 gives 3, and 16 to 19 give 4.
                spawnWave(player, Math.max(1, Math.min(4, (damageUnits + 4) / 5)));
                player.method_7353(class_2561.method_43470("§6A " + hitLabel + " chips THE CORE while it is vulnerable. Reactor integrity: " + (20 - damageUnits) + "/20."), false);
            } else {
                startFeedGateIfQuarterReached(before, player, core);
            }
            return true;
        }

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
            } else {
                startFeedGateIfQuarterReached(before, player, core);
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

        private class_1799 getSeveranceStack(class_3222 player) {
            class_1799 main = player.method_6047();
            if (main.method_31574(AgenticWindow.CORE_SEVERANCE_ROD)) return main;
            class_1799 off = player.method_6079();
            return off.method_31574(AgenticWindow.CORE_SEVERANCE_ROD) ? off : class_1799.field_8037;
        }

        private boolean tick() {
            ticks++;
            if (phase == CorePhase.SPAWNING) return tickTowerCoreBirth();
            if (phase == CorePhase.FIGHT) {
                if (invincibleTicks > 0) {
                    invincibleTicks--;
                    // Pulses each time the remaining shield is a multiple of 20. Pitch is 0.45 +
                    // (invincibleTicks % 80) * 0.01, so 0.45, 0.65, 0.85 or 1.05.
                    if (invincibleTicks % 20 == 0) {
                        world.method_65096(class_2398.field_11214, coreCenter.method_10263() + 0.5D, coreCenter.method_10264(), coreCenter.method_10260() + 0.5D, 20, 2.5D, 2.5D, 2.5D, 0.05D);
                        world.method_8396(null, coreCenter, class_3417.field_26980, class_3419.field_15251, 0.8F, 0.45F + (invincibleTicks % 80) * 0.01F);
                    }
                }
                if (coreEntityUuid != null) {
                    class_1297 entity = world.method_66347(coreEntityUuid);
                    if (entity instanceof CoreBossEntity core) {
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
                return decomposeCursor < 110;
            }
            return true;
        }

        private void anchorEarlyTowerCore(CoreBossEntity core) {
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
            if (ticks % 40 == 0) {
                double phaseOffset = ticks * 0.04D;
                core.method_5808(anchorX + Math.sin(phaseOffset) * 0.18D, anchorY, anchorZ + Math.cos(phaseOffset) * 0.18D, core.method_36454(), core.method_36455());
                core.method_18800(0.0D, 0.0D, 0.0D);
            }
        }

        private void clearInitialBlastEscape(class_3222 player) {
            class_243 away = player.method_19538().method_1020(class_243.method_24953(coreCenter));
            if (away.method_1027() < 0.01D) away = new class_243(0.0D, 0.0D, 1.0D);
            away = new class_243(away.field_1352, 0.0D, away.field_1350).method_1029();
            class_2338 feet = player.method_24515();
            int cleared = 0;
            for (int step = 0; step <= 4; step++) {
                class_2338 column = feet.method_10069((int) Math.round(away.field_1352 * step), 0, (int) Math.round(away.field_1350 * step));
                for (int y = 0; y <= 2; y++) {
                    for (int side = -1; side <= 1; side++) {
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
            if (blockBreakCooldown > 0) {
                blockBreakCooldown--;
                return;
            }
            blockBreakCooldown = 12;

            int broken = 0;
            class_2338 center = core.method_24515();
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
            if (coreEntityUuid == null) {
                phase = CorePhase.FIGHT;
                return true;
            }
            class_1297 entity = world.method_66347(coreEntityUuid);
            if (!(entity instanceof CoreBossEntity core) || core.method_31481()) return false;

            spawnWarmupTicks--;
            float progress = Math.max(0.0F, Math.min(1.0F, (150.0F - spawnWarmupTicks) / 150.0F));
            core.method_6033(Math.max(1.0F, core.method_6063() * progress));
            core.method_6875(0);
            core.setShieldTicks(20);
            core.setDamageUnits(0);
            world.method_65096(class_2398.field_29644, core.method_23317(), core.method_23318() + 1.5D, core.method_23321(), 10, 1.8D, 1.4D, 1.8D, 0.08D);
            world.method_65096(class_2398.field_23190, core.method_23317(), core.method_23318() + 1.0D, core.method_23321(), 18, 2.2D, 1.6D, 2.2D, 0.12D);
            if (spawnWarmupTicks % 30 == 0) {
                world.method_8396(null, core.method_24515(), class_3417.field_14792, class_3419.field_15251, 1.5F, 0.55F + progress * 0.4F);
                class_3222 player = world.method_8503().method_3760().method_14602(starter);
                if (player != null && player.method_51469() == world) {
                    blastPlayerAway(player);
                    class_243 launch = player.method_19538().method_1020(core.method_19538());
                    if (launch.method_1027() < 0.01D) launch = new class_243(1.0D, 0.0D, 0.0D);
                    launch = new class_243(launch.field_1352, 0.0D, launch.field_1350).method_1029();
                    player.method_60491(launch.method_1021(1.85D).method_1031(0.0D, 0.85D, 0.0D));
                    player.field_6037 = true;
                    player.field_13987.method_14364(new class_2743(player));
                    player.method_6092(new class_1293(class_1294.field_5906, 900, 2));
                    player.method_6092(new class_1293(class_1294.field_5907, 160, 4));
                }
            }
            if (spawnWarmupTicks > 0) return true;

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
            if (feedRequirement > 0 && feedScore >= scaledFeedRequirement()) {
                completeFeedGate(this);
            }

            if (--tntCooldown <= 0) {
                tntCooldown = feedRequirement > 0 ? 52 : 95;
                shootTntBlock(core);
            }
            feedNearbyExplosionItems(core);
        }

        private int scaledFeedRequirement() {
            return Math.max(0, feedRequirement);
        }

        private void shootTntBlock(CoreBossEntity core) {
            class_3222 target = world.method_8503().method_3760().method_14602(starter);
            class_243 start = core.method_33571().method_1031(0.0D, 0.4D, 0.0D);
            class_243 destination;
            if (target != null && target.method_51469() == world) {
                destination = target.method_19538().method_1031((world.field_9229.method_43058() - 0.5D) * 8.0D, 0.4D, (world.field_9229.method_43058() - 0.5D) * 8.0D);
            } else {
                destination = class_243.method_24953(coreCenter).method_1031(world.field_9229.method_39332(-8, 8), 0.0D, world.field_9229.method_39332(-8, 8));
            }

            class_243 velocity = destination.method_1020(start).method_1029().method_1021(0.72D).method_1031(0.0D, 0.18D, 0.0D);
            class_1541 tnt = new class_1541(world, start.field_1352, start.field_1351, start.field_1350, core);
            tnt.method_6967(45);
            tnt.method_18799(velocity);
            world.method_8649(tnt);
            world.method_65096(class_2398.field_11240, start.field_1352, start.field_1351, start.field_1350, 20, 0.5D, 0.5D, 0.5D, 0.06D);
            world.method_8396(null, core.method_24515(), class_3417.field_15231, class_3419.field_15251, 1.6F, 0.62F);
        }

        private void feedNearbyExplosionItems(CoreBossEntity core) {
            class_238 box = new class_238(coreCenter).method_1009(openArena ? 58.0D : 34.0D, 24.0D, openArena ? 58.0D : 34.0D);
            List<class_1542> items = world.method_8390(class_1542.class, box, candidate -> candidate.method_5805() && !candidate.method_6983().method_7960());
            int consumedThisTick = 0;
            for (class_1542 item : items) {
                class_243 toCore = core.method_33571().method_1020(item.method_19538());
                if (toCore.method_1027() > 1.4D) {
                    item.method_18799(toCore.method_1029().method_1021(0.42D).method_1031(0.0D, 0.1D, 0.0D));
                    item.field_6037 = true;
                    if (world.field_9229.method_43048(3) == 0) world.method_65096(class_2398.field_29644, item.method_23317(), item.method_23318() + 0.2D, item.method_23321(), 2, 0.1D, 0.1D, 0.1D, 0.01D);
                    continue;
                }

                class_1799 stack = item.method_6983();
                int visibleFragments = 1;
                stack.method_7934(visibleFragments);
                if (stack.method_7960()) item.method_31472();
                else item.method_6979(stack);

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
            world.method_65096(class_2398.field_38002, core.method_23317(), core.method_23318() + 1.5D, core.method_23321(), Math.min(30, 4 + consumedThisTick), 1.0D, 0.8D, 1.0D, 0.05D);
            if (feedRequirement > 0 && ticks % 20 == 0) {
                class_3222 player = world.method_8503().method_3760().method_14602(starter);
                if (player != null && player.method_51469() == world) {
                    player.method_7353(class_2561.method_43470("§5CORE FEED: " + feedScore + "/" + scaledFeedRequirement() + " TNT-scattered fragments eaten."), true);
                }
            }
            if (feedRequirement > 0 && feedScore >= scaledFeedRequirement()) {
                completeFeedGate(this);
            }
        }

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
                away = new class_243(away.field_1352, 0.0D, away.field_1350).method_1029();

                double sprintSpeed = mob instanceof class_1646 ? 0.58D : 0.72D;
                mob.method_5980(null);
                mob.method_5942().method_6340();
                mob.method_5728(true);
                mob.method_6092(new class_1293(class_1294.field_5904, 25, 4, false, false));
                mob.method_18799(away.method_1021(sprintSpeed).method_1031(0.0D,
                        mob.method_24828() ? 0.08D : 0.0D, 0.0D));
                mob.field_6037 = true;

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

        private void tickMobileCore(CoreBossEntity core) {
            if (this.damageUnits < 10) {
                return;
            }

            class_3222 target = this.world.method_8503().method_3760().method_14602(this.starter);
            if (target == null || target.method_51469() != this.world) {
                return;
            }

            boolean chargeState = ((this.ticks / 80) % 2) == 0;
            class_243 current = core.method_19538();
            class_243 toPlayer = target.method_33571().method_1020(current);
            class_243 horizontal = new class_243(toPlayer.field_1352, 0.0D, toPlayer.field_1350);
            if (horizontal.method_1027() > 0.001D) {
                class_243 direction = horizontal.method_1029();
                if (!chargeState) {
                    direction = direction.method_1021(-1.0D);
                }

                double speed = chargeState ? 0.30D : 0.24D;
                double preferredY = chargeState ? target.method_23318() + 0.25D : target.method_23318() + 1.15D;
                double nextX = current.field_1352 + direction.field_1352 * speed;
                double nextY = current.field_1351 + Math.max(-0.18D, Math.min(0.18D, preferredY - current.field_1351));
                double nextZ = current.field_1350 + direction.field_1350 * speed;

                int arenaRadius = openArena ? 42 : 20;
                double minY = this.coreCenter.method_10264() - 2.0D;
                double maxY = this.coreCenter.method_10264() + (openArena ? 5.5D : 1.6D);
                nextX = Math.max(this.coreCenter.method_10263() - arenaRadius, Math.min(this.coreCenter.method_10263() + arenaRadius, nextX));
                nextY = Math.max(minY, Math.min(maxY, nextY));
                nextZ = Math.max(this.coreCenter.method_10260() - arenaRadius, Math.min(this.coreCenter.method_10260() + arenaRadius, nextZ));

                float yaw = (float) (Math.toDegrees(Math.atan2(toPlayer.field_1350, toPlayer.field_1352)) - 90.0D);
                core.method_5808(nextX, nextY, nextZ, yaw, 0.0F);
                core.method_18800(0.0D, 0.0D, 0.0D);
            }

            this.world.method_65096(chargeState ? class_2398.field_29644 : class_2398.field_11204,
                    core.method_23317(), core.method_23318() + 1.2D, core.method_23321(), 2, 0.8D, 0.5D, 0.8D, 0.01D);

            tickCleanSonicTelegraph(core, target);
        }

        private void tickCleanSonicTelegraph(CoreBossEntity core, class_3222 target) {
            if (this.sonicChargeTicks <= 0) {
                if (this.sonicBlastCooldown-- > 0) {
                    return;
                }

                this.sonicOrigin = core.method_33571().method_1031(0.0D, -0.2D, 0.0D);
                class_243 aim = target.method_33571().method_1020(this.sonicOrigin);
                this.sonicDirection = aim.method_1027() < 0.01D
                        ? class_243.method_1030(0.0F, core.method_36454()).method_1029()
                        : aim.method_1029();
                this.sonicChargeTicks = 34;
                this.sonicBlastCooldown = 145;
                this.world.method_8396(null, core.method_24515(), class_3417.field_38831,
                        class_3419.field_15251, 2.0F, 0.8F);
            }

            if (this.sonicOrigin == null || this.sonicDirection == null) {
                this.sonicChargeTicks = 0;
                return;
            }

            double width = 0.10D + (34 - this.sonicChargeTicks) * 0.018D;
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
                    victim.method_64397(this.world, this.world.method_48963().method_48821(core),
                            this.openArena ? 9.0F : 7.0F);
                    victim.method_60491(this.sonicDirection.method_1021(1.1D).method_1031(0.0D, 0.25D, 0.0D));
                    victim.field_6037 = true;
                }
            }
            this.sonicOrigin = null;
            this.sonicDirection = null;
        }

        private void tickOpenArenaSecuritySpawns(CoreBossEntity core) {
            if (!this.openArena || this.phase != CorePhase.FIGHT || core.method_31481()) {
                return;
            }
            if (this.openArenaSecurityCooldown-- > 0) {
                return;
            }
            this.openArenaSecurityCooldown = 150 + this.world.field_9229.method_43048(90);

            class_238 box = new class_238(this.coreCenter).method_1009(44.0D, 18.0D, 44.0D);
            int drones = this.world.method_8390(SecurityDroneEntity.class, box, entity -> entity.method_5805() && isCoreDefense(entity)).size();
            int chieftains = this.world.method_8390(ChieftainEntity.class, box, entity -> entity.method_5805() && isCoreDefense(entity)).size();
            if (drones < 5) {
                spawnOpenArenaDrone();
            }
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
            chieftain.method_5665(class_2561.method_43470("CORE Defense Chieftain"));
            chieftain.method_5971();
            this.world.method_8649(chieftain);
            this.world.method_65096(class_2398.field_22246, pos.field_1352, pos.field_1351,
                    pos.field_1350, 28, 1.1D, 0.8D, 1.1D, 0.04D);
        }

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
         * Runs every 10 ticks on wardens whose custom name contains "Weakened Warden". Their Y is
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
                            && entity.method_5797().getString().contains("Weakened Warden"))) {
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

            for (class_1309 entity : nearby) {
                if (entity instanceof class_3222 || entity instanceof BotEntity
                        || entity instanceof CoreBossEntity
                        || entity instanceof SecurityDroneEntity
                        || entity instanceof ChieftainEntity) {
                    continue;
                }

                double horizontalDistance = horizontalDistanceToCore(entity);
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
         * CoreBattle's own calls pass a null attacker; findNearestCoreEasterEggVictim passes the
         * attacker, so it is never picked as its own victim.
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

        private void fleeFromCore(class_1309 entity, double safeDistance, double speed) {
            class_243 away = entity.method_19538().method_1020(class_243.method_24953(this.coreCenter));
            class_243 horizontal = new class_243(away.field_1352, 0.0D, away.field_1350);
            if (horizontal.method_1027() < 0.01D) {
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
                // overlap. This runs every 10 ticks, so one call in each 40 falls below 10.
                if (mob.field_6012 % 40 < 10) {
                    mob.method_6092(new class_1293(class_1294.field_5904, 80, 1, true, false, true));
                }
            }
            entity.method_60491(horizontal.method_1021(0.08D).method_1031(0.0D, 0.01D, 0.0D));
            entity.field_6037 = true;
        }

        private void hideVillagerFromCore(class_1646 villager) {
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
         * Scans 49 × 14 × 49 = 33,614 positions per call for a tagged or listed block. It keeps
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
            if (security != null && (this.invincibleTicks > 0
                    || hostile.method_5858(security) < hostile.method_5858(core))) {
                target = security;
            }
            hostile.method_5980(target);
            // The hostile hits the core directly only within 4 blocks (16 squared), once per 25
            // ticks of its age on average (this runs every 10 ticks, and two calls in five fall
            // below 10), and never while the core is invincible.
            if (target == core && this.invincibleTicks <= 0 && hostile.method_5858(core) < 16.0D
                    && hostile.field_6012 % 25 < 10) {
                mobHit(hostile, core);
            }
        }

        private class_1309 nearestSecurityTarget(class_1588 hostile, double range) {
            class_238 box = hostile.method_5829().method_1014(range);
            class_1309 best = null;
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

        private void blastPlayerAway(class_3222 player) {
            clearInitialBlastEscape(player);
            class_243 away = player.method_19538().method_1020(class_243.method_24953(this.coreCenter));
            class_243 horizontal = new class_243(away.field_1352, 0.0, away.field_1350);
            if (horizontal.method_1027() < 0.01) {
                horizontal = class_243.method_1030(0.0f, player.method_36454());
            } else {
                horizontal = horizontal.method_1029();
            }

            class_243 knockback = horizontal.method_1021(1.65).method_1031(0.0, 0.42, 0.0);
            player.method_18799(knockback);
            player.field_6037 = true;
            player.field_13987.method_14364(new class_2743(player));
            this.world.method_65096(class_2398.field_49139, player.method_23317(), player.method_23318() + 0.8, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            this.world.method_8396(null, player.method_24515(), class_3417.field_49049.comp_349(), class_3419.field_15251, 1.2f, 0.8f);
        }

        private void tickTelegraphedSonicBlast(CoreBossEntity core, class_3222 target) {
            if (this.sonicChargeTicks > 0) {
                this.sonicChargeTicks--;
                drawSonicWarningLine();
                if (this.sonicChargeTicks == 26 || this.sonicChargeTicks == 12) {
                    this.world.method_8396(null, core.method_24515(), class_3417.field_38831, class_3419.field_15251, 1.8f, 0.7f + (40 - this.sonicChargeTicks) * 0.01f);
                }
                if (this.sonicChargeTicks == 0) {
                    fireSonicBlast(core);
                    this.sonicBlastCooldown = 150 + Math.floorMod(this.ticks * 37 + this.coreCenter.method_10263() + this.coreCenter.method_10260(), 70);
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
            if (delta.method_1027() < 0.01) {
                this.sonicBlastCooldown = 40;
                return;
            }

            this.sonicOrigin = aimStart.method_1019(delta.method_1029().method_1021(2.0));
            this.sonicDirection = delta.method_1029();
            this.sonicChargeTicks = 44;
            target.method_7353(class_2561.method_43470("\u00a7bTHE CORE is charging a sonic line. Sidestep the highlighted path!"), true);
            drawSonicWarningLine();
            this.world.method_8396(null, core.method_24515(), class_3417.field_38831, class_3419.field_15251, 2.2f, 0.55f);
        }

        private void drawSonicWarningLine() {
            if (this.sonicOrigin == null || this.sonicDirection == null) {
                return;
            }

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

            double range = this.openArena ? 36.0 : 30.0;
            class_243 end = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(range));
            for (int i = 1; i <= range; i++) {
                class_243 point = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(i));
                this.world.method_65096(class_2398.field_38908, point.field_1352, point.field_1351, point.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            }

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
                double projection = toPlayer.method_1026(this.sonicDirection);
                if (projection < 0.0 || projection > range) {
                    continue;
                }

                class_243 closest = this.sonicOrigin.method_1019(this.sonicDirection.method_1021(projection));
                if (player.method_33571().method_1025(closest) <= 2.0) {
                    player.method_64397(this.world, this.world.method_48963().method_48821(core), 12.0f);
                    class_243 shove = player.method_19538().method_1020(closest);
                    class_243 horizontal = new class_243(shove.field_1352, 0.0, shove.field_1350);
                    if (horizontal.method_1027() < 0.01) {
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

            int count = 4 + stage * 2;
            for (int i = 0; i < count; i++) {
                class_1299<?> type = waveTypes[i % waveTypes.length];
                class_1588 mob = (class_1588) type.method_5883(this.world, class_3730.field_16467);
                if (mob == null) {
                    continue;
                }

                // Spread the wave evenly on a ring around the core
                double angle = Math.PI * 2.0 * i / count;
                class_2338 spawn = this.coreCenter.method_10069((int) Math.round(Math.cos(angle) * 15.0), 0, (int) Math.round(Math.sin(angle) * 15.0));
                mob.method_5808(spawn.method_10263() + 0.5, this.coreCenter.method_10264(), spawn.method_10260() + 0.5, 0.0f, 0.0f);
                mob.method_5980(target);
                mob.method_5665(class_2561.method_43470("CORE Defense " + stage));
                this.world.method_30736(mob);
            }

            if (stage >= 3 && !this.weakWardenSpawned) {
                this.weakWardenSpawned = true;
                spawnWeakWarden(target);
            } else if (stage >= 4) {
                spawnSecurityAirSupport(target);
            }
        }

        private void spawnSecurityAirSupport(class_3222 target) {
            for (int i = 0; i < 2; i++) {
                SecurityDroneEntity drone = AgenticWindow.SECURITY_DRONE.method_5883(this.world, class_3730.field_16467);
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
            class_1588 warden = class_1299.field_38095.method_5883(this.world, class_3730.field_16467);
            if (warden == null) {
                return;
            }

            warden.method_5665(class_2561.method_43470("CORE Defense: Weakened Warden"));
            warden.method_5780("agentic_weakened_warden");
            if (warden.method_5996(class_5134.field_23716) != null) {
                warden.method_5996(class_5134.field_23716).method_6192(34.0);
            }
            if (warden.method_5996(class_5134.field_23721) != null) {
                warden.method_5996(class_5134.field_23721).method_6192(4.0);
            }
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
            this.phase = CorePhase.VICTORY;
            this.ticks = 0;
            AgenticUnlocks.grantCoreUnlock(player);
            class_1799 head = new class_1799(AgenticWindow.CORES_HEAD);
            player.method_31548().method_7398(head);
            player.method_6092(new class_1293(class_1294.field_38092, 920, 0));
            player.method_6092(new class_1293(class_1294.field_5906, 480, 0));
            player.method_6092(new class_1293(class_1294.field_5907, 400, 1));
            // An open-arena win that spares the city gives no book, no teleport, no city record
            // and no security shutdown.
            if (this.openArena && !this.destroyCityAfterVictory) {
                announce(player, "THE CORE collapses in the open and leaves another Core's Head behind.");
            } else {
                class_1799 book = createCoreRecipeBook();
                player.method_31548().method_7398(book);
                player.method_48105(this.world, this.coreCenter.method_10263() + 0.5,
                        this.world.method_8624(class_2902.class_2903.field_13194, this.coreCenter.method_10263(), this.coreCenter.method_10260()) + 1.0,
                        this.coreCenter.method_10260() + 20.5, Set.of(), player.method_36454(), player.method_36455(), false);
                class_2338 cityCenter = new class_2338(this.coreCenter.method_10263(), 0, this.coreCenter.method_10260());
                DESTROYED_CITIES.add(new DestroyedCity(this.world, cityCenter));
                despawnCitySecurity(cityCenter);
                announce(player, "THE CORE is defeated. It dropped The Core's Head; city drones and chieftains are powering down.");
            }
        }

        private void despawnCitySecurity(class_2338 cityCenter) {
            class_238 box = new class_238(
                    cityCenter.method_10263() - CITY_RADIUS,
                    this.world.method_31607(),
                    cityCenter.method_10260() - CITY_RADIUS,
                    cityCenter.method_10263() + CITY_RADIUS,
                    this.world.method_31600(),
                    cityCenter.method_10260() + CITY_RADIUS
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
            int minY = 80;
            class_2338 min = new class_2338(this.coreCenter.method_10263() - TOWER_RADIUS, minY, this.coreCenter.method_10260() - TOWER_RADIUS);
            class_2338 max = new class_2338(this.coreCenter.method_10263() + TOWER_RADIUS, this.world.method_31600(), this.coreCenter.method_10260() + TOWER_RADIUS);
            for (class_2338 pos : class_2338.method_10097(min, max)) {
                class_2680 state = this.world.method_8320(pos);
                if (isTowerBlock(state)) {
                    this.world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                }
            }

            class_2338 floorMin = new class_2338(this.coreCenter.method_10263() - TOWER_RADIUS, minY - 1, this.coreCenter.method_10260() - TOWER_RADIUS);
            class_2338 floorMax = new class_2338(this.coreCenter.method_10263() + TOWER_RADIUS, minY - 1, this.coreCenter.method_10260() + TOWER_RADIUS);
            for (class_2338 pos : class_2338.method_10097(floorMin, floorMax)) {
                if (pos.method_10262(this.coreCenter.method_33096(minY - 1)) <= TOWER_RADIUS * TOWER_RADIUS) {
                    this.world.method_8652(pos, AgenticWindow.DEAD_CITY_FLOOR.method_9564(), 3);
                }
            }
            this.world.method_8396(null, this.coreCenter, class_3417.field_15152.comp_349(), class_3419.field_15245, 3.0f, 0.6f);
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
            if (target == null || isDeactivatedCityNear(this.world, this.coreCenter) || !target.method_24515().method_19771(this.coreCenter, 192.0)) {
                return;
            }

            for (int i = 0; i < 2; i++) {
                class_1642 zombie = class_1299.field_6051.method_5883(this.world, class_3730.field_16467);
                if (zombie == null) {
                    continue;
                }

                class_2338 pos = target.method_24515().method_10069(i == 0 ? 18 : -18, 0, i == 0 ? -12 : 12);
                zombie.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0f, 0.0f);
                zombie.method_5980(target);
                zombie.method_5665(class_2561.method_43470("Dead City Echo"));
                this.world.method_30736(zombie);
            }
        }

        private void decomposeStep() {
            int radius = 70 + this.decomposeCursor * 2;
            int yMin = this.world.method_31607();
            int yMax = this.world.method_31600();
            int yLow = Math.max(yMin, this.coreCenter.method_10264() - 70);
            int yHigh = Math.min(yMax, this.coreCenter.method_10264() + 50);
            int diameter = radius * 2 + 1;
            int height = Math.max(1, yHigh - yLow + 1);

            // Sample pseudo-random positions in the growing box; int overflow in the seed is intended
            for (int i = 0; i < 6_000; i++) {
                int seed = i * 1_103_515_245 + this.decomposeCursor * 73_428_767;
                int x = this.coreCenter.method_10263() - radius + Math.floorMod(seed, diameter);
                int z = this.coreCenter.method_10260() - radius + Math.floorMod(seed / 131, diameter);
                int y = yLow + Math.floorMod(seed / 8191, height);
                class_2338 pos = new class_2338(x, y, z);
                if (this.world.method_8320(pos).method_27852(AgenticWindow.ADVANCED_CITY_FLOOR)) {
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
            this.decomposeCursor++;
        }
    }
}
