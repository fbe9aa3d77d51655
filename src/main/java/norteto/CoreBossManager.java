package norteto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1922;
import net.minecraft.class_1923;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2668;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3730;
import net.minecraft.class_5362;

public final class CoreBossManager {

    private enum CorePhase {
        SPAWNING,
        FIGHT,
        VICTORY,
        DECOMPOSE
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

    private static final List<CoreBattle> BATTLES = new ArrayList<>();
    private static final List<DestroyedCity> DESTROYED_CITIES = new ArrayList<>();
    private static final int CITY_SPACING = 512;
    private static final int CITY_RADIUS = 384;
    private static final int TOWER_RADIUS = 30;
    private static final String STARTER_BOOK_TAG = "agentic_pathway_riddle_book";
    private static final Map<UUID, StationaryCoreBlastState> STATIONARY_BLASTS = new HashMap<>();
    private static final Map<UUID, BackgroundEngagementState> BACKGROUND_ENGAGEMENTS = new HashMap<>();
    private static final Map<CoreBattle, Integer> DEBRIS_FEED_REMAINDERS = new HashMap<>();
    private static final Map<CoreBattle, Integer> CORE_FEED_TOTALS = new HashMap<>();
    private static final Map<UUID, Long> CORE_DEATH_DARKNESS_STARTS = new HashMap<>();
    private static final Set<UUID> CORE_STORM_PLAYERS = new HashSet<>();
    private static final Map<UUID, Float> CORE_STORM_GRADIENTS = new HashMap<>();
    private static final Set<CoreBattle> SCALED_CORE_FEED_BATTLES = new HashSet<>();
    private static final Map<UUID, class_1923> FORCE_LOADED_CORE_CHUNKS = new HashMap<>();
    private static final Map<CoreBattle, Integer> CORE_BLOCK_BOMB_COOLDOWNS = new HashMap<>();
    private static final Set<CoreBattle> WEAKENED_WARDEN_SPAWNED_BATTLES = new HashSet<>();
    private static final class_5362 CORE_BLOCK_EXPLOSION_BEHAVIOR = new CoreBlockExplosionBehavior();
    private static final int STATIONARY_BLAST_CHARGE_TICKS = 36;
    private static final int STATIONARY_BLAST_MIN_COOLDOWN_TICKS = 150;
    private static final int STATIONARY_BLAST_RANDOM_COOLDOWN_TICKS = 110;
    private static final double CORE_HOVER_HEIGHT_ABOVE_FLOOR = 2.35;
    private static final double BACKGROUND_ENGAGE_START_RANGE = 52.0;
    private static final double BACKGROUND_ENGAGE_END_RANGE = 60.0;
    private static final int BACKGROUND_ENGAGE_TICKS = 160;
    private static final int CORE_DEATH_DARKNESS_TICKS = 100;
    private static final int CORE_FEED_REQUIREMENT_MULTIPLIER = 1;
    private static final int CORE_FEED_FIRST_QUARTER_REQUIREMENT = 1200;
    private static final int CORE_FEED_HALF_HEALTH_REQUIREMENT = 7200;
    private static final int CORE_FEED_FINAL_QUARTER_REQUIREMENT = 8400;
    private static final int CORE_FEED_FULL_GROWTH_COUNT = 8400;
    private static final int CORE_FEED_MAX_CREDIT_PER_TICK = 2;
    private static final double CORE_STORM_RADIUS = 50.0;
    private static final long CORE_NIGHT_TARGET_TIME = 18000L;
    private static final long CORE_NIGHT_STEP_PER_TICK = 1000L;
    private static final float CORE_STORM_GRADIENT_STEP = 0.08F;
    private static final int CORE_BLOCK_BOMB_MIN_COOLDOWN_TICKS = 130;
    private static final int CORE_BLOCK_BOMB_RANDOM_COOLDOWN_TICKS = 120;
    private static final int CORE_BLOCK_BOMB_FUSE_TICKS = 56;
	
