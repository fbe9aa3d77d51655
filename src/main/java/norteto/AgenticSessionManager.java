/*
 * Runs agent commands that players issue from the tablet as timed per-player sessions, advanced
 * once per server tick after registerTick hooks tick into END_SERVER_TICK. start resolves the
 * player's AgentCapacity from a connected item in either hand, or else from the nearest
 * AgenticServerBlockEntity within 32 blocks horizontally and 8 vertically. denyReason then rejects
 * tasks that the model tier or expansion count does not allow, and any earlier session of that
 * player is replaced. Each session stays in PLANNING for 60 ticks and CODING for 110 while its
 * code text is revealed, then enters EXECUTING where the task acts on the world. It then spends
 * about 80 ticks in DONE before its display entities are removed. Progress reaches the client as
 * AgentStatusPayload, and SESSIONS holds at most one session per player UUID.
 */
package norteto;

import norteto.net.AgentStatusPayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1675;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4076;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only static members. The private constructor blocks instances, and the only shared state
 * is SESSIONS and RANDOM.
 */
public final class AgenticSessionManager {
   /**
    * Length of the PLANNING phase in ticks, which at the usual 20 ticks per second is three
    * seconds.
    */
   private static final int PLAN_TICKS = 60;
   /**
    * Length of the CODING phase in ticks. Code is revealed two characters per tick, so at most the
    * first 220 characters of fakeCode appear before EXECUTING shows the whole text.
    */
   private static final int CODE_TICKS = 110;
   /**
    * Reach of the crosshair entity ray in blocks. It is also the length of the box swept along the
    * look vector in findCrosshairTarget.
    */
   private static final double TARGET_RANGE = 28.0;
   /**
    * Horizontal half-width of the block-entity search in findCapacity; the vertical half-height is
    * fixed at 8. The box is 65 by 17 by 65, so one call visits 71,825 positions.
    */
   private static final int SERVER_SEARCH_RADIUS = 32;
   /**
    * One running session per player, keyed by the owner's UUID. tick removes entries through the
    * entry iterator, which ConcurrentHashMap supports while start may add or replace entries.
    */
   private static final Map<UUID, AgenticSessionManager.AgentSession> SESSIONS = new ConcurrentHashMap<>();
   /**
    * Shared source for the planning headline, the attack mob type, spawn offsets, yaw and the
    * Nexus Pro chance of an extra effect.
    */
   private static final Random RANDOM = new Random();

   private AgenticSessionManager() {
   }

   /**
    * Must be called once during initialization. Each call registers tick again, so calling it
    * twice would advance every session twice per server tick.
    */
   public static void registerTick() {
      ServerTickEvents.END_SERVER_TICK.register(AgenticSessionManager::tick);
   }

   /**
    * Returns started=false with a reason and leaves any running session alone when there is no
    * usable server or the task is denied. Otherwise it replaces the player's session and starts
    * the new one. A null argument is treated as empty, and the stored argument is also trimmed.
    */
   public static AgenticSessionManager.StartResult start(class_3222 player, String command, String argument) {
      // Any command string that from does not list becomes ATTACK.
      AgenticSessionManager.AgentTask task = AgenticSessionManager.AgentTask.from(command);
      AgenticSessionManager.AgentCapacity capacity = findCapacity(player);
      // An OFFLINE model is refused here, before any tier check, just as if no server were found.
      if (capacity == null || capacity.model() == AgenticServerBlockEntity.AiModel.OFFLINE) {
         return new AgenticSessionManager.StartResult(
            false, "The AI tablet cannot start yet. Place an Agentic Server nearby and feed it 1 Data Upgrade to boot Nexus."
         );
      } else {
         // Denial is checked before the old session is touched, so a refused command does not
         // cancel the one already running.
         String deny = denyReason(task, argument == null ? "" : argument, capacity);
         if (deny != null) {
            return new AgenticSessionManager.StartResult(false, deny);
         } else {
            // The old session is taken out of the map before the new one is put in. Its cleanup
            // removes only its display entities; entities in its spawnedAgents list stay in the
            // world.
            AgenticSessionManager.AgentSession old = SESSIONS.remove(player.method_5667());
            if (old != null) {
               old.cleanup();
            }

            AgenticSessionManager.AgentSession session = new AgenticSessionManager.AgentSession(
               player, task, argument == null ? "" : argument.trim(), capacity
            );
            // The session is ticked from the next END_SERVER_TICK on. begin runs right away so the
            // plan display and the first status are sent on this call.
            SESSIONS.put(player.method_5667(), session);
            session.begin(player);
            return new AgenticSessionManager.StartResult(true, capacity.model().displayName + " accepted the command.");
         }
      }
   }

   /**
    * Builds a one-line status from the same capacity lookup as start, for example "Nexus Pro (Data
    * 2/…, Expansions 1/…)". The limits come from AgenticServerBlockEntity's constants. Unlike
    * start, it does not filter out the OFFLINE model.
    */
   public static String availableModelName(class_3222 player) {
      AgenticSessionManager.AgentCapacity capacity = findCapacity(player);
      return capacity == null
         ? "No server in range"
         : capacity.model().displayName
            + " (Data "
            + capacity.dataUpgrades()
            + "/"
            + AgenticServerBlockEntity.MAX_DATA_UPGRADES
            + ", Expansions "
            + capacity.expansions()
            + "/"
            + AgenticServerBlockEntity.MAX_EXPANSIONS
            + ")";
   }

   /**
    * A connected item in either hand takes priority over any nearby block. Without one, the
    * closest AgenticServerBlockEntity in the search box wins. Returns null when neither exists.
    */
   private static AgenticSessionManager.AgentCapacity findCapacity(class_3222 player) {
      AgenticSessionManager.AgentCapacity connected = findConnectedCapacity(player);
      if (connected != null) {
         return connected;
      } else {
         class_3218 world = player.method_51469();
         class_2338 origin = player.method_24515();
         AgenticSessionManager.AgentCapacity best = null;
         // The comparison below is strict, so among servers at equal distance the one reached
         // first in iteration order is kept.
         double bestDistance = Double.MAX_VALUE;

         // Scans SERVER_SEARCH_RADIUS on x and z but only 8 blocks up and down, so a server 10
         // blocks below the player is not found.
         for (class_2338 pos : class_2338.method_10097(
            origin.method_10069(-SERVER_SEARCH_RADIUS, -8, -SERVER_SEARCH_RADIUS), origin.method_10069(SERVER_SEARCH_RADIUS, 8, SERVER_SEARCH_RADIUS)
         )) {
            // Positions with no block entity, or a block entity of another type, fail this pattern
            // match and are skipped.
            if (world.method_8321(pos) instanceof AgenticServerBlockEntity server) {
               double distance = pos.method_10262(origin);
               if (distance < bestDistance) {
                  bestDistance = distance;
                  // A new snapshot is built each time a closer server is found. Only the last one,
                  // the closest, is returned.
                  best = new AgenticSessionManager.AgentCapacity(
                     server.getModel(),
                     server.getServerHealthLevel(),
                     server.getDataUpgrades(),
                     server.getExpansions(),
                     pos.method_10062()
                  );
               }
            }
         }

         return best;
      }
   }

   /**
    * Checks the main hand before the off hand, so when both hold a connected item the main hand's
    * server is used.
    */
   private static AgenticSessionManager.AgentCapacity findConnectedCapacity(class_3222 player) {
      AgenticSessionManager.AgentCapacity capacity = capacityFromConnectedStack(player.method_6047(), player);
      if (capacity != null) {
         return capacity;
      } else {
         return capacityFromConnectedStack(player.method_6079(), player);
      }
   }

   private static AgenticSessionManager.AgentCapacity capacityFromConnectedStack(class_1799 stack, class_3222 player) {
      // Returns null when the stack carries no stored capacity, which lets findCapacity fall
      // through to the block search.
      AgentWindowItem.StoredCapacity stored = AgentWindowItem.getStoredCapacity(stack, player, true);
      return stored == null
         ? null
         : new AgenticSessionManager.AgentCapacity(
            stored.model(), stored.healthLevel(), stored.dataUpgrades(), stored.expansions(), stored.pos()
         );
   }

   /**
    * Returns null when the task may run, otherwise the first matching denial text. The checks run
    * in order by model: Nexus, then Nexus Pro, then Maqar's expansion floor, then the boss-summon
    * rule.
    */
   private static String denyReason(
      AgenticSessionManager.AgentTask task, String argument, AgenticSessionManager.AgentCapacity capacity
   ) {
      // Nexus allows only seven tasks: SCAN, FIND_BLOCK, MINE_LOOKING, CHOP_TREE and the three
      // NEXUS_ tasks. ATTACK and every PRO_ task are refused here.
      if (capacity.model() == AgenticServerBlockEntity.AiModel.NEXUS) {
         if (task != AgenticSessionManager.AgentTask.SCAN
            && task != AgenticSessionManager.AgentTask.FIND_BLOCK
            && task != AgenticSessionManager.AgentTask.MINE_LOOKING
            && task != AgenticSessionManager.AgentTask.CHOP_TREE
            && task != AgenticSessionManager.AgentTask.NEXUS_MARKER
            && task != AgenticSessionManager.AgentTask.NEXUS_DIRT_STAIRS
            && task != AgenticSessionManager.AgentTask.NEXUS_CLEAR_GRASS) {
            return "Nexus can only scan, find, and mine basic entry blocks. Feed a second Data Upgrade to unlock Nexus Pro.";
         }

         // Only the typed argument is checked here. For example, find_block diamond_ore is
         // refused, while a blank argument passes. runMineLooking checks the actual crosshair
         // block again later.
         if ((task == AgenticSessionManager.AgentTask.FIND_BLOCK || task == AgenticSessionManager.AgentTask.MINE_LOOKING)
            && !isBasicMineRequest(argument)) {
            return "Nexus server health only supports basic mining: stone, grass/dirt, planks, logs, and wood. Upgrade the model for harder blocks.";
         }
      }

      // Nexus Pro is refused any task for which maqarOnly is true. ATTACK is also refused when the
      // server's health level is 1 or lower.
      if (capacity.model() == AgenticServerBlockEntity.AiModel.NEXUS_PRO) {
         if (task.maqarOnly()) {
            return "Nexus Pro has the combat toolbelt, but the rest of the command suite is Maqar-only. Maqar needs 4 Data Upgrades and 3 Server Expansions.";
         }

         if (capacity.healthLevel() <= 1 && task == AgenticSessionManager.AgentTask.ATTACK) {
            return "A level 1 server can barely run Nexus Pro. Install at least 1 Server Expansion before attack commands.";
         }
      }

      // Every Maqar task needs at least 3 expansions, whatever the task is.
      if (capacity.model() == AgenticServerBlockEntity.AiModel.MAQAR && capacity.expansions() < 3) {
         return "Maqar has enough data, but needs at least 3 Server Expansions to satisfy server health.";
      } else {
         // Only models that got past the earlier checks reach this rule, because Nexus and Nexus
         // Pro already refuse both summon tasks. For example, a Maqar server with 5 expansions is
         // refused summon_wither here.
         return (task == AgenticSessionManager.AgentTask.SUMMON_WARDEN || task == AgenticSessionManager.AgentTask.SUMMON_WITHER)
               && capacity.expansions() < 7
            ? "Boss-grade summon commands require a maxed server with all 7 Server Expansions."
            : null;
      }
   }

