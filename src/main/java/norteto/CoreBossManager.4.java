package norteto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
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
import net.minecraft.class_3730;
import net.minecraft.class_5575;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class CoreBossManager {
	private static final List<CoreBattle> BATTLES = new ArrayList<>();
	private static final List<DestroyedCity> DESTROYED_CITIES = new ArrayList<>();
	private static final Map<UUID, BackgroundEngagementState> BACKGROUND_ENGAGEMENTS = new HashMap<>();

	private static final class BackgroundEngagementState {
		private final UUID playerUuid;
		private final long expireTime;

		private BackgroundEngagementState(UUID playerUuid, long expireTime) {
			this.playerUuid = playerUuid;
			this.expireTime = expireTime;
		}
	}

	private enum CorePhase {
		SPAWNING,
		FIGHT,
		VICTORY,
		DECOMPOSE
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

	private static void enforceChieftainLimit(CoreBattle battle) {
		if (battle.phase != CorePhase.FIGHT) {
			return;
		}
		// Falls back to the block center of coreCenter when the core entity is missing or dead.
		class_243 corePos = class_243.method_24953(battle.coreCenter);
		int allowed = 1;
		if (battle.coreEntityUuid != null) {
			class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
			if (core instanceof CoreBossEntity coreBoss && coreBoss.method_5805()) {
				corePos = coreBoss.method_19538();
				// At half health or less, two chieftains may stay instead of one.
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
		// corePos is reassigned above, so the sort lambda needs this separate, never-reassigned
		// copy to capture it.
		class_243 center = corePos;
		chieftains.sort(Comparator.comparingDouble(chieftain -> chieftain.method_19538().method_1025(center)));
		// Keeps the nearest `allowed` chieftains and removes every farther one with a burst of
		// particles.
		for (int i = allowed; i < chieftains.size(); i++) {
			ChieftainEntity extra = chieftains.get(i);
			battle.world.method_65096(class_2398.field_11251, extra.method_23317(), extra.method_23318() + 1.5, extra.method_23321(), 18, 0.7, 0.7, 0.7, 0.04);
			extra.method_31472();
		}
	}

	private static void tickCoreBattleBackground(CoreBattle battle) {
		if (battle.phase != CorePhase.FIGHT || battle.coreEntityUuid == null || !isBackgroundEngagementActive(battle)) {
			return;
		}
		class_1297 core = battle.world.method_66347(battle.coreEntityUuid);
		if (!(core instanceof class_1309 livingCore) || !livingCore.method_5805()) {
			// A core that is gone or dead drops its engagement, so later ticks skip the battle
			// early.
			BACKGROUND_ENGAGEMENTS.remove(battle.coreEntityUuid);
			return;
		}
		// Mobs look at a point 45% up the core's height rather than at its feet.
		class_243 corePos = livingCore.method_19538().method_1031(0.0, livingCore.method_17682() * 0.45, 0.0);
		class_238 box = new class_238(corePos, corePos).method_1009(44.0, 28.0, 44.0);
		for (class_1308 mob : battle.world.method_8390(class_1308.class, box, entity -> entity.method_5805() && isBackgroundAlly(entity))) {
			mob.method_5980(null);
			mob.method_5942().method_6340();
			// Chieftains circle at 18 blocks and 7 up, drones at 12 and 4 up, and bots at 8 on the
			// ground.
			double radius = mob instanceof ChieftainEntity ? 18.0 : mob instanceof SecurityDroneEntity ? 12.0 : 8.0;
			double height = mob instanceof ChieftainEntity ? 7.0 : mob instanceof SecurityDroneEntity ? 4.0 : 0.0;
			class_243 desired = getCoreBackgroundOrbitPosition(battle.world, mob, radius, height);
			if (desired == null) {
				continue;
			}
			class_243 delta = desired.method_1020(mob.method_19538());
			// Only pushes mobs more than one block from their slot. Velocity is damped to 55% and
			// nudged by 0.12 for drones or 0.08 otherwise along the unit direction.
			if (delta.method_1027() > 1.0) {
				mob.method_18799(mob.method_18798().method_1021(0.55).method_1019(delta.method_1029().method_1021(mob instanceof SecurityDroneEntity ? 0.12 : 0.08)));
				mob.field_6037 = true;
			}
			mob.method_5988().method_6230(corePos.field_1352, corePos.field_1351, corePos.field_1350, 30.0F, 30.0F);
		}
	}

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
		// Any missing, dead or spectating player, or a dead core, also drops the engagement.
		// Entries are keyed by core, so each core holds at most one player.
		if (!(player instanceof class_3222 serverPlayer) || !serverPlayer.method_5805() || serverPlayer.method_7325() || core == null || !core.method_5805()) {
			BACKGROUND_ENGAGEMENTS.remove(battle.coreEntityUuid);
			return false;
		}
		// Ends the engagement when it expires or when the player is more than 60 blocks from the
		// core (3600 is 60 squared).
		if (battle.world.method_8510() > state.expireTime || player.method_5858(core) > 3600.0) {
			BACKGROUND_ENGAGEMENTS.remove(battle.coreEntityUuid);
			return false;
		}
		return true;
	}

	private static boolean isBackgroundAlly(class_1308 entity) {
		return entity instanceof BotEntity || entity instanceof SecurityDroneEntity || entity instanceof ChieftainEntity;
	}

	private static void maybeStartBattle(class_3222 player) {
		class_3218 world = player.method_51469();
		class_2338 base = player.method_24515();
		class_2338 towerCenter = cityCenterFor(base);
		int top = world.method_31600() - 8;
		// Away from the tower, meaning near a destroyed city, more than 28 blocks off center on x
		// or z, or more than 18 below top, a nearby core block starts a plain battle instead. The
		// first core block found ends the search, whether or not a battle started.
		if (isDestroyedCityNear(world, towerCenter) || Math.abs(base.method_10263() - towerCenter.method_10263()) > 28 || Math.abs(base.method_10260() - towerCenter.method_10260()) > 28 || base.method_10264() < top - 18) {
			for (class_2338 pos : class_2338.method_10097(base.method_10069(-18, -8, -18), base.method_10069(18, 8, 18))) {
				if (world.method_8320(pos).method_27852(AgenticWindow.CORE_BLOCK)) {
					if (!hasActiveCoreNear(world, pos)) {
						CoreBattle battle = new CoreBattle(world, centerOfCore(world, pos), player.method_5667());
						BATTLES.add(battle);
						battle.announce(player, "THE CORE wakes up.");
					}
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
		// Snaps to the nearest multiple of 512 after flooring to the chunk start. For x = 300, the
		// chunk start is 288, 288 / 512 rounds to 1, and the result is 512. For x = -10, the start
		// is -16 and the result rounds to 0. Y is always 0.
		int centerX = Math.round(chunkStartX / 512.0F) * 512;
		int centerZ = Math.round(chunkStartZ / 512.0F) * 512;
		return new class_2338(centerX, 0, centerZ);
	}

	private static void tickPathwayDirector(class_3222 player) {
		class_3218 world = player.method_51469();
		class_2338 base = player.method_24515();
		for (class_2338 pos : class_2338.method_10097(base.method_10069(-10, -6, -10), base.method_10069(10, 8, 10))) {
			if (world.method_8320(pos).method_27852(AgenticWindow.PATHWAY_DIRECTOR)) {
				class_2338 city = findNearestAdvancedCityCenter(world, pos);
				class_243 start = class_243.method_24953(pos).method_1031(0.0, 0.7, 0.0);
				class_243 target = new class_243(city.method_10263() + 0.5, start.field_1351, city.method_10260() + 0.5);
				class_243 delta = target.method_1020(start);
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
		// Horizontal radius of 28 * 14 = 392 around the grid center.
		if (isInAdvancedCity(world, base) && base.method_19771(city.method_33096(base.method_10264()), 28.0 * 14.0)) {
			AgenticUnlocks.grant(player, AgenticUnlocks.ENTER_CORE_CITY, "entered_city");
		}
	}

	private static boolean isInAdvancedCity(class_3218 world, class_2338 pos) {
		return world.method_23753(pos).method_40225(ModBiomes.ADVANCED_CITY);
	}

	private static class_2338 findNearestAdvancedCityCenter(class_3218 world, class_2338 origin) {
		class_2338 fallback = cityCenterFor(origin);
		class_2338 best = null;
		double bestDistance = Double.MAX_VALUE;
		for (int radius = 128; radius <= 4096; radius += 128) {
			for (int x = origin.method_10263() - radius; x <= origin.method_10263() + radius; x += 128) {
				// bestDistance must be refreshed after every sample, because considerCitySample
				// only replaces the current best with a strictly closer city.
				best = considerCitySample(world, origin, best, x, origin.method_10260() - radius, bestDistance);
				bestDistance = best == null ? bestDistance : origin.method_10262(best);
				best = considerCitySample(world, origin, best, x, origin.method_10260() + radius, bestDistance);
				bestDistance = best == null ? bestDistance : origin.method_10262(best);
			}
			// The z edges skip the corners, because the x loop above already sampled them.
			for (int z = origin.method_10260() - radius + 128; z <= origin.method_10260() + radius - 128; z += 128) {
				best = considerCitySample(world, origin, best, origin.method_10263() - radius, z, bestDistance);
				bestDistance = best == null ? bestDistance : origin.method_10262(best);
				best = considerCitySample(world, origin, best, origin.method_10263() + radius, z, bestDistance);
				bestDistance = best == null ? bestDistance : origin.method_10262(best);
			}
			// A ring only returns when its best hit lies within radius + 384 of the origin,
			// compared as squares. Otherwise the rings keep widening, up to 4096 blocks.
			if (best != null && origin.method_10262(best) < ((double) radius + 384.0) * ((double) radius + 384.0)) {
				return best;
			}
		}
		return fallback;
	}

	private static class_2338 considerCitySample(class_3218 world, class_2338 origin, class_2338 currentBest, int x, int z, double bestDistance) {
		// Biome samples are taken at y 80.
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

	private static String cardinal(double x, double z) {
		// When |x| equals |z|, the result falls to north or south. Zero z gives north.
		if (Math.abs(x) > Math.abs(z)) {
			return x > 0.0 ? "east" : "west";
		}
		return z > 0.0 ? "south" : "north";
	}

	private static void normalizeCoreDeathAftereffects(class_3222 player) {
		// Darkness is read before the aftermath check, but it is only acted on near an aftermath.
		class_1293 darkness = player.method_6112(class_1294.field_38092);
		if (!isNearCoreDeathAftermath(player)) {
			return;
		}
		if (player.method_6059(class_1294.field_5906)) {
			player.method_6016(class_1294.field_5906);
		}
		// A darkness longer than 100 ticks is shortened to 100, keeping its amplifier and flags.
		if (darkness != null && darkness.method_5584() > 100) {
			player.method_6016(class_1294.field_38092);
			player.method_6092(new class_1293(class_1294.field_38092, 100, darkness.method_5578(), darkness.method_5591(), darkness.method_5581(), darkness.method_5592()));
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
			// Destroyed cities reach 416 blocks, while decomposing battles reach only 96.
			if (city.world == world && city.center.method_19771(pos, 416.0)) {
				return true;
			}
		}
		return false;
	}

	private static void tickCityMist(class_3222 player) {
		class_3218 world = player.method_51469();
		class_2338 base = player.method_24515();
		class_2338 city = cityCenterFor(base);
		// City Y is replaced by the player's Y, so this is a horizontal radius of 28 * 14 + 4 =
		// 396.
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
			world.method_8396(null, base, (class_3414) class_3417.field_23792.comp_349(), class_3419.field_15256, 0.35F, 0.65F);
		}
		// Fog removal runs only every 20 ticks, within 5 blocks sideways and from 2 below to 4
		// above.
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
		class_238 box = new class_238(center.method_10263() - 30, towerFloorY - 4, center.method_10260() - 30, center.method_10263() + 30, world.method_31600(), center.method_10260() + 30);
		List<CoreBossEntity> existing = new ArrayList<>();
		world.method_47574(class_5575.method_31795(CoreBossEntity.class), box, entity -> !entity.method_31481(), existing);
		// Does nothing if any core boss that has not been removed is inside the 30-block box, or
		// if an active core sits near floor + 3.
		if (!existing.isEmpty() || hasActiveCoreNear(world, center.method_33096(towerFloorY + 3))) {
			return;
		}
		CoreBossEntity core = (CoreBossEntity) AgenticWindow.CORE_BOSS.method_5883(world, class_3730.field_16467);
		if (core == null) {
			return;
		}
		// Spawns three blocks above the tower floor, centered on the block.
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
			// The first floor block with air above it wins, and its top face (y + 1) is returned.
			// If nothing matches between 70 and 96, the fallback is 82.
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
			// Only open-arena battles in FIGHT count. The range is compared as a square, and a tie
			// keeps the earlier battle.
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
			// Cleanup runs at most every 40 ticks and only once per city. ticks still counts up
			// after deactivation.
			if (city.ticks % 40 != 0 || city.deactivated) {
				continue;
			}
			boolean playersNear = false;
			for (class_3222 player : city.world.method_18456()) {
				if (player.method_24515().method_19771(city.center, 192.0)) {
					playersNear = true;
					break;
				}
			}
			// Waits until no player is within 192 blocks before clearing the area.
			if (playersNear) {
				continue;
			}
			// The cleanup covers 384 blocks each way around the center and the full world height.
			class_238 box = new class_238(city.center.method_10263() - 384, city.world.method_31607(), city.center.method_10260() - 384, city.center.method_10263() + 384, city.world.method_31600(), city.center.method_10260() + 384);
			List<BotEntity> bots = new ArrayList<>();
			city.world.method_47574(class_5575.method_31795(BotEntity.class), box, bot -> !bot.isDeactivatedBot(), bots);
			for (BotEntity bot : bots) {
				bot.deactivate();
			}
			List<class_1588> echoes = new ArrayList<>();
			// Echoes are matched only by the exact custom name.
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
		// Takes the lowest x, y and z of core blocks found from -3..3, -5..3, -3..3 around the
		// hit, then offsets by (1, 2, 1). Blocks starting at (10, 60, 10) give (11, 62, 11).
		return new class_2338(minX + 1, minY + 2, minZ + 1);
	}

	private static void hitCore(class_3222 player, class_2338 hit) {
		for (CoreBattle battle : BATTLES) {
			// The first battle within 6 blocks in this world takes the hit, whatever its phase.
			// Only when none matches is a new battle started.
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
		// The author field is "THE CORE" and the generation is 0.
		book.method_57379(class_9334.field_49606, new class_9302(class_9262.method_57137(title), "THE CORE", 0, List.of(
			class_9262.method_57137(class_2561.method_43470("CORE LOCK BROKEN\n\nOnly after THE CORE falls can the Agent Window, Antenna, Agentic Server, Data Upgrades, and Server Expansions be built.")),
			class_9262.method_57137(class_2561.method_43470("Now craft the Agent Window tablet, then the two-block Agentic Server. Link them by using the tablet on the server before walking away.")),
			class_9262.method_57137(class_2561.method_43470("Server Expansions reinforce runtime, range, health, and summon budget.\n\nCore Severance Rod: netherite ingot over a BOT's Heart over a stick. Its cracks tear 1/4 of THE CORE."))
		), true));
		return book;
	}
}