    public static void maintainLocalCoreStorm(class_3218 level, CoreBossEntity core) {
        // The storm applies only while the core is alive and at or below half its maximum health.
        // Otherwise every player fades toward 0.
        boolean near = core.method_5805() && core.method_6032() <= core.method_6063() * 0.5F;
        Set<UUID> stormPlayers = new HashSet<>();

        for (class_3222 player : level.method_18456()) {
            if (player.method_7325() || !player.method_5805()) {
                continue;
            }

            // This compares squared distances: 50 * 50 = 2500.
            boolean inRange = near && player.method_5858(core) <= CORE_STORM_RADIUS * CORE_STORM_RADIUS;
            UUID uuid = player.method_5667();
            float current = CORE_STORM_GRADIENTS.getOrDefault(uuid, 0.0F);
            float target = inRange ? 1.0F : 0.0F;
            // The gradient moves 0.08 per tick toward its target and is clamped at 0 and 1. A full
            // ramp from 0 takes 13 ticks (12 steps reach 0.96, the 13th clamps to 1.0), and a fade
            // back takes the same.
            float next = inRange
                ? Math.min(target, current + CORE_STORM_GRADIENT_STEP)
                : Math.max(target, current - CORE_STORM_GRADIENT_STEP);

            // Players with no gradient and no storm entry are skipped. A player still fading out
            // or still tracked is kept so the reset packets below reach them exactly once.
            if (!(next > 0.0F || current > 0.0F || CORE_STORM_PLAYERS.contains(uuid))) {
                continue;
            }
            stormPlayers.add(uuid);

            if (next > 0.0F) {
                CORE_STORM_PLAYERS.add(uuid);
                CORE_STORM_GRADIENTS.put(uuid, next);
                // These packets are resent every tick while the gradient is above 0, so the client
                // follows each 0.08 step.
                player.field_13987.method_14364(new class_2668(class_2668.field_25646, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, next));
                player.field_13987.method_14364(new class_2668(class_2668.field_25653, next));
            }
            else {
                // Once the gradient reaches 0, the tracking entries are removed. The zero-value
                // packets are sent here, so the next tick fails the check above and sends nothing
                // more.
                CORE_STORM_PLAYERS.remove(uuid);
                CORE_STORM_GRADIENTS.remove(uuid);
                player.field_13987.method_14364(new class_2668(class_2668.field_25653, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25652, 0.0F));
                player.field_13987.method_14364(new class_2668(class_2668.field_25647, 0.0F));
            }
        }

        // Players skipped this tick (spectators, dead players, or players with no storm state)
        // keep their entries while the player list still resolves their UUID. Only UUIDs it no
        // longer finds are dropped, so a returning player resumes from the stored gradient.
        CORE_STORM_PLAYERS.removeIf(uuid ->
            !stormPlayers.contains(uuid)
                && level.method_8503().method_3760().method_14602(uuid) == null);
        CORE_STORM_GRADIENTS.keySet().removeIf(uuid ->
            !stormPlayers.contains(uuid)
                && level.method_8503().method_3760().method_14602(uuid) == null);
    }

    private CoreBossManager() {
    }

    /**
     * Caps ordinary blocks at a low blast resistance and makes bedrock and the core
     * block effectively unbreakable for core explosions.
     */
    private static final class CoreBlockExplosionBehavior extends class_5362 {
        public Optional<Float> method_29555(class_1927 explosion, class_1922 world, class_2338 pos,
                class_2680 blockState, class_3610 fluidState) {
            if (blockState.method_26215()) {
                return Optional.empty();
            }
            if (!blockState.method_27852(class_2246.field_9987) && !blockState.method_27852(AgenticWindow.CORE_BLOCK)) {
                // Ordinary blocks resist with at most 3.0, so core explosions break them even if
                // they are normally sturdier. Bedrock and the core block get 1200.
                return Optional.of(Math.min(3.0F, blockState.method_26204().method_9520()));
            }
            return Optional.of(1200.0F);
        }

        public boolean method_29554(class_1927 explosion, class_1922 world, class_2338 pos, class_2680 state,
                float power) {
            // Air, bedrock and the core block are never destroyed by core explosions, whatever the
            // resistance above says.
            return !state.method_26215() && !state.method_27852(class_2246.field_9987)
                    && !state.method_27852(AgenticWindow.CORE_BLOCK);
        }
    }

    private static final class BackgroundEngagementState {
        private final UUID playerUuid;
        private final long expireTime;

        private BackgroundEngagementState(UUID playerUuid, long expireTime) {
            this.playerUuid = playerUuid;
            this.expireTime = expireTime;
        }
    }