   /**
    * Matches by substring on the lowercased argument, so "cobblestone", "stone_bricks" or
    * "oak_planks" all pass, but redstone and glowstone do not. A blank argument passes as well.
    */
   private static boolean isBasicMineRequest(String argument) {
      // Lowercasing with Locale.ROOT keeps the substring tests independent of the server's default
      // locale.
      String raw = argument == null ? "" : argument.toLowerCase(Locale.ROOT);
      return raw.isBlank()
         || isBasicStone(raw)
         || raw.contains("grass")
         || raw.contains("dirt")
         || raw.contains("log")
         || raw.contains("wood")
         || raw.contains("planks");
   }

   /**
    * Shared by the argument gate and the crosshair re-check: any "stone" but redstone and glowstone.
    */
   private static boolean isBasicStone(String id) {
      // Expects lowercase input; both callers pass a lowercased argument or a registry path. For
      // example, "blackstone" passes and "glowstone_dust" fails.
      return id.contains("stone") && !id.contains("redstone") && !id.contains("glowstone");
   }

   /**
    * A session whose tick returns false is dropped at once through the iterator. It is not ticked
    * again, and its player may start a new one.
    */
   private static void tick(MinecraftServer server) {
      Iterator<Map.Entry<UUID, AgenticSessionManager.AgentSession>> iterator = SESSIONS.entrySet().iterator();

      while (iterator.hasNext()) {
         AgenticSessionManager.AgentSession session = iterator.next().getValue();
         if (!session.tick(server)) {
            iterator.remove();
         }
      }
   }

   /**
    * Result of start. When started is false, message holds the denial text; on success it names
    * the accepting model.
    */
   public static record StartResult(boolean started, String message) {
   }

   /**
    * The tier prefixes in these names are not enforced by the names themselves. What each model
    * may run is decided only by denyReason and maqarOnly.
    */
   private static enum AgentTask {
      ATTACK,
      FIND_BLOCK,
      MINE_LOOKING,
      BODYGUARD,
      SCAN,
      HEAL,
      FEED,
      LIGHT_AREA,
      BRIDGE,
      CHOP_TREE,
      CLEAR_HOSTILES,
      COLLECT_DROPS,
      FOOD_BUNDLE,
      TORCH_BUNDLE,
      WATER_BUCKET,
      NEXUS_MARKER,
      NEXUS_DIRT_STAIRS,
      NEXUS_CLEAR_GRASS,
      PRO_PILLAGER_SQUAD,
      PRO_POISON_CLOUD,
      PRO_SLOW_TARGET,
      PRO_ARROW_BUNDLE,
      PRO_RAID_SCAN,
      PRO_KNOCKBACK_PULSE,
      SHIELD_WALL,
      ORE_PROBE,
      EMERGENCY_ESCAPE,
      SUMMON_WARDEN,
      SUMMON_WITHER,
      MAQAR_ENDER_CACHE,
      MAQAR_REPAIR_KIT,
      MAQAR_PATH_CLEAR,
      MAQAR_LAVA_SEAL,
      MAQAR_OBSIDIAN_PLATFORM,
      MAQAR_BEACON_PING,
      MAQAR_XP_BOOST,
      MAQAR_FIRE_RESIST,
      MAQAR_HASTE,
      MAQAR_NIGHT_VISION,
      MAQAR_PEARL_BUNDLE,
      MAQAR_LADDER_DROP,
      MAQAR_FARM_HARVEST,
      MAQAR_MOB_CAGE,
      MAQAR_BASE_KIT;

      /**
       * Consulted only for Nexus Pro in denyReason. ATTACK, FIND_BLOCK, MINE_LOOKING, BODYGUARD,
       * SCAN, CHOP_TREE, CLEAR_HOSTILES and all NEXUS_ and PRO_ tasks return false, so Nexus Pro
       * may run them.
       */
      boolean maqarOnly() {
         return switch (this) {
            case HEAL, FEED, LIGHT_AREA, BRIDGE, COLLECT_DROPS, FOOD_BUNDLE, TORCH_BUNDLE, WATER_BUCKET, SHIELD_WALL, ORE_PROBE, EMERGENCY_ESCAPE, SUMMON_WARDEN, SUMMON_WITHER, MAQAR_ENDER_CACHE, MAQAR_REPAIR_KIT, MAQAR_PATH_CLEAR, MAQAR_LAVA_SEAL, MAQAR_OBSIDIAN_PLATFORM, MAQAR_BEACON_PING, MAQAR_XP_BOOST, MAQAR_FIRE_RESIST, MAQAR_HASTE, MAQAR_NIGHT_VISION, MAQAR_PEARL_BUNDLE, MAQAR_LADDER_DROP, MAQAR_FARM_HARVEST, MAQAR_MOB_CAGE, MAQAR_BASE_KIT -> true;
            default -> false;
         };
      }

      /**
       * Matches exact lowercase strings only, so "Scan" or a misspelled command falls to ATTACK.
       * The command must be non-null, since a switch on a null String throws NullPointerException.
       */
      static AgenticSessionManager.AgentTask from(String command) {
         return switch (command) {
            case "find_block" -> FIND_BLOCK;
            case "mine_looking" -> MINE_LOOKING;
            case "bodyguard" -> BODYGUARD;
            case "scan" -> SCAN;
            case "heal" -> HEAL;
            case "feed" -> FEED;
            case "light_area" -> LIGHT_AREA;
            case "bridge" -> BRIDGE;
            case "chop_tree" -> CHOP_TREE;
            case "clear_hostiles" -> CLEAR_HOSTILES;
            case "collect_drops" -> COLLECT_DROPS;
            case "food_bundle" -> FOOD_BUNDLE;
            case "torch_bundle" -> TORCH_BUNDLE;
            case "water_bucket" -> WATER_BUCKET;
            case "nexus_marker" -> NEXUS_MARKER;
            case "nexus_dirt_stairs" -> NEXUS_DIRT_STAIRS;
            case "nexus_clear_grass" -> NEXUS_CLEAR_GRASS;
            case "pro_pillager_squad" -> PRO_PILLAGER_SQUAD;
            case "pro_poison_cloud" -> PRO_POISON_CLOUD;
            case "pro_slow_target" -> PRO_SLOW_TARGET;
            case "pro_arrow_bundle" -> PRO_ARROW_BUNDLE;
            case "pro_raid_scan" -> PRO_RAID_SCAN;
            case "pro_knockback_pulse" -> PRO_KNOCKBACK_PULSE;
            case "shield_wall" -> SHIELD_WALL;
            case "ore_probe" -> ORE_PROBE;
            case "emergency_escape" -> EMERGENCY_ESCAPE;
            case "summon_warden" -> SUMMON_WARDEN;
            case "summon_wither" -> SUMMON_WITHER;
            case "maqar_ender_cache" -> MAQAR_ENDER_CACHE;
            case "maqar_repair_kit" -> MAQAR_REPAIR_KIT;
            case "maqar_path_clear" -> MAQAR_PATH_CLEAR;
            case "maqar_lava_seal" -> MAQAR_LAVA_SEAL;
            case "maqar_obsidian_platform" -> MAQAR_OBSIDIAN_PLATFORM;
            case "maqar_beacon_ping" -> MAQAR_BEACON_PING;
            case "maqar_xp_boost" -> MAQAR_XP_BOOST;
            case "maqar_fire_resist" -> MAQAR_FIRE_RESIST;
            case "maqar_haste" -> MAQAR_HASTE;
            case "maqar_night_vision" -> MAQAR_NIGHT_VISION;
            case "maqar_pearl_bundle" -> MAQAR_PEARL_BUNDLE;
            case "maqar_ladder_drop" -> MAQAR_LADDER_DROP;
            case "maqar_farm_harvest" -> MAQAR_FARM_HARVEST;
            case "maqar_mob_cage" -> MAQAR_MOB_CAGE;
            case "maqar_base_kit" -> MAQAR_BASE_KIT;
            // There is no explicit "attack" case; that string and every unknown string land here.
            default -> ATTACK;
         };
      }
   }

   /**
    * State of one command run for one player. Phase and ticks drive both the world actions and the
    * progress sent to the client.
    */
   private static final class AgentSession {
      /**
       * Only the UUID is kept, and the player object is looked up again on each tick. A player who
       * left is noticed there and the session ends.
       */
      private final UUID ownerId;
      private final AgenticSessionManager.AgentTask task;
      private final String argument;
      private final AgenticSessionManager.AgentCapacity capacity;
      /**
       * Entities created by the task. cleanupSummons is the only place that removes them, and it
       * is called only when an ATTACK target is eliminated; entities spawned by other tasks stay
       * after the session ends.
       */
      private final List<class_1297> spawnedAgents = new ArrayList<>();
      /**
       * The block and text display entities from createTodoDisplay. cleanup removes them when the
       * session ends or is replaced.
       */
      private final List<class_1297> displays = new ArrayList<>();
      private AgenticSessionManager.Phase phase = AgenticSessionManager.Phase.PLANNING;
      /**
       * Counts ticks within the current phase. It is reset to 0 on each phase change and in
       * finish, and it keeps increasing during EXECUTING and DONE.
       */
      private int ticks;
      /**
       * Number of attack mobs actually spawned, compared with attackBudget both to stop spawning
       * and to compute EXECUTING progress.
       */
      private int summons;
      /**
       * Counts only ticks spent in DONE. The session ends on the 81st such tick, once this exceeds
       * 80.
       */
      private int finishTicks;
      /**
       * Set in executeStart for ATTACK and in runBossSummon; stays null for all other tasks.
       */
      private class_1309 target;
      private String headline = "Agent booting...";
      private String todo = "";
      /**
       * Built once in begin and sent to the client piece by piece during CODING.
       */
      private String fakeCode = "";