    private static final class BackgroundTarget {
        private final UUID coreUuid;
        private final class_243 corePos;

        private BackgroundTarget(UUID coreUuid, class_243 corePos) {
            this.coreUuid = coreUuid;
            this.corePos = corePos;
        }
    }

    public static void register() {
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
            // Only server-side hits by a server player on the core block reach hitCore.
            // Client-side attacks fall through to the final return.
            if (!level.method_8608() && level.method_8320(pos).method_27852(AgenticWindow.CORE_BLOCK)
                    && player instanceof class_3222 serverPlayer) {
                hitCore(serverPlayer, pos.method_10062());
                return class_1269.field_5812;
            }
            // City fog cannot be mined.
            if (!level.method_8608() && level.method_8320(pos).method_27852(AgenticWindow.CITY_FOG)) {
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> giveStarterRiddleBook(handler.field_14140));
        ServerTickEvents.END_SERVER_TICK.register(CoreBossManager::tick);
    }

    private static void giveStarterRiddleBook(class_3222 player) {
        if (player.method_5752().contains(STARTER_BOOK_TAG)) {
            return;
        }

        // The tag is added before the relocation and the book. Even when the relocation is skipped
        // for lack of a loaded surface, it is never retried on later joins.
        player.method_5780(STARTER_BOOK_TAG);
        moveInitialSpawnOutOfCity(player);
        player.method_31548().method_7398(createPathwayRiddleBook());
        player.method_7353(class_2561.method_43470("§8Pathway step 1/4: read The Pathway Riddle, prepare, then find a Pathway Tower."), false);
    }

    private static void moveInitialSpawnOutOfCity(class_3222 player) {
        class_3218 level = player.method_51469();
        class_2338 pos = player.method_24515();
        class_2338 cityCenter = cityCenterFor(pos);

        if (!isInitialAdvancedCitySpawnRisk(level, pos, cityCenter)) {
            return;
        }

        // This is offset 512 blocks on both x and z from the city center, which is about 724
        // blocks diagonally and well past the 384-block city radius.
        class_2338 safePos = findSafeSpawnSurface(level, cityCenter.method_10069(CITY_RADIUS + 128, 0, CITY_RADIUS + 128));
        if (safePos == null) {
            // Fall back to the world spawn.
            safePos = findSafeSpawnSurface(level, level.method_43126());
        }

        // Both searches fail when no sampled column is safe, for example when the chunks are not
        // loaded yet. The player then stays where they spawned.
        if (safePos == null) {
            player.method_7353(class_2561.method_43470("§8Pathway safety fallback: city spawn relocation was skipped because no safe surface was loaded yet."), false);
            return;
        }

        player.method_5859(safePos.method_10263() + 0.5, safePos.method_10264(), safePos.method_10260() + 0.5);
        // The durations are 200 and 300 ticks, which is 10 and 15 seconds at 20 ticks per second.
        player.method_6092(new class_1293(class_1294.field_5907, 200, 4));
        player.method_6092(new class_1293(class_1294.field_5906, 300, 1));
        player.method_7353(class_2561.method_43470("§5The Pathway rejects an opening spawn inside the Core City and moves you beyond the wall."), false);
    }

    /**
     * True when an overworld spawn is inside the advanced city, or lies within 416
     * blocks of the city center with city blocks close around it.
     */
    private static boolean isInitialAdvancedCitySpawnRisk(class_3218 level, class_2338 pos, class_2338 cityCenter) {
        // Only overworld spawns are ever moved.
        if (level.method_27983() != class_1937.field_25179) {
            return false;
        }

        if (isInAdvancedCity(level, pos)) {
            return true;
        }

        if (!pos.method_19771(cityCenter.method_33096(pos.method_10264()), CITY_RADIUS + 32.0)) {
            return false;
        }

        // This scans a 21 x 21 x 21 box (8 below to 12 above the position), which is 9261 block
        // reads, and stops at the first city block found.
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
        // Radius 0 checks only the origin. Larger radii check only the square's perimeter in steps
        // of 8, so the rings hold 8, 16, 32 and 64 columns, for 121 columns at most.
        for (int radius : new int[]{0, 8, 16, 32, 64}) {
            for (int dx = -radius; dx <= radius; dx += 8) {
                for (int dz = -radius; dz <= radius; dz += 8) {
                    // Interior points are skipped because smaller rings already checked them.
                    if (radius != 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }

                    class_2338 column = new class_2338(origin.method_10263() + dx, 0, origin.method_10260() + dz);
                    class_2338 surface = level.method_8598(class_2902.class_2903.field_13203, column);
                    if (isSafeSpawnSurface(level, surface)) {
                        return surface.method_10062();
                    }
                }
            }
        }
        return null;
    }