      AgentSession(
         class_3222 player, AgenticSessionManager.AgentTask task, String argument, AgenticSessionManager.AgentCapacity capacity
      ) {
         this.ownerId = player.method_5667();
         this.task = task;
         this.argument = argument;
         this.capacity = capacity;
      }

      void begin(class_3222 player) {
         this.headline = this.randomPlanningHeadline();
         this.todo = this.buildTodo(player);
         this.fakeCode = this.buildCode();
         this.createTodoDisplay(player);
         this.sendStatus(player, false);
         player.method_7353(class_2561.method_43470(this.capacity.model().displayName + ": " + this.headline), false);
      }

      /**
       * Returns false when the session should be removed from SESSIONS: either the player is gone
       * or DONE has run its course.
       */
      boolean tick(MinecraftServer server) {
         // Returns null when the owner is not online, which sends the session to the cleanup
         // branch below.
         class_3222 player = server.method_3760().method_14602(this.ownerId);
         if (player != null && !player.method_31481()) {
            this.ticks++;
            // PLAN_TICKS and CODE_TICKS are also the divisors for progress in sendStatus.
            if (this.phase == AgenticSessionManager.Phase.PLANNING && this.ticks >= PLAN_TICKS) {
               // The planning-to-coding switch happens on the 60th tick. ticks is reset so that
               // CODING progress and code reveal start from zero.
               this.phase = AgenticSessionManager.Phase.CODING;
               this.ticks = 0;
               this.headline = "Maqar is streaming command code...";
            } else if (this.phase == AgenticSessionManager.Phase.CODING && this.ticks >= CODE_TICKS) {
               // executeStart runs exactly once, on this transition. Most tasks call finish inside
               // it, so the phase is already DONE before this tick ends.
               this.phase = AgenticSessionManager.Phase.EXECUTING;
               this.ticks = 0;
               this.headline = "Code presented. Executing in the world.";
               this.executeStart(player);
            } else if (this.phase == AgenticSessionManager.Phase.EXECUTING) {
               // Runs on every later EXECUTING tick, but only ATTACK does any work there; every
               // other task has already finished.
               this.executeTick(player);
            } else if (this.phase == AgenticSessionManager.Phase.DONE) {
               // Only the DONE phase reaches this counter.
               this.finishTicks++;
               if (this.finishTicks > 80) {
                  // Displays are removed first, and then the final status goes out with
                  // finished=true. spawnedAgents is left untouched here.
                  this.cleanup();
                  this.sendStatus(player, true);
                  return false;
               }
            }

            // Sends status every tenth tick of any phase, and on every tick of CODING so the
            // revealed code grows smoothly. The tick that enters CODING has ticks equal to 0, so
            // it sends too.
            if (this.ticks % 10 == 0 || this.phase == AgenticSessionManager.Phase.CODING) {
               // The finished flag is true only while the phase is DONE.
               this.sendStatus(player, this.phase == AgenticSessionManager.Phase.DONE);
            }

            return true;
         } else {
            // With no online player there is nowhere to send a final status, so the session only
            // removes its displays.
            this.cleanup();
            return false;
         }
      }

      /**
       * Used only to fill the planning headline. Tasks without their own case share the generic
       * phrase.
       */
      private String verb() {
         return switch (this.task) {
            case ATTACK -> "kill the target";
            case FIND_BLOCK -> "find that block";
            case MINE_LOOKING -> "mine the block in your crosshair";
            case BODYGUARD -> "summon a bodyguard";
            case SCAN -> "scan the area";
            case HEAL -> "patch your health";
            case FEED -> "refill your hunger";
            case LIGHT_AREA -> "light up the area";
            case BRIDGE -> "build a bridge";
            case CHOP_TREE -> "chop a nearby tree";
            case CLEAR_HOSTILES -> "clear nearby hostiles";
            case COLLECT_DROPS -> "collect nearby drops";
            case FOOD_BUNDLE -> "bundle food";
            case TORCH_BUNDLE -> "bundle torches";
            case WATER_BUCKET -> "prepare water safety";
            case NEXUS_MARKER -> "place a Nexus marker";
            case NEXUS_DIRT_STAIRS -> "shape a simple dirt stair";
            case NEXUS_CLEAR_GRASS -> "clear grass around you";
            case PRO_PILLAGER_SQUAD -> "summon a Nexus Pro pillager squad";
            case PRO_POISON_CLOUD -> "poison nearby hostiles";
            case PRO_SLOW_TARGET -> "slow the crosshair target";
            case PRO_ARROW_BUNDLE -> "print an arrow bundle";
            case PRO_RAID_SCAN -> "highlight raidable hostiles";
            case PRO_KNOCKBACK_PULSE -> "push hostiles away";
            case SHIELD_WALL -> "raise a shield wall";
            case ORE_PROBE -> "probe nearby ores";
            case EMERGENCY_ESCAPE -> "snap you out of danger";
            case SUMMON_WARDEN -> "summon a warden-grade command";
            case SUMMON_WITHER -> "summon a wither-grade command";
            default -> "run the requested command";
         };
      }

      /**
       * Picks one of ten sentences with equal chance. Seven of them include the verb phrase, and
       * three are fixed text.
       */
      private String randomPlanningHeadline() {
         String action = this.verb();
         String[] variants = new String[]{
            "Before I " + action + ", I am drafting a clean to-do list.",
            "First pass: break down how to " + action + " without wasting tokens.",
            "Planning layer online; I will list the steps to " + action + ".",
            "I should sequence this before I " + action + ".",
            "Let me sketch the tiny task graph for how to " + action + ".",
            "Maqar is arranging the steps needed to " + action + ".",
            "I am turning your request into a short execution checklist.",
            "Before the command stream starts, I am sorting the plan.",
            "I will make the plan readable, then execute it in-world.",
            "Checklist mode engaged; next I " + action + "."
         };
         // nextInt(10) returns 0 to 9, so every index of the array can be chosen.
         return variants[AgenticSessionManager.RANDOM.nextInt(variants.length)];
      }

      /**
       * The checklist text shown in the floating display and sent with every status. FIND_BLOCK
       * embeds the argument, or the default id when it is blank.
       */
      private String buildTodo(class_3222 player) {
         return switch (this.task) {
            case ATTACK -> "TODO:\n1. Read player's crosshair\n2. Lock closest living mob\n3. Write /summon hostile helpers\n4. Repeat until target is dead";
            case FIND_BLOCK -> "TODO:\n1. Normalize block id: "
               + this.displayArg()
               + "\n2. Search this chunk\n3. Remove one matching block\n4. Put the item in inventory";
            case MINE_LOOKING -> "TODO:\n1. Raycast block in front\n2. Draft mining code\n3. Break it safely\n4. Return the block item";
            case BODYGUARD -> "TODO:\n1. Check a safe nearby point\n2. Generate guardian command\n3. Spawn iron helper\n4. Point it at hostiles";
            case SCAN -> "TODO:\n1. Count nearby mobs\n2. Count valuable blocks\n3. Summarize chunk data\n4. Stream the answer";
            case HEAL -> "TODO:\n1. Read current health\n2. Reserve safe heal amount\n3. Pulse particles\n4. Apply recovery";
            case FEED -> "TODO:\n1. Read hunger bar\n2. Compile snack packet\n3. Add saturation\n4. Confirm appetite restored";
            case LIGHT_AREA -> "TODO:\n1. Sample nearby dark spaces\n2. Pick safe floors\n3. Place torch commands\n4. Leave the cave readable";
            case BRIDGE -> "TODO:\n1. Read facing direction\n2. Check air below path\n3. Place cobblestone supports\n4. Stop before obstruction";
            case CHOP_TREE -> "TODO:\n1. Search for logs nearby\n2. Mark a small batch\n3. Break and collect drops\n4. Hand over the wood";
            case CLEAR_HOSTILES -> "TODO:\n1. Scan hostile entities\n2. Choose non-player targets\n3. Emit cleanup pulses\n4. Report safe radius";
            case COLLECT_DROPS -> "TODO:\n1. Locate dropped items\n2. Pull them to inventory\n3. Despawn collected copies\n4. Sync inventory";
            case FOOD_BUNDLE -> "TODO:\n1. Select compact foods\n2. Generate item bundle\n3. Put it in inventory\n4. Avoid overfilling slots";
            case TORCH_BUNDLE -> "TODO:\n1. Build torch manifest\n2. Reserve inventory space\n3. Materialize lighting stack\n4. Mark command complete";
            case WATER_BUCKET -> "TODO:\n1. Prepare safety bucket\n2. Check inventory handoff\n3. Add fallback water\n4. Stand by for drops";
            case SHIELD_WALL -> "TODO:\n1. Read facing direction\n2. Choose a defensive arc\n3. Print reinforced blocks\n4. Leave a firing slit";
            // commandRadius is 12 plus 6 per health level, so a level 3 server lists radius 30
            // here.
            case ORE_PROBE -> "TODO:\n1. Sweep server radius " + this.capacity.commandRadius() + "\n2. Prioritize valuable ores\n3. Report first match\n4. Mark it with sparks";
            case EMERGENCY_ESCAPE -> "TODO:\n1. Check overhead clearance\n2. Snap position to safe air\n3. Apply slow falling\n4. Seal panic loop";
            case SUMMON_WARDEN -> "TODO:\n1. Spend max-server budget\n2. Spawn warden command\n3. Bind to crosshair target\n4. Clean up after engagement";
            case SUMMON_WITHER -> "TODO:\n1. Spend max-server budget\n2. Spawn wither command\n3. Bind to crosshair target\n4. Clean up after engagement";
            default -> "TODO:\n1. Read the requested model command\n2. Verify server tier permissions\n3. Run a compact in-world utility\n4. Report completion";
         };
      }

      /**
       * Returns display text only: it is revealed during CODING and sent as visibleCode. The
       * actual world changes come from the run methods that executeStart calls.
       */
      private String buildCode() {
         return switch (this.task) {
            case ATTACK -> "// agentic_kill_target.mcfunction\nlet target = raycastLivingEntity(player, 28);\nwhile (target.alive && budget > 0) {\n  command('/summon vindicator ~ ~ ~ {Tags:[agentic]}');\n  command('/summon piglin_brute ~ ~ ~ {Tags:[agentic]}');\n  setAttackTarget('@e[tag=agentic]', target);\n  stream('more hostile tokens...');\n}\nreturn target.dead;";
            case FIND_BLOCK -> "// agentic_find_block.mcfunction\nlet wanted = registry.block('"
               + this.displayArg()
               + "');\nfor (pos of currentChunk.scan()) {\n  if (world.block(pos) == wanted) {\n    world.setBlock(pos, air);\n    player.give(wanted.asItem());\n    break;\n  }\n}\nreturn 'search complete';";
            case MINE_LOOKING -> "// agentic_mine_crosshair.mcfunction\nlet hit = raycastBlock(player, 16);\nif (hit && !hit.block.isAir()) {\n  command('/setblock ' + hit.pos + ' air destroy');\n  player.give(hit.block.asItem());\n}\nreturn 'block materialized';";
            case BODYGUARD -> "// agentic_bodyguard.mcfunction\nlet p = player.position.forward(2);\ncommand('/summon iron_golem ' + p);\nfor (mob of nearbyHostiles(16)) {\n  golem.setTarget(mob);\n}\nreturn 'guardian online';";
            case SCAN -> "// agentic_scan.mcfunction\nlet report = {};\nreport.mobs = count(livingEntities.radius(18));\nreport.ores = count(chunk.blocks.match('#valuable_like'));\nreport.light = sampleLight(player.pos);\nprint(report);";
            case HEAL -> "// maqar_heal.mcfunction\nlet before = player.health;\nif (before < player.maxHealth) {\n  particles('heart', player.eyePos);\n  player.heal(8);\n}\nreturn 'health patched';";
            case FEED -> "// maqar_feed.mcfunction\nlet hunger = player.hunger;\nif (hunger < 20) {\n  player.food.add(8, 0.8);\n  sound('burp_soft');\n}\nreturn 'snack compiled';";
            case LIGHT_AREA -> "// maqar_light_area.mcfunction\nfor (pos of sphere(player.pos, 5)) {\n  if (isAir(pos) && solid(pos.down) && light(pos) < 8) {\n    setblock(pos, torch);\n  }\n}\nreturn 'area lit';";
            case BRIDGE -> "// maqar_bridge.mcfunction\nlet dir = player.facing.horizontal;\nfor (i = 1; i <= 7; i++) {\n  let p = player.blockPos + dir * i + down;\n  if (world.air(p)) setblock(p, cobblestone);\n}\nreturn 'bridge placed';";
            case CHOP_TREE -> "// maqar_chop_tree.mcfunction\nlet logs = nearbyBlocks(player.pos, 6).filter(id.endsWith('_log'));\nfor (log of logs.take(12)) {\n  break(log, drops=false);\n  player.give(log.asItem());\n}\nreturn 'wood collected';";
            case CLEAR_HOSTILES -> "// maqar_clear_hostiles.mcfunction\nfor (mob of nearbyHostiles(14)) {\n  particles('electric_spark', mob.pos);\n  mob.damage(12);\n}\nreturn 'hostile radius cleaned';";
            case COLLECT_DROPS -> "// maqar_collect_drops.mcfunction\nfor (item of droppedItems.radius(10)) {\n  player.inventory.insert(item.stack);\n  item.discard();\n}\nreturn 'drops collected';";
            case FOOD_BUNDLE -> "// maqar_food_bundle.mcfunction\nplayer.give(cooked_beef * 4);\nplayer.give(bread * 4);\nreturn 'food bundle ready';";
            case TORCH_BUNDLE -> "// maqar_torch_bundle.mcfunction\nplayer.give(torch * 32);\nplayer.give(coal * 8);\nreturn 'lighting bundle ready';";
            case WATER_BUCKET -> "// maqar_water_bucket.mcfunction\nif (!player.inventory.full) {\n  player.give(water_bucket);\n}\nreturn 'fall-safety ready';";
            case SHIELD_WALL -> "// maqar_shield_wall.mcfunction\nlet dir = player.facing.horizontal;\nfor (pos of wallArc(player.pos, dir, 5, 3)) {\n  setblock(pos, reinforced_deepslate_or_cobble);\n}\nreturn 'shield wall raised';";
            case ORE_PROBE -> "// maqar_ore_probe.mcfunction\nlet radius = server.health.radius;\nlet ore = scan(radius).first(block => block.id.includes('_ore'));\nparticles('electric_spark', ore.pos);\nreturn ore.pos;";
            case EMERGENCY_ESCAPE -> "// maqar_emergency_escape.mcfunction\nlet safe = findAirColumn(player.pos.up(8));\nteleport(player, safe);\neffect(player, slow_falling, 8s);\nreturn 'escape route compiled';";
            case SUMMON_WARDEN -> "// maqar_warden_token.mcfunction\nrequire(server.expansions == 7);\nlet target = raycastLivingEntity(player, 48);\nsummon('warden', target.nearby);\nbindAggro(warden, target);";
            case SUMMON_WITHER -> "// maqar_wither_token.mcfunction\nrequire(server.expansions == 7);\nlet target = raycastLivingEntity(player, 48);\nsummon('wither', target.above);\nbindAggro(wither, target);";
            default -> "// agentic_extended_command.mcfunction\nlet tier = server.model.available;\nvalidate(tier, command.name);\napplyUtility(player, command.name);\nreturn 'extended command complete';";
         };
      }

      private void createTodoDisplay(class_3222 player) {
         class_3218 world = player.method_51469();
         // Front point is the player position plus the look vector scaled to 2 blocks, raised 1.4,
         // so looking straight ahead from the origin gives about (2, 1.4, 0) offset.
         class_243 front = player.method_19538().method_1019(player.method_5828(1.0F).method_1021(2.0)).method_1031(0.0, 1.4, 0.0);
         // When the factory returns null the display is simply skipped; the text display,
         // particles and sound still happen.
         class_8113.class_8115 block = class_1299.field_42460.method_5883(world, class_3730.field_16461);
         if (block != null) {
            block.method_48883(class_2246.field_10271.method_9564());
            block.method_48847(class_8113.class_8114.field_42409);
            // Shifting by half a block on each axis puts the block display's center on the front
            // point.
            block.method_5808(front.field_1352 - 0.5, front.field_1351 - 0.5, front.field_1350 - 0.5, player.method_36454(), 0.0F);
            world.method_30736(block);
            this.displays.add(block);
         }

         class_8113.class_8123 text = class_1299.field_42457.method_5883(world, class_3730.field_16461);
         if (text != null) {
            text.method_48911(class_2561.method_43470(this.todo));
            text.method_48847(class_8113.class_8114.field_42409);
            // The text sits 0.7 above the front point so it floats over the block display, facing
            // the player's yaw.
            text.method_5808(front.field_1352, front.field_1351 + 0.7, front.field_1350, player.method_36454(), 0.0F);
            world.method_30736(text);
            this.displays.add(text);
         }

         // 24 particles spread 0.35 on each axis around the front point.
         world.method_65096(class_2398.field_29644, front.field_1352, front.field_1351, front.field_1350, 24, 0.35, 0.35, 0.35, 0.02);
         world.method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 0.8F, 1.6F);
      }

      /**
       * Dispatches once on entering EXECUTING. Every NEXUS_, PRO_ and MAQAR_ task reaches
       * runExtendedCommand through the default branch.
       */
      private void executeStart(class_3222 player) {
         switch (this.task) {
            case ATTACK:
               // With no target, ATTACK finishes at once. Otherwise the first mob is spawned now
               // and later ones come from executeTick.
               this.target = this.findCrosshairTarget(player);
               if (this.target == null) {
                  this.finish(player, "No close living mob was found on your crosshair.");
               } else {
                  this.headline = "Target locked: " + this.target.method_5477().getString();
                  this.spawnAttackMob(player);
               }
               break;
            case FIND_BLOCK:
               this.runFindBlock(player);
               break;
            case MINE_LOOKING:
               this.runMineLooking(player);
               break;
            case BODYGUARD:
               this.runBodyguard(player);
               break;
            case SCAN:
               this.runScan(player);
               break;
            case HEAL:
               this.runHeal(player);
               break;
            case FEED:
               this.runFeed(player);
               break;
            case LIGHT_AREA:
               this.runLightArea(player);
               break;
            case BRIDGE:
               this.runBridge(player);
               break;
            case CHOP_TREE:
               this.runChopTree(player);
               break;
            case CLEAR_HOSTILES:
               this.runClearHostiles(player);
               break;
            case COLLECT_DROPS:
               this.runCollectDrops(player);
               break;
            case FOOD_BUNDLE:
               this.runFoodBundle(player);
               break;
            case TORCH_BUNDLE:
               this.runTorchBundle(player);
               break;
            case WATER_BUCKET:
               this.runWaterBucket(player);
               break;
            case SHIELD_WALL:
               this.runShieldWall(player);
               break;
            case ORE_PROBE:
               this.runOreProbe(player);
               break;
            case EMERGENCY_ESCAPE:
               this.runEmergencyEscape(player);
               break;
            case SUMMON_WARDEN:
               this.runBossSummon(player, class_1299.field_38095, "Warden command compiled from max server health.");
               break;
            case SUMMON_WITHER:
               this.runBossSummon(player, class_1299.field_6119, "Wither command compiled from max server health.");
               break;
            default:
               this.runExtendedCommand(player);
         }
      }