    private static boolean isSafeSpawnSurface(class_3218 level, class_2338 feet) {
        // This rejects surfaces within 4 blocks of the bottom or 2 of the top of the build range.
        if (feet.method_10264() <= level.method_31607() + 4 || feet.method_10264() >= level.method_31600() - 2) {
            return false;
        }
        class_2680 below = level.method_8320(feet.method_10074());
        class_2680 atFeet = level.method_8320(feet);
        class_2680 atHead = level.method_8320(feet.method_10084());
        // The ground must be solid but not bedrock or city fog, and both feet and head blocks must
        // be air.
        return !below.method_26215()
            && !below.method_27852(class_2246.field_9987)
            && !below.method_27852(AgenticWindow.CITY_FOG)
            && atFeet.method_26215()
            && atHead.method_26215();
    }

    public static boolean damageCoreBoss(CoreBossEntity core, class_3222 player) {
        class_3218 level = (class_3218) core.method_37908();
        CoreBattle battle = findBattle(level, core.method_5667());
        if (battle == null) {
            // The first player to hit a core with no battle becomes the battle's player, and that
            // hit is then applied to the new battle.
            battle = new CoreBattle(level, core.method_24515(), player.method_5667(), core.method_5667());
            BATTLES.add(battle);
            battle.announce(player, "THE CORE awakens.");
        }
        return battle.hit(player, core);
    }

    public static void noteDirectCoreAttack(CoreBossEntity core, class_3222 player) {
        if (!(core.method_37908() instanceof class_3218 level)) {
            return;
        }

        double distance = player.method_5858(core);
        // There is hysteresis on squared distances. Within 52 blocks, a 160-tick window is started
        // or refreshed. Beyond 60 blocks the window is cleared. Between 52 and 60 nothing changes,
        // so an existing window just runs out.
        if (distance <= BACKGROUND_ENGAGE_START_RANGE * BACKGROUND_ENGAGE_START_RANGE) {
            BACKGROUND_ENGAGEMENTS.put(core.method_5667(), new BackgroundEngagementState(player.method_5667(), level.method_8510() + BACKGROUND_ENGAGE_TICKS));
        } else if (distance > BACKGROUND_ENGAGE_END_RANGE * BACKGROUND_ENGAGE_END_RANGE) {
            BACKGROUND_ENGAGEMENTS.remove(core.method_5667());
        }
    }

    public static class_243 getCoreBackgroundShotTarget(class_3218 level, class_1309 shooter, double preferredRadius, double verticalSpread) {
        BackgroundTarget target = findActiveBackgroundTarget(level, shooter.method_19538(), 72.0);
        if (target == null) {
            return null;
        }

        // Each shooter gets a fixed phase of 0 to 6.27 from its UUID hash, which is close to one
        // full turn in radians, so shooters spread around the core. The angle advances 0.18 rad
        // per tick, height swings plus or minus 3 blocks at 1.7 times that rate, and the radius
        // grows by 0 to 8 blocks from the UUID's low bits.
        double time = level.method_8510() * 0.18 + Math.floorMod(shooter.method_5667().hashCode(), 628) / 100.0;
        double radiusOffset = preferredRadius + Math.floorMod(shooter.method_5667().getLeastSignificantBits(), 9L);
        return target.corePos.method_1031(Math.cos(time) * radiusOffset, verticalSpread + Math.sin(time * 1.7) * 3.0, Math.sin(time) * radiusOffset);
    }