      /**
       * Drives an ATTACK run until the target is gone, time runs out, or the budget is spent with
       * no summoned mob left.
       */
      private void executeTick(class_3222 player) {
         if (this.task != AgenticSessionManager.AgentTask.ATTACK) {
            return;
         }

         // finish runs before cleanupSummons, so the completion status is sent before the summoned
         // mobs are removed.
         if (this.target == null || !this.target.method_5805()) {
            this.finish(player, "Target eliminated. Agent cleanup complete.");
            this.cleanupSummons();
            return;
         }

         // Example for Maqar with 3 expansions: the interval is 33 and the budget is 20. After the
         // first mob from executeStart, one more spawns at ticks 33, 66 and so on, so the 20th
         // spawns at tick 627.
         if (this.ticks % this.capacity.attackIntervalTicks() == 0 && this.summons < this.capacity.attackBudget()) {
            this.spawnAttackMob(player);
         }

         // Re-aims every living summoned mob on every tick; entries that fail the class_1308 check
         // are skipped.
         for (class_1297 entity : this.spawnedAgents) {
            if (entity instanceof class_1308 mob && mob.method_5805()) {
               mob.method_5980(this.target);
               mob.method_5942().method_6335(this.target, 1.25);
               // Mobs closer than the 6.25 threshold deal 5 damage once every 20 ticks, using a
               // damage source built from that mob.
               if (mob.method_5858(this.target) < 6.25 && this.ticks % 20 == 0) {
                  this.target.method_64397(player.method_51469(), player.method_48923().method_48812(mob), 5.0F);
               }
            }
         }

         // Runtime limit in ticks grows by 8 seconds per health level; for level 2 it is 20 * (18
         // + 16) = 680 ticks.
         int maxRuntime = 20 * (18 + this.capacity.healthLevel() * 8);
         // Ends the run after the time limit, or as soon as the budget is spent and none of the
         // summoned entities pass the liveness check.
         if (this.ticks > maxRuntime
            || this.summons >= this.capacity.attackBudget() && this.spawnedAgents.stream().noneMatch(class_1297::method_5805)) {
            this.finish(player, "The agent ran out of hostile command budget before the target died.");
         }
      }

      /**
       * Casts a ray of TARGET_RANGE blocks from the player's eye along the look vector and returns
       * the first living entity it hits other than the player, or null.
       */
      private class_1309 findCrosshairTarget(class_3222 player) {
         class_243 start = player.method_5836(1.0F);
         class_243 look = player.method_5828(1.0F);
         class_243 end = start.method_1019(look.method_1021(TARGET_RANGE));
         // The candidate box is the player's box stretched 28 blocks along the look vector and
         // grown by 1.5 on every side.
         class_238 box = player.method_5829().method_18804(look.method_1021(TARGET_RANGE)).method_1014(1.5);
         class_3966 hit = class_1675.method_18075(
            player,
            start,
            end,
            box,
            entity -> entity instanceof class_1309 candidate && candidate.method_5805() && entity != player,
            784.0
         );
         // The 784.0 above equals TARGET_RANGE squared. A hit whose entity is not living gives
         // null, just like no hit.
         return hit != null && hit.method_17782() instanceof class_1309 living ? living : null;
      }

      /**
       * Does nothing without a target. Otherwise it spawns one randomly chosen mob within 2.5
       * blocks of the target on x and z, aims it at the target and counts it toward the budget.
       */
      private void spawnAttackMob(class_3222 player) {
         if (this.target != null) {
            class_3218 world = player.method_51469();
            // Nexus Pro draws from three types, one of them the type PRO_PILLAGER_SQUAD spawns.
            // Other models draw from six, or from eight with 7 or more expansions; the two extra
            // types are the ones runBossSummon uses for the warden and wither commands.
            class_1299<? extends class_1308>[] types = (class_1299<? extends class_1308>[])(
               this.capacity.model() == AgenticServerBlockEntity.AiModel.NEXUS_PRO
                  ? new class_1299[]{class_1299.field_6117, class_1299.field_6145, class_1299.field_6105}
                  : (
                     this.capacity.expansions() >= 7
                        ? new class_1299[]{
                           class_1299.field_6117,
                           class_1299.field_25751,
                           class_1299.field_6105,
                           class_1299.field_6051,
                           class_1299.field_6137,
                           class_1299.field_6079,
                           class_1299.field_38095,
                           class_1299.field_6119
                        }
                        : new class_1299[]{
                           class_1299.field_6117,
                           class_1299.field_25751,
                           class_1299.field_6105,
                           class_1299.field_6051,
                           class_1299.field_6137,
                           class_1299.field_6079
                        }
                  )
            );
            class_1299<? extends class_1308> type = types[AgenticSessionManager.RANDOM.nextInt(types.length)];
            // If creation returns null, summons is not increased, so a failed spawn uses none of
            // the budget.
            class_1308 mob = type.method_5883(world, class_3730.field_16462);
            if (mob != null) {
               // Each offset is nextDouble() * 5 - 2.5, which falls in [-2.5, 2.5), so mobs land
               // within a 5 by 5 square centered on the target.
               class_243 around = this.target
                  .method_19538()
                  .method_1031(
                     AgenticSessionManager.RANDOM.nextDouble() * 5.0 - 2.5, 0.0, AgenticSessionManager.RANDOM.nextDouble() * 5.0 - 2.5
                  );
               // The mob is placed at the target's height with a random yaw in [0, 360).
               mob.method_5808(
                  around.field_1352, this.target.method_23318(), around.field_1350, AgenticSessionManager.RANDOM.nextFloat() * 360.0F, 0.0F
               );
               mob.method_5665(class_2561.method_43470("Agentic Command"));
               mob.method_5980(this.target);
               world.method_30736(mob);
               // Nexus Pro has a one-in-two chance per spawn to also give the target, for 100
               // ticks at amplifier 0, the effect PRO_POISON_CLOUD applies.
               if (this.capacity.model() == AgenticServerBlockEntity.AiModel.NEXUS_PRO && AgenticSessionManager.RANDOM.nextBoolean()) {
                  this.target.method_6092(new class_1293(class_1294.field_5899, 100, 0));
               }

               this.spawnedAgents.add(mob);
               // summons is increased only after the spawn succeeds, and the headline then shows
               // the new count.
               this.summons++;
               this.headline = "Streaming /summon token " + this.summons + " toward " + this.target.method_5477().getString();
               world.method_65096(class_2398.field_11251, around.field_1352, around.field_1351 + 0.8, around.field_1350, 18, 0.25, 0.4, 0.25, 0.02);
               world.method_8396(null, class_2338.method_49638(around), class_3417.field_15193, class_3419.field_15251, 0.7F, 1.1F);
            }
         }
      }

      /**
       * Handles the tier-prefixed tasks. Each case calls finish itself or through its helper, so
       * the session moves to DONE in the same tick.
       */
      private void runExtendedCommand(class_3222 player) {
         class_3218 world = player.method_51469();
         class_2338 base = player.method_24515();
         switch (this.task) {
            case NEXUS_MARKER:
               // Sets the block two above the player's feet without checking what was there
               // before.
               world.method_8501(base.method_10086(2), class_2246.field_16541.method_9564());
               this.finish(player, "Nexus marker placed above your position.");
               break;
            case NEXUS_DIRT_STAIRS:
               class_243 look = player.method_5828(1.0F);
               // Snaps the look vector to the dominant horizontal axis. For look (0.8, _, 0.3)
               // this gives dx = 1, dz = 0; when |x| equals |z|, the z axis wins.
               int dx = Math.abs(look.field_1352) > Math.abs(look.field_1350) ? (look.field_1352 > 0.0 ? 1 : -1) : 0;
               int dz = dx == 0 ? (look.field_1350 > 0.0 ? 1 : -1) : 0;

               for (int i = 1; i <= 5; i++) {
                  // Step i sits i blocks ahead and i - 1 up, from (1, 0) to (5, 4) along the
                  // facing axis; only air positions are filled.
                  class_2338 pos = base.method_10069(dx * i, i - 1, dz * i);
                  if (world.method_8320(pos).method_26215()) {
                     world.method_8501(pos, class_2246.field_10566.method_9564());
                  }
               }

               this.finish(player, "Nexus shaped a simple dirt stair in your facing direction.");
               break;
            case NEXUS_CLEAR_GRASS:
               int cleared = 0;

               // Scans an 11 by 4 by 11 box (484 positions) from one below the feet to two above.
               // Two block types are replaced with the block runFindBlock writes where a found
               // block was.
               for (class_2338 pos : class_2338.method_10097(base.method_10069(-5, -1, -5), base.method_10069(5, 2, 5))) {
                  if (world.method_8320(pos).method_27852(class_2246.field_10479) || world.method_8320(pos).method_27852(class_2246.field_10214)) {
                     world.method_8501(pos, class_2246.field_10124.method_9564());
                     cleared++;
                  }
               }

               this.finish(player, "Nexus cleared " + cleared + " grass blocks.");
               break;
            case PRO_PILLAGER_SQUAD:
               // Spawns two pillagers at x+1 and x+2, one block ahead on z. They are listed in
               // spawnedAgents, but cleanupSummons never runs for this task, so they stay after
               // the session ends.
               for (int ix = 0; ix < 2; ix++) {
                  class_1308 pillager = class_1299.field_6105.method_5883(world, class_3730.field_16462);
                  if (pillager != null) {
                     pillager.method_5808(player.method_23317() + ix + 1.0, player.method_23318(), player.method_23321() + 1.0, player.method_36454(), 0.0F);
                     pillager.method_5665(class_2561.method_43470("Nexus Pro Command"));
                     world.method_30736(pillager);
                     this.spawnedAgents.add(pillager);
                  }
               }

               this.finish(player, "Nexus Pro printed a two-pillager squad.");
               break;
            case PRO_POISON_CLOUD:
               int affected = 0;

               // Every living hostile in the player's box grown by 10 gets the effect for 120
               // ticks at amplifier 0; the count goes into the message.
               for (class_1588 hostile : world.method_8390(class_1588.class, player.method_5829().method_1014(10.0), class_1297::method_5805)) {
                  hostile.method_6092(new class_1293(class_1294.field_5899, 120, 0));
                  affected++;
               }

               this.finish(player, "Nexus Pro poison cloud affected " + affected + " hostiles.");
               break;
            case PRO_SLOW_TARGET:
               // Slows the crosshair target for 160 ticks at amplifier 1, using the same 28-block
               // ray as ATTACK.
               class_1309 living = this.findCrosshairTarget(player);
               if (living != null) {
                  living.method_6092(new class_1293(class_1294.field_5909, 160, 1));
                  this.finish(player, "Crosshair target slowed by Nexus Pro.");
               } else {
                  this.finish(player, "No living crosshair target was available to slow.");
               }
               break;
            case PRO_ARROW_BUNDLE:
               // Gives 32 arrows and one crossbow, as the finish message says.
               givePlayer(player, new class_1799(class_1802.field_8107, 32));
               givePlayer(player, new class_1799(class_1802.field_8399));
               this.finish(player, "Nexus Pro delivered arrows and a crossbow.");
               break;
            case PRO_RAID_SCAN:
               int marked = 0;

               // Same sweep as the poison cloud but with a box grown by 18, and a 200-tick effect.
               for (class_1588 hostile : world.method_8390(class_1588.class, player.method_5829().method_1014(18.0), class_1297::method_5805)) {
                  hostile.method_6092(new class_1293(class_1294.field_5912, 200, 0));
                  marked++;
               }

               this.finish(player, "Nexus Pro highlighted " + marked + " hostiles.");
               break;
            case PRO_KNOCKBACK_PULSE:
               for (class_1588 hostile : world.method_8390(class_1588.class, player.method_5829().method_1014(8.0), class_1297::method_5805)) {
                  // Push is the unit vector from the player to the hostile, scaled by 1.2, plus
                  // 0.25 upward. A hostile 3 blocks due east gets (1.2, 0.25, 0).
                  class_243 push = hostile.method_19538()
                     .method_1020(player.method_19538())
                     .method_1029()
                     .method_1021(1.2)
                     .method_1031(0.0, 0.25, 0.0);
                  hostile.method_5762(push.field_1352, push.field_1351, push.field_1350);
               }

               this.finish(player, "Nexus Pro emitted a knockback pulse.");
               break;
            case MAQAR_ENDER_CACHE:
               givePlayer(player, new class_1799(class_1802.field_8466));
               this.finish(player, "Maqar delivered an ender cache.");
               break;
            case MAQAR_REPAIR_KIT:
               givePlayer(player, new class_1799(class_1802.field_8782));
               givePlayer(player, new class_1799(class_1802.field_8620, 8));
               this.finish(player, "Repair kit delivered.");
               break;
            case MAQAR_PATH_CLEAR:
               this.runClearGrassAndLeaves(player);
               break;
            case MAQAR_LAVA_SEAL:
               // Replaces each block equal to the first argument with the second inside a 9 by 7
               // by 9 box.
               this.sealFluid(player, class_2246.field_10164, class_2246.field_10540);
               break;
            case MAQAR_OBSIDIAN_PLATFORM:
               this.placePlatform(player, class_2246.field_10540);
               break;
            case MAQAR_BEACON_PING:
               // 80 particles spread 3 by 2 by 3, centered two blocks above the player.
               world.method_65096(class_2398.field_11207, player.method_23317(), player.method_23318() + 2.0, player.method_23321(), 80, 3.0, 2.0, 3.0, 0.04);
               this.finish(player, "Beacon ping emitted from your position.");
               break;
            case MAQAR_XP_BOOST:
               // Passes 30 to method_7255 on the player.
               player.method_7255(30);
               this.finish(player, "Maqar injected an experience boost.");
               break;
            case MAQAR_FIRE_RESIST:
               // 3600 ticks at 20 per second is the three minutes the message states.
               player.method_6092(new class_1293(class_1294.field_5918, 3600, 0));
               this.finish(player, "Fire resistance online for three minutes.");
               break;
            case MAQAR_HASTE:
               // 2400 ticks is two minutes, at amplifier 1.
               player.method_6092(new class_1293(class_1294.field_5917, 2400, 1));
               this.finish(player, "Haste command active.");
               break;
            case MAQAR_NIGHT_VISION:
               // 3600 ticks, the same three minutes as fire resistance.
               player.method_6092(new class_1293(class_1294.field_5925, 3600, 0));
               this.finish(player, "Night vision command active.");
               break;
            case MAQAR_PEARL_BUNDLE:
               givePlayer(player, new class_1799(class_1802.field_8634, 4));
               this.finish(player, "Pearl bundle delivered.");
               break;
            case MAQAR_LADDER_DROP:
               givePlayer(player, new class_1799(class_1802.field_8121, 32));
               this.finish(player, "Ladder drop delivered.");
               break;
            case MAQAR_FARM_HARVEST:
               givePlayer(player, new class_1799(class_1802.field_8861, 12));
               givePlayer(player, new class_1799(class_1802.field_8179, 8));
               this.finish(player, "Farm harvest packet delivered.");
               break;
            case MAQAR_MOB_CAGE:
               this.placeMobCage(player);
               break;
            case MAQAR_BASE_KIT:
               givePlayer(player, new class_1799(class_1802.field_8583, 32));
               givePlayer(player, new class_1799(class_1802.field_8280, 16));
               givePlayer(player, new class_1799(class_1802.field_8810, 16));
               this.finish(player, "Base kit delivered.");
               break;
            // Every task that reaches this method has its own case, so this only catches an enum
            // constant with no case here.
            default:
               this.finish(player, "Extended command had no implementation hook.");
         }
      }

      /**
       * Clears blocks by registry path inside a 13 by 5 by 13 box (845 positions) from one below
       * the feet to three above.
       */
      private void runClearGrassAndLeaves(class_3222 player) {
         class_3218 world = player.method_51469();
         class_2338 base = player.method_24515();
         int cleared = 0;

         for (class_2338 pos : class_2338.method_10097(base.method_10069(-6, -1, -6), base.method_10069(6, 3, 6))) {
            String id = class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).method_12832();
            // Matches paths such as short_grass, tall_grass, oak_leaves, fern and large_fern.
            // grass_block ends in _block, so it is kept.
            if (id.endsWith("grass") || id.endsWith("_leaves") || id.contains("fern")) {
               world.method_8501(pos, class_2246.field_10124.method_9564());
               cleared++;
            }
         }