    public static class_243 getCoreBackgroundOrbitPosition(class_3218 level, class_1309 shooter, double radius, double height) {
        BackgroundTarget target = findActiveBackgroundTarget(level, shooter.method_19538(), 72.0);
        if (target == null) {
            return null;
        }

        // The angle advances 0.04 rad per tick, so one orbit takes about 157 ticks. The same
        // per-shooter phase as in the shot target keeps orbiters apart.
        double time = level.method_8510() * 0.04 + Math.floorMod(shooter.method_5667().hashCode(), 628) / 100.0;
        return target.corePos.method_1031(Math.cos(time) * radius, height, Math.sin(time) * radius);
    }

    private static BackgroundTarget findActiveBackgroundTarget(class_3218 level, class_243 shooterPos, double maxDistance) {
        BackgroundTarget best = null;
        // The limit is squared (72 * 72 = 5184). Only battles in this world with a live engagement
        // window are candidates, and the nearest one wins.
        double bestDistance = maxDistance * maxDistance;
        for (CoreBattle battle : BATTLES) {
            if (battle.world != level || battle.coreEntityUuid == null || !isBackgroundEngagementActive(battle)) {
                continue;
            }

            // The block center of the battle is used when the core entity is missing or dead.
            // Otherwise the target is the entity's mid-height.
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

    public static boolean damageCoreBossByMob(CoreBossEntity core, class_1309 attacker) {
        return damageCoreBossByMob(core, attacker, 1, "hostile strike");
    }

    public static boolean damageCoreBossByMob(CoreBossEntity core, class_1309 attacker, int damage, String hitLabel) {
        // Only attackers of the class_1588 type can damage the core this way.
        if (!(core.method_37908() instanceof class_3218 level) || !(attacker instanceof class_1588 mob)) {
            return false;
        }

        CoreBattle battle = findBattle(level, core.method_5667());
        if (battle == null) {
            battle = startMobTriggeredBattle(level, core, "THE CORE awakens.");
        }
        // Damage below 1 is raised to 1, so every accepted hit counts.
        return battle != null && battle.mobHit(mob, core, Math.max(1, damage), hitLabel);
    }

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

    private static CoreBattle startMobTriggeredBattle(class_3218 level, CoreBossEntity core, String message) {
        class_3222 nearest = null;
        // This finds the nearest undisguised player within 160 blocks. If there is none, no battle
        // starts and the hit is ignored.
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

        if (nearest == null) {
            return null;
        }

        // Hit progress and shield are reset so the new battle starts from zero.
        core.setHitProgress(0);
        core.setShieldTicks(0);
        CoreBattle battle = new CoreBattle(level, core.method_24515(), nearest.method_5667(), core.method_5667(), true);
        BATTLES.add(battle);
        battle.announce(nearest, message);
        return battle;
    }

    public static class_1309 findNearestCoreEasterEggVictim(class_3218 level, class_1309 attacker, double radius) {
        // The battle search reaches 16 blocks further than the victim radius. Victims are offered
        // only while that battle is in FIGHT.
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

    public static boolean isDestroyedCityNear(class_3218 level, class_2338 pos) {
        for (DestroyedCity city : DESTROYED_CITIES) {
            // This range is 384 + 32 = 416 blocks from the city center.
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

    public static boolean hasActiveCoreNear(class_3218 level, class_2338 pos) {
        for (CoreBattle battle : BATTLES) {
            // A battle in DECOMPOSE no longer counts as an active core.
            if (battle.world == level && battle.coreCenter.method_19771(pos, 24.0D) && battle.phase != CorePhase.DECOMPOSE) {
                return true;
            }
        }
        return false;
    }

    public static boolean respawnCoreFromHead(class_3218 level, class_2338 rawSpawn, class_3222 player) {
        // A core cannot reform within 24 blocks of a battle that is not decomposing.
        if (hasActiveCoreNear(level, rawSpawn)) {
            return false;
        }

        CoreBossEntity core = (CoreBossEntity) AgenticWindow.CORE_BOSS.method_5883(level, class_3730.field_16467);
        if (core == null) {
            return false;
        }

        class_2338 surface = level.method_8598(class_2902.class_2903.field_13203, rawSpawn);
        class_2338 ground = surface.method_10074();
        // A spawn more than 8 blocks above the world bottom is used as given. Otherwise the core
        // is placed 3 blocks above the top ground block in that column.
        class_2338 corePos = rawSpawn.method_10264() > level.method_31607() + 8 ? rawSpawn : ground.method_10086(3);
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
}