         this.finish(player, "Maqar cleared " + cleared + " path obstructions.");
      }

      /**
       * Counts and replaces exact matches of fluid in a box 4 out on x and z and 3 up and down,
       * 567 positions in all.
       */
      private void sealFluid(class_3222 player, class_2248 fluid, class_2248 replacement) {
         class_3218 world = player.method_51469();
         int sealed = 0;

         for (class_2338 pos : class_2338.method_10097(player.method_24515().method_10069(-4, -3, -4), player.method_24515().method_10069(4, 3, 4))) {
            if (world.method_8320(pos).method_27852(fluid)) {
               world.method_8501(pos, replacement.method_9564());
               sealed++;
            }
         }

         this.finish(player, "Maqar sealed " + sealed + " lava blocks into obsidian.");
      }

      /**
       * Overwrites a 5 by 5 square one block below the player's feet, 25 blocks, whatever was
       * there.
       */
      private void placePlatform(class_3222 player, class_2248 block) {
         class_3218 world = player.method_51469();
         // Using the block below the feet keeps the platform directly under the player instead of
         // at leg height.
         class_2338 center = player.method_24515().method_10074();

         for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
               world.method_8501(center.method_10069(x, 0, z), block.method_9564());
            }
         }

         this.finish(player, "Maqar built a 5x5 obsidian platform under you.");
      }

      /**
       * Builds walls two blocks high and a roof around a 3 by 3 interior, centered four blocks
       * ahead.
       */
      private void placeMobCage(class_3222 player) {
         class_3218 world = player.method_51469();
         // The center is the player position plus the look vector scaled to 4 blocks, at the
         // player's own height.
         class_243 forward = player.method_5828(1.0F).method_1021(4.0);
         class_2338 center = class_2338.method_49637(player.method_23317() + forward.field_1352, player.method_23318(), player.method_23321() + forward.field_1350);

         for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
               for (int y = 0; y <= 2; y++) {
                  // Walls fill the outer ring on y 0 and 1, 16 blocks each, and the roof fills all
                  // 25 on y 2, so 57 blocks are set, overwriting anything there.
                  if (Math.abs(x) == 2 || Math.abs(z) == 2 || y == 2) {
                     world.method_8501(center.method_10069(x, y, z), class_2246.field_10576.method_9564());
                  }
               }
            }
         }

         this.finish(player, "Maqar printed an iron-bar mob cage in front of you.");
      }

      /**
       * Resolves the argument to a block, scans the 16 by 16 column named by startX and startZ
       * over the whole world height, and removes and hands over the first match.
       */
      private void runFindBlock(class_3222 player) {
         class_2960 id = this.normalizeBlockId(this.argument);
         if (id == null) {
            this.finish(player, "Invalid block id. Try minecraft:diamond_ore or just diamond_ore.");
         } else {
            class_2248 wanted = class_7923.field_41175.method_17966(id).orElse(null);
            // orElse(null) turns a missing registry entry into null. A result equal to field_10124
            // is treated as not found too.
            if (wanted == null || wanted == class_2246.field_10124) {
               this.finish(player, "The registry did not contain block " + id + ".");
            } else if (wanted == class_2246.field_9987) {
               this.finish(player, "That block cannot be agent-mined.");
            } else {
               class_3218 world = player.method_51469();
               class_2338 origin = player.method_24515();
               // startX and startZ are aligned to the 16-block column; the loops then cover startX
               // to startX + 15 and startZ to startZ + 15.
               int startX = class_4076.method_18675(origin.method_10263()) << 4;
               int startZ = class_4076.method_18675(origin.method_10260()) << 4;

               // y runs from the lowest to the highest height, so the match taken is the lowest
               // one, found in x then z order at that level.
               for (int y = world.method_31607(); y <= world.method_31600(); y++) {
                  for (int x = startX; x < startX + 16; x++) {
                     for (int z = startZ; z < startZ + 16; z++) {
                        class_2338 pos = new class_2338(x, y, z);
                        if (world.method_8320(pos).method_27852(wanted)) {
                           world.method_8501(pos, class_2246.field_10124.method_9564());
                           // Exactly one item of the block's item form is given, and the search
                           // stops after the first removal.
                           givePlayer(player, new class_1799(wanted.method_8389()));
                           world.method_65096(
                              class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 12, 0.2, 0.2, 0.2, 0.01
                           );
                           this.finish(player, "Found " + id + " in this chunk and materialized it for you.");
                           return;
                        }
                     }
                  }
               }

               this.finish(player, "I searched this chunk, but " + id + " was not here.");
            }
         }
      }

      /**
       * Ray-casts 16 blocks for a block, refuses the two excluded blocks, rechecks the Nexus limit
       * on the real block, then breaks it and gives one item.
       */
      private void runMineLooking(class_3222 player) {
         class_239 hit = player.method_5745(16.0, 1.0F, false);
         // A miss, or any hit that is not a block, ends the task with a message.
         if (hit.method_17783() != class_239.class_240.field_1332) {
            this.finish(player, "No block was in the crosshair ray.");
         } else {
            class_2338 pos = ((class_3965)hit).method_17777();
            class_3218 world = player.method_51469();
            class_2248 block = world.method_8320(pos).method_26204();
            if (block == class_2246.field_10124 || block == class_2246.field_9987) {
               this.finish(player, "That block cannot be agent-mined.");
            } else if (this.capacity.model() == AgenticServerBlockEntity.AiModel.NEXUS && !this.isBasicBlock(block)) {
               this.finish(player, "Nexus can only mine entry blocks like stone, grass/dirt, planks, logs, and wood. Upgrade the server model.");
            } else {
               // The block is broken with false as the second argument, and the item is handed to
               // the player directly on the next line.
               world.method_8651(pos, false, player);
               givePlayer(player, new class_1799(block.method_8389()));
               this.finish(player, "The crosshair block was removed and handed over.");
            }
         }
      }

      /**
       * Uses suffix tests for log, wood, planks and stem but substring tests for grass and dirt.
       * For example oak_log, crimson_stem and coarse_dirt pass, while redstone_ore fails.
       */
      private boolean isBasicBlock(class_2248 block) {
         String path = class_7923.field_41175.method_10221(block).method_12832();
         return isBasicStone(path)
            || path.contains("grass")
            || path.contains("dirt")
            || path.endsWith("_log")
            || path.endsWith("_wood")
            || path.endsWith("_planks")
            || path.endsWith("_stem");
      }

      /**
       * Spawns one golem 2.5 blocks along the look vector at the player's height and adds it to
       * spawnedAgents, where it stays after the session ends.
       */
      private void runBodyguard(class_3222 player) {
         class_3218 world = player.method_51469();
         class_1439 golem = class_1299.field_6147.method_5883(world, class_3730.field_16462);
         if (golem == null) {
            this.finish(player, "Could not spawn the bodyguard command.");
         } else {
            // Only x and z of this point are used for placement; y comes from the player, and the
            // raised y is used for the particles.
            class_243 pos = player.method_19538().method_1019(player.method_5828(1.0F).method_1021(2.5));
            golem.method_5808(pos.field_1352, player.method_23318(), pos.field_1350, player.method_36454(), 0.0F);
            golem.method_6499(true);
            golem.method_5665(class_2561.method_43470("Agentic Bodyguard"));
            world.method_30736(golem);
            this.spawnedAgents.add(golem);
            world.method_65096(class_2398.field_11207, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 32, 0.4, 0.7, 0.4, 0.02);
            this.finish(player, "Bodyguard command compiled into an iron golem.");
         }
      }

      /**
       * Counts living entities in the player's box grown by 18, not counting the player, and
       * reports how many of them are class_1308.
       */
      private void runScan(class_3222 player) {
         class_238 box = player.method_5829().method_1014(18.0);
         List<class_1309> living = player.method_51469().method_8390(class_1309.class, box, other -> other != player && other.method_5805());
         int mobs = 0;

         for (class_1309 entity : living) {
            if (entity instanceof class_1308) {
               mobs++;
            }
         }

         this.finish(player, "Scan complete: " + living.size() + " living entities nearby, " + mobs + " command-compatible mobs.");
      }

      /**
       * Heals 8, then compares the health read before healing with the maximum to choose the
       * message.
       */
      private void runHeal(class_3222 player) {
         float before = player.method_6032();
         player.method_6025(8.0F);
         player.method_51469()
            .method_65096(class_2398.field_11201, player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 8, 0.35, 0.45, 0.35, 0.02);
         this.finish(player, before >= player.method_6063() ? "Health was already full; Maqar confirmed the patch." : "Health patched by Maqar.");
      }

      private void runFeed(class_3222 player) {
         // Passes 8 and 0.8, the same numbers shown in the FEED code text.
         player.method_7344().method_7585(8, 0.8F);
         player.method_51469().method_8396(null, player.method_24515(), class_3417.field_19149, class_3419.field_15248, 0.5F, 1.4F);
         this.finish(player, "Snack packet compiled into your hunger bar.");
      }

      private void runLightArea(class_3222 player) {
         class_3218 world = player.method_51469();
         class_2338 origin = player.method_24515();
         int placed = 0;

         // x and z take the values -5, -3, -1, 1, 3 and 5, which gives 36 candidates; both loops
         // stop once 12 torches are placed.
         for (int x = -5; x <= 5 && placed < 12; x += 2) {
            for (int z = -5; z <= 5 && placed < 12; z += 2) {
               class_2338 pos = origin.method_10069(x, 0, z);
               // If the spot at foot level is occupied, the block above it is tried once instead.
               if (!world.method_8320(pos).method_26215()) {
                  pos = pos.method_10084();
               }

               // A torch is placed only on an air block that has a non-air block under it.
               if (world.method_8320(pos).method_26215() && !world.method_8320(pos.method_10074()).method_26215()) {
                  world.method_8501(pos, class_2246.field_10336.method_9564());
                  world.method_65096(class_2398.field_29644, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 4, 0.15, 0.15, 0.15, 0.01);
                  placed++;
               }
            }
         }

         this.finish(player, placed == 0 ? "No safe torch spots were found nearby." : "Placed " + placed + " Maqar torch commands nearby.");
      }

      private void runBridge(class_3222 player) {
         class_3218 world = player.method_51469();
         class_243 look = player.method_5828(1.0F);
         // Same axis snapping as the dirt stair, so diagonal looks pick x or z and exact ties pick
         // z.
         int dx = Math.abs(look.field_1352) > Math.abs(look.field_1350) ? (look.field_1352 > 0.0 ? 1 : -1) : 0;
         int dz = dx == 0 ? (look.field_1350 > 0.0 ? 1 : -1) : 0;
         class_2338 start = player.method_24515();
         int placed = 0;

         for (int i = 1; i <= 7; i++) {
            // Supports go one below foot level, 1 to 7 blocks ahead. Facing north (dz = -1) fills
            // z - 1 to z - 7, and only air is replaced.
            class_2338 pos = start.method_10069(dx * i, -1, dz * i);
            if (world.method_8320(pos).method_26215()) {
               world.method_8501(pos, class_2246.field_10445.method_9564());
               placed++;
            }
         }

         this.finish(player, placed == 0 ? "Bridge path was already supported." : "Bridge command placed " + placed + " cobblestone supports.");
      }

      private void runChopTree(class_3222 player) {
         class_3218 world = player.method_51469();
         class_2338 origin = player.method_24515();
         int chopped = 0;

         // Walks a 13 by 11 by 13 box (1,859 positions), x outermost. Every loop stops once 12
         // logs are taken, so which 12 are taken depends on that order.
         for (int x = -6; x <= 6 && chopped < 12; x++) {
            for (int y = -2; y <= 8 && chopped < 12; y++) {
               for (int z = -6; z <= 6 && chopped < 12; z++) {
                  class_2338 pos = origin.method_10069(x, y, z);
                  class_2248 block = world.method_8320(pos).method_26204();
                  class_2960 id = class_7923.field_41175.method_10221(block);
                  if (id.method_12832().endsWith("_log") || id.method_12832().endsWith("_stem")) {
                     world.method_8651(pos, false, player);
                     givePlayer(player, new class_1799(block.method_8389()));
                     chopped++;
                  }
               }
            }
         }

         this.finish(player, chopped == 0 ? "No nearby tree logs were found." : "Chopped and collected " + chopped + " log blocks.");
      }

      private void runClearHostiles(class_3222 player) {
         class_3218 world = player.method_51469();
         // Each living hostile in the box grown by 14 takes 12 damage from a source built from the
         // player.
         List<class_1588> hostiles = world.method_8390(class_1588.class, player.method_5829().method_1014(14.0), class_1297::method_5805);

         for (class_1588 hostile : hostiles) {
            world.method_65096(class_2398.field_29644, hostile.method_23317(), hostile.method_23318() + 0.8, hostile.method_23321(), 12, 0.25, 0.35, 0.25, 0.02);
            hostile.method_64397(world, player.method_48923().method_48802(player), 12.0F);
         }

         this.finish(player, hostiles.isEmpty() ? "No hostiles were inside the Maqar sweep radius." : "Maqar pulsed " + hostiles.size() + " nearby hostiles.");
      }

      private void runCollectDrops(class_3222 player) {
         class_3218 world = player.method_51469();
         // Only live item entities with non-empty stacks in the box grown by 10 are collected.
         List<class_1542> drops = world.method_8390(
            class_1542.class, player.method_5829().method_1014(10.0), drop -> drop.method_5805() && !drop.method_6983().method_7960()
         );
         int collected = 0;

         for (class_1542 item : drops) {
            // A copy is given so the inventory does not share the stack object with the entity
            // discarded on the next line.
            givePlayer(player, item.method_6983().method_7972());
            item.method_31472();
            collected++;
         }

         this.finish(player, collected == 0 ? "No dropped items were close enough to collect." : "Collected " + collected + " dropped item stacks.");
      }

      private void runFoodBundle(class_3222 player) {
         // Gives 4 of each, as the message says: steak and bread.
         givePlayer(player, new class_1799(class_1802.field_8176, 4));
         givePlayer(player, new class_1799(class_1802.field_8229, 4));
         this.finish(player, "Food bundle delivered: steak and bread are in your inventory.");
      }

      private void runTorchBundle(class_3222 player) {
         // Gives 32 of one item and 8 of another as one bundle.
         givePlayer(player, new class_1799(class_1802.field_8810, 32));
         givePlayer(player, new class_1799(class_1802.field_8713, 8));
         this.finish(player, "Torch bundle delivered for the next dark route.");
      }

      private void runWaterBucket(class_3222 player) {
         givePlayer(player, new class_1799(class_1802.field_8705));
         this.finish(player, "Water safety bucket delivered.");
      }

      /**
       * Places a wall 5 wide and 3 high, 3 blocks ahead and across the facing axis, into air only,
       * with at most 14 blocks.
       */
      private void runShieldWall(class_3222 player) {
         class_3218 world = player.method_51469();
         class_243 look = player.method_5828(1.0F);
         int dx = Math.abs(look.field_1352) > Math.abs(look.field_1350) ? (look.field_1352 > 0.0 ? 1 : -1) : 0;
         int dz = dx == 0 ? (look.field_1350 > 0.0 ? 1 : -1) : 0;
         // Rotates the facing by a quarter turn to get the wall's sideways axis. Facing +x (dx 1,
         // dz 0) gives a side vector of (0, -1), so the wall runs along z.
         int sideX = dz;
         int sideZ = -dx;
         class_2338 center = player.method_24515().method_10069(dx * 3, 0, dz * 3);
         int placed = 0;

         for (int side = -2; side <= 2; side++) {
            for (int y = 0; y <= 2; y++) {
               // Leave the middle block of the center column open as a firing slit.
               if (side != 0 || y != 1) {
                  class_2338 pos = center.method_10069(sideX * side, y, sideZ * side);
                  if (world.method_8320(pos).method_26215()) {
                     world.method_8501(pos, class_2246.field_29031.method_9564());
                     placed++;
                  }
               }
            }
         }

         this.finish(player, placed == 0 ? "Shield wall found no empty spaces to reinforce." : "Shield wall raised with " + placed + " reinforced blocks.");
      }

      private void runOreProbe(class_3222 player) {
         class_3218 world = player.method_51469();
         class_2338 origin = player.method_24515();
         // Radius is capped at 64. Level 3 gives 30, while level 9 would give 66 and is cut to 64.
         int radius = Math.min(64, this.capacity.commandRadius());

         // The box spans 24 up and down. At radius 30 it holds 61 by 49 by 61, 182,329 positions,
         // and at 64 it holds 815,409.
         for (class_2338 pos : class_2338.method_10097(origin.method_10069(-radius, -24, -radius), origin.method_10069(radius, 24, radius))) {
            class_2248 block = world.method_8320(pos).method_26204();
            class_2960 id = class_7923.field_41175.method_10221(block);
            // Reports the first match in iteration order, which is not necessarily the nearest
            // ore.
            if (id.method_12832().endsWith("_ore")) {
               world.method_65096(
                  class_2398.field_29644, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 40, 0.4, 0.4, 0.4, 0.03
               );
               this.finish(
                  player, "Ore probe found " + id + " at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + "."
               );
               return;
            }
         }

         this.finish(player, "Ore probe found no ore inside the server radius.");
      }

      private void runEmergencyEscape(class_3222 player) {
         class_3218 world = player.method_51469();
         class_2338 origin = player.method_24515();

         // Tries 4 to 16 blocks above the feet, lowest first.
         for (int y = 4; y <= 16; y++) {
            class_2338 pos = origin.method_10086(y);
            // Needs two stacked air blocks so the player fits at the new spot.
            if (world.method_8320(pos).method_26215() && world.method_8320(pos.method_10084()).method_26215()) {
               // Centers the player on the block's x and z with feet at its bottom. The 160-tick
               // effect is the 8 seconds the ESCAPE code text names.
               player.method_5859(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
               player.method_6092(new class_1293(class_1294.field_5906, 160, 0));
               world.method_65096(
                  class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 32, 0.35, 0.7, 0.35, 0.03
               );
               this.finish(player, "Emergency escape snapped you into the nearest safe air column.");
               return;
            }
         }

         this.finish(player, "Emergency escape could not find safe overhead air.");
      }

      /**
       * Locks the crosshair target, spawns the given type one block above it aimed at it, and
       * finishes in the same tick; the mob stays after the session ends.
       */
      private void runBossSummon(class_3222 player, class_1299<? extends class_1308> type, String success) {
         this.target = this.findCrosshairTarget(player);
         if (this.target == null) {
            this.finish(player, "No close living mob was found on your crosshair for the boss-grade command.");
         } else {
            class_3218 world = player.method_51469();
            class_1308 mob = type.method_5883(world, class_3730.field_16462);
            if (mob == null) {
               this.finish(player, "Boss-grade summon failed to compile.");
            } else {
               // One block above the target's position, used both for placement and, one block
               // higher still, for the single particle.
               class_243 pos = this.target.method_19538().method_1031(0.0, 1.0, 0.0);
               mob.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, AgenticSessionManager.RANDOM.nextFloat() * 360.0F, 0.0F);
               mob.method_5665(class_2561.method_43470("Max Server Command"));
               mob.method_5980(this.target);
               world.method_30736(mob);
               this.spawnedAgents.add(mob);
               world.method_65096(class_2398.field_38908, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
               this.finish(player, success + " Target: " + this.target.method_5477().getString() + ".");
            }
         }
      }

      /**
       * Blank input defaults to minecraft:diamond_ore, matching displayArg. " Diamond Ore "
       * becomes "minecraft:diamond_ore", and "mymod:thing" keeps its namespace. runFindBlock
       * treats a null result as an invalid id.
       */
      private class_2960 normalizeBlockId(String raw) {
         if (raw == null || raw.isBlank()) {
            return class_2960.method_60655("minecraft", "diamond_ore");
         } else {
            String cleaned = raw.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
            if (!cleaned.contains(":")) {
               cleaned = "minecraft:" + cleaned;
            }

            return class_2960.method_12829(cleaned);
         }
      }

      /**
       * Shows the raw argument in the plan and code text, so it keeps the user's spelling while
       * the search uses the normalized id.
       */
      private String displayArg() {
         return this.argument == null || this.argument.isBlank() ? "minecraft:diamond_ore" : this.argument;
      }

      /**
       * Skips empty stacks. Otherwise it inserts into the player's inventory and calls method_7623
       * on the player's field_7512 after each insert.
       */
      private void givePlayer(class_3222 player, class_1799 stack) {
         if (!stack.method_7960()) {
            player.method_31548().method_7398(stack);
            player.field_7512.method_7623();
         }
      }

      /**
       * The single exit for every task. It sets DONE and resets ticks so the tick loop's counters
       * start over, then posts the message to chat, plays a sound and sends a finished status.
       */
      private void finish(class_3222 player, String message) {
         this.phase = AgenticSessionManager.Phase.DONE;
         this.ticks = 0;
         this.headline = message;
         player.method_7353(class_2561.method_43470(this.capacity.model().displayName + ": " + message), false);
         player.method_51469()
            .method_8396(null, player.method_24515(), class_3417.field_14622.comp_349(), class_3419.field_15248, 0.8F, 1.2F);
         this.sendStatus(player, true);
      }

      /**
       * finished is passed by the caller; only finish and the end of DONE pass true.
       */
      private void sendStatus(class_3222 player, boolean finished) {
         String visibleCode = switch (this.phase) {
            // During CODING, ticks times two characters are shown, so at tick 40 the first 80
            // characters appear. Math.min keeps the cut inside short texts.
            case CODING -> this.fakeCode.substring(0, Math.min(this.fakeCode.length(), Math.max(0, this.ticks * 2)));
            case EXECUTING, DONE -> this.fakeCode;
            default -> "";
         };
         int progress = switch (this.phase) {
            case PLANNING -> Math.min(100, this.ticks * 100 / PLAN_TICKS);
            case CODING -> Math.min(100, this.ticks * 100 / CODE_TICKS);
            // ATTACK progress is spent budget; 5 summons of a budget of 20 shows 25. Math.max(1,
            // …) avoids division by zero when the budget is 0.
            case EXECUTING -> this.task == AgenticSessionManager.AgentTask.ATTACK
               ? Math.min(100, this.summons * 100 / Math.max(1, this.capacity.attackBudget()))
               : 100;
            case DONE -> 100;
         };
         ServerPlayNetworking.send(
            player,
            new AgentStatusPayload(
               this.phase.name(),
               this.capacity.model().displayName + " @ Server Health Lv." + this.capacity.healthLevel() + " - " + this.headline,
               this.todo,
               visibleCode,
               progress,
               finished
            )
         );
         // While executing, the headline also goes to the player through method_7353 with true,
         // where begin and finish pass false.
         if (this.phase == AgenticSessionManager.Phase.EXECUTING) {
            player.method_7353(class_2561.method_43470(this.capacity.model().displayName + ": " + this.headline), true);
         }
      }

      /**
       * Removes each summoned entity that still passes the liveness check, then empties the list
       * so a repeated call does nothing.
       */
      private void cleanupSummons() {
         for (class_1297 entity : this.spawnedAgents) {
            if (entity.method_5805()) {
               entity.method_31472();
            }
         }

         this.spawnedAgents.clear();
      }

      /**
       * Removes only the display entities; spawnedAgents is left as is.
       */
      private void cleanup() {
         for (class_1297 display : this.displays) {
            if (display.method_5805()) {
               display.method_31472();
            }
         }

         this.displays.clear();
      }
   }

   /**
    * Snapshot taken at start and kept for the whole session, so upgrades made to the server
    * afterwards do not change a running session.
    */
   private static record AgentCapacity(
      AgenticServerBlockEntity.AiModel model, int healthLevel, int dataUpgrades, int expansions, class_2338 serverPos
   ) {
      /**
       * Grows by 6 per health level: level 1 gives 18 and level 3 gives 30.
       */
      int commandRadius() {
         return 12 + this.healthLevel * 6;
      }

      /**
       * Nexus Pro gets 3 plus its expansions, so 2 expansions give 5; Maqar gets 8 plus 4 per
       * expansion, so 3 give 20. Every other model gets 0, which makes executeTick's spawn
       * condition false.
       */
      int attackBudget() {
         return switch (this.model) {
            case NEXUS_PRO -> Math.max(2, 3 + this.expansions);
            case MAQAR -> 8 + this.expansions * 4;
            default -> 0;
         };
      }

      /**
       * Each expansion shortens the spawn interval by 4 ticks, down to a floor of 12. 3 expansions
       * give 33 and 7 give 17, while 9 would give 9 and is raised to 12.
       */
      int attackIntervalTicks() {
         return Math.max(12, 45 - this.expansions * 4);
      }
   }

   /**
    * Sessions advance only forward through these values. name() is sent in the payload, so
    * renaming a constant changes what the client receives.
    */
   private static enum Phase {
      PLANNING,
      CODING,
      EXECUTING,
      DONE;
   }
}
