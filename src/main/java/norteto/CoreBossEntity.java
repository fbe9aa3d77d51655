/*
 * Boss whose health is set by CoreBossManager instead of taken from raw damage. method_64397 sorts
 * each damage source into lightning, explosion, player or hostile-mob cases and hands it to a
 * manager call with a fixed unit count, refusing everything else. setDamageUnits maps those units
 * onto health and boss-bar progress out of 20. On each server tick the boss keeps its battle
 * registered, zeroes its velocity, plays timed roars and rumbles, corrects its hover height, and
 * turns toward the nearest player or other mob. While no shield is up, it also raises a form stage
 * as its health falls.
 */
package norteto;

import norteto.mixin.WitherEntityAccessor;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1528;
import net.minecraft.class_1538;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1685;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_7260;
import net.minecraft.class_8103;

public final class CoreBossEntity extends class_1528 {
	/**
	 * Starts at 1.0 and is clamped to between 1.0 and 2.6 by setCoreScale.
	 */
	private static final class_2940<Float> CORE_SCALE = class_2945.method_12791(CoreBossEntity.class, class_2943.field_13320);
	/**
	 * Highest completed form stage, from 0 to 3. updateCompletedCoreFormStage only ever raises it.
	 */
	private static final class_2940<Integer> CORE_FORM_STAGE = class_2945.method_12791(CoreBossEntity.class, class_2943.field_13327);
	/**
	 * While positive, it counts down one per tick, keeps the boss bar in its shielded color and
	 * blocks form-stage updates.
	 */
	private int shieldTicks;
	/**
	 * -1 means not yet scheduled. The first tickAmbientRoar call replaces it with a delay computed
	 * from the entity's state.
	 */
	private int roarCooldownTicks = -1;
	private int farRumbleCooldownTicks = -1;

	public CoreBossEntity(class_1299<? extends class_1528> entityType, class_1937 world) {
		super(entityType, world);
		this.method_5665(class_2561.method_43470("THE CORE"));
		this.method_5880(true);
		this.method_5971();
		this.method_5875(true);
		this.method_5977(true);
		this.method_6875(0);
		((WitherEntityAccessor) (Object) this).getAgenticBossBar().method_5413(class_2561.method_43470("\u00a75\u25a3 THE CORE // REACTOR INTEGRITY \u25a3"));
		((WitherEntityAccessor) (Object) this).getAgenticBossBar().method_5416(class_1259.class_1260.field_5783);
		((WitherEntityAccessor) (Object) this).getAgenticBossBar().method_5409(class_1259.class_1261.field_5796);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		builder.method_56912(CORE_SCALE, 1.0F);
		builder.method_56912(CORE_FORM_STAGE, 0);
	}

	public static class_5132.class_5133 createCoreAttributes() {
		return class_1528.method_26904();
	}

	public void setShieldTicks(int shieldTicks) {
		this.shieldTicks = shieldTicks;
		this.method_6875(0);
		this.updateBossBarColor();
	}

	public int getShieldTicks() {
		return this.shieldTicks;
	}

	public float getCoreScale() {
		return this.method_5841().method_12789(CORE_SCALE);
	}

	public int getCoreFormStage() {
		return this.method_5841().method_12789(CORE_FORM_STAGE);
	}

	public void setCoreScale(float scale) {
		// For example, 3.0 is stored as 2.6 and 0.5 is stored as 1.0.
		this.method_5841().method_12778(CORE_SCALE, Math.max(1.0F, Math.min(2.6F, scale)));
	}

	// Each hit counts as five core damage units.
	public void setHitProgress(int hits) {
		this.setDamageUnits(hits * 5);
	}

	/**
	 * Sets health to max * (20 - units) / 20, floored at 1 so this call never kills the boss. With
	 * a max of 300, 15 units give remaining 0.25 and health 75, while 20 or more units give
	 * remaining 0 and health 1. The boss bar shows remaining, not actual health.
	 */
	public void setDamageUnits(int units) {
		float max = this.method_6063();
		float remaining = Math.max(0.0F, (20 - units) / 20.0F);
		float health = Math.max(1.0F, max * remaining);
		this.method_6033(health);
		((WitherEntityAccessor) (Object) this).getAgenticBossBar().method_5408(remaining);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// Every 20 ticks on a server world, the battle registration and the chunk force-load are
		// requested again.
		if (!this.method_37908().method_8608() && this.method_37908() instanceof class_3218 && this.field_6012 % 20 == 0) {
			CoreBossManager.ensureCoreBattleForSpawnedEntity(this);
			CoreBossManager.forceLoadCoreChunk(this);
		}
		if (!this.method_37908().method_8608() && this.method_37908() instanceof class_3218 serverWorld) {
			this.tickAmbientRoar(serverWorld);
			CoreBossManager.maintainLocalCoreStorm(serverWorld, this);
			// Hover correction runs every fifth tick. Above half health the manager's
			// stabilizeCoreHover runs; at or below half, stabilizeHalfHealthHighHover acts instead
			// because it returns early above half. At most one of them moves the boss.
			if (this.field_6012 % 5 == 0) {
				if (this.method_6032() > this.method_6063() * 0.5F) {
					CoreBossManager.stabilizeCoreHover(serverWorld, this);
				}
				this.stabilizeHalfHealthHighHover(serverWorld);
			}
			if ((this.field_6012 & 3) == 0) {
				this.updateCoreLookDirection(serverWorld);
			}
		}
		this.method_5875(true);
		this.method_5977(true);
		// These calls repeat the constructor's setup on every tick, and the velocity is zeroed so
		// that no motion carries over between ticks.
		this.method_6875(0);
		this.method_18800(0.0, 0.0, 0.0);
		// The form stage advances only on the server and only once the shield has run out.
		if (this.shieldTicks > 0) {
			this.shieldTicks--;
		} else if (!this.method_37908().method_8608()) {
			this.updateCompletedCoreFormStage();
		}
		this.updateBossBarColor();
	}

	private void stabilizeHalfHealthHighHover(class_3218 world) {
		if (!this.method_5805() || this.method_6063() <= 0.0F || this.method_6032() > this.method_6063() * 0.5F) {
			return;
		}

		// Scans straight down up to 40 blocks, stopping at the world's minimum Y. It looks for the
		// first block that is not empty by method_26215 and is neither of two excluded blocks,
		// then targets a height 11 blocks above that block.
		class_2338 start = class_2338.method_49637(this.method_23317(), this.method_23318(), this.method_23321());
		int minY = Math.max(world.method_31607(), start.method_10264() - 40);
		class_2338.class_2339 check = start.method_25503();
		for (int y = start.method_10264(); y >= minY; y--) {
			check.method_10103(start.method_10263(), y, start.method_10260());
			class_2680 state = world.method_8320(check);
			if (!state.method_26215() && !state.method_27852(class_2246.field_10382) && !state.method_27852(class_2246.field_10164)) {
				// The target height bobs with amplitude 0.45, with a phase offset taken from the
				// UUID's low bits. The phase advances 0.025 radians per tick, which gives a period
				// of about 251 ticks.
				double desiredY = y + 1.0 + 10.0 + Math.sin((this.field_6012 + this.method_5667().getLeastSignificantBits() * 0.001) * 0.025) * 0.45;
				// The boss moves only when it is more than 0.35 off the target height, and by at
				// most 0.18 per step. Since this runs every fifth tick, a 5-block gap takes about
				// 28 steps.
				if (Math.abs(this.method_23318() - desiredY) > 0.35) {
					double nextY = this.method_23318() + class_3532.method_15350(desiredY - this.method_23318(), -0.18, 0.18);
					this.method_5808(this.method_23317(), nextY, this.method_23321(), this.method_36454(), this.method_36455());
					this.method_18800(0.0, 0.0, 0.0);
					this.field_6037 = true;
				}
				// Stops at the first qualifying block. When none is found within range, the height
				// is left unchanged.
				return;
			}
		}
	}

	private void updateCompletedCoreFormStage() {
		// Zero max health counts as full. A ratio of 0.6 gives stage 1, 0.5 gives 2 and 0.2 gives
		// 3. Because only increases are written, healing never lowers the stage.
		float ratio = this.method_6063() <= 0.0F ? 1.0F : this.method_6032() / this.method_6063();
		int completedStage = ratio <= 0.25F ? 3 : ratio <= 0.5F ? 2 : ratio <= 0.75F ? 1 : 0;
		int currentStage = this.method_5841().method_12789(CORE_FORM_STAGE);
		if (completedStage > currentStage) {
			this.method_5841().method_12778(CORE_FORM_STAGE, completedStage);
		}
	}

	private void updateCoreLookDirection(class_3218 world) {
		class_1309 target = this.findLookTarget(world);
		if (target == null) {
			return;
		}
		// Both aim points sit at 55% of entity height above the feet position.
		class_243 eye = this.method_19538().method_1031(0.0, this.method_17682() * 0.55, 0.0);
		class_243 targetEye = target.method_19538().method_1031(0.0, target.method_17682() * 0.55, 0.0);
		class_243 delta = targetEye.method_1020(eye);
		double horizontal = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
		// Skips when the target is almost directly above or below, where the horizontal angle is
		// undefined.
		if (horizontal < 0.001) {
			return;
		}
		float desiredYaw = (float) (class_3532.method_15349(delta.field_1350, delta.field_1352) * (180.0 / Math.PI)) - 90.0F;
		float desiredPitch = (float) -(class_3532.method_15349(delta.field_1351, horizontal) * (180.0 / Math.PI));
		// Each update moves 35% of the method_15393-adjusted difference toward the desired angle,
		// so turning is spread over several calls. Pitch is then clamped to ±55 degrees.
		float nextYaw = this.method_36454() + class_3532.method_15393(desiredYaw - this.method_36454()) * 0.35F;
		float nextPitch = this.method_36455() + class_3532.method_15393(desiredPitch - this.method_36455()) * 0.35F;
		this.method_36456(nextYaw);
		this.method_5636(nextYaw);
		this.field_6241 = nextYaw;
		this.method_36457(class_3532.method_15363(nextPitch, -55.0F, 55.0F));
	}

	/**
	 * Finds the nearest player within 96 blocks that is alive, not flagged by method_7325 and not
	 * disguised, and returns that player outright if within 48 blocks. Otherwise any living
	 * non-player entity in a box grown by 64 horizontally and 32 vertically that is nearer
	 * replaces it; bots, drones and chieftains are excluded. For example, a player at 60 blocks
	 * loses to a mob at 30.
	 */
	private class_1309 findLookTarget(class_3218 world) {
		class_1309 best = null;
		double bestDistance = 96.0 * 96.0;
		for (class_3222 player : world.method_18456()) {
			if (player.method_7325() || !player.method_5805() || CoreHeadItem.isCoreDisguised(player)) {
				continue;
			}
			double distance = player.method_5858(this);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = player;
			}
		}
		if (best != null && bestDistance <= 48.0 * 48.0) {
			return best;
		}
		class_238 box = this.method_5829().method_1009(64.0, 32.0, 64.0);
		for (class_1309 candidate : world.method_8390(class_1309.class, box,
			entity -> entity.method_5805()
				&& entity != this
				&& !(entity instanceof class_1657)
				&& !(entity instanceof BotEntity)
				&& !(entity instanceof SecurityDroneEntity)
				&& !(entity instanceof ChieftainEntity))) {
			double distance = candidate.method_5858(this);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = candidate;
			}
		}
		return best;
	}

	private void updateBossBarColor() {
		((WitherEntityAccessor) (Object) this).getAgenticBossBar().method_5416(this.shieldTicks > 0 ? class_1259.class_1260.field_5784 : class_1259.class_1260.field_5783);
	}

	/**
	 * The first call only schedules the roar. After that, the far rumble runs on its own 1200 to
	 * 1800 tick timer and plays only when some player is 100 or more blocks away. The roar plays
	 * whenever its 140 to 300 tick timer runs out.
	 */
	private void tickAmbientRoar(class_3218 world) {
		if (this.roarCooldownTicks < 0) {
			this.roarCooldownTicks = this.nextRoarDelayTicks();
			return;
		}
		if (this.farRumbleCooldownTicks < 0) {
			this.farRumbleCooldownTicks = this.nextFarRumbleDelayTicks();
		} else if (this.farRumbleCooldownTicks-- <= 0) {
			if (this.hasFarPlayer(world)) {
				this.playCoreRumble(world, 0.85F, 0.78F);
			}
			this.farRumbleCooldownTicks = this.nextFarRumbleDelayTicks();
		}
		if (this.roarCooldownTicks-- > 0) {
			return;
		}
		// When a nearby player is under ground by this check, the boss plays two rumble sounds
		// instead of the roar.
		if (this.hasUndergroundNearPlayer(world)) {
			this.playCoreRumble(world, 0.95F, 0.86F);
			world.method_43128(null, this.method_23317(), this.method_23318() + this.method_17682() * 0.28, this.method_23321(),
				AgenticWindow.CORE_RUMBLE_SOUND, class_3419.field_15251, 0.62F, 0.72F);
		} else {
			world.method_43128(null, this.method_23317(), this.method_23318() + this.method_17682() * 0.5, this.method_23321(), AgenticWindow.CORE_ROAR_SOUND, class_3419.field_15251, 0.75F, 1.0F);
		}
		this.roarCooldownTicks = this.nextRoarDelayTicks();
	}

	private void playCoreRumble(class_3218 world, float volume, float pitch) {
		world.method_43128(null, this.method_23317(), this.method_23318() + this.method_17682() * 0.42, this.method_23321(),
			AgenticWindow.CORE_RUMBLE_SOUND, class_3419.field_15251, volume, pitch);
	}

	private boolean hasUndergroundNearPlayer(class_3218 world) {
		for (class_3222 player : world.method_18456()) {
			if (player.method_7325() || !player.method_5805() || player.method_5858(this) > 100.0 * 100.0) {
				continue;
			}
			// A player counts as under ground when their block Y is below world.method_8615() and
			// method_22348 is false at their block position.
			if (player.method_31478() < world.method_8615() && !world.method_22348(player.method_24515())) {
				return true;
			}
		}
		return false;
	}

	private boolean hasFarPlayer(class_3218 world) {
		for (class_3222 player : world.method_18456()) {
			if (player.method_7325() || !player.method_5805()) {
				continue;
			}
			if (player.method_5858(this) >= 100.0 * 100.0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The delay is derived from the UUID hash, the tick count and the block X and Z. floorMod
	 * keeps the remainder in 0 to 160 even for negative hashes, giving 140 to 300 ticks.
	 */
	private int nextRoarDelayTicks() {
		int hash = this.method_5667().hashCode()
			^ (this.field_6012 * 31)
			^ ((int) this.method_23317() * 7349)
			^ ((int) this.method_23321() * 9151);
		return 140 + Math.floorMod(hash, 161);
	}

	private int nextFarRumbleDelayTicks() {
		int hash = this.method_5667().hashCode()
			^ (this.field_6012 * 59)
			^ ((int) this.method_23318() * 271)
			^ ((int) this.method_23321() * 1931);
		// As with the roar, floorMod keeps the remainder non-negative, giving 1200 to 1800 ticks.
		return 1200 + Math.floorMod(hash, 601);
	}

	@Override
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		class_1297 directSource = source.method_5526();
		class_1297 attacker = source.method_5529();
		if (directSource == this || attacker == this) {
			return false;
		}
		if (directSource instanceof class_1541 tnt && tnt.method_6970() == this) {
			return false;
		}
		if (source.method_48789(class_8103.field_42253) || directSource instanceof class_1538) {
			return CoreBossManager.damageCoreBossByWorld(this, "lightning", 1);
		}
		// Every explosion is refused unless a class_1548 caused it, either as the attacker or as
		// the direct source. The attacker is passed on only when it is a class_1588.
		if (source.method_48789(class_8103.field_42249)) {
			if (attacker instanceof class_1548 || directSource instanceof class_1548) {
				return CoreBossManager.damageCoreBossByMob(this, attacker instanceof class_1588 hostile ? hostile : null, 2, "creeper explosion");
			}
			return false;
		}
		// Server-player hits are recorded with noteDirectCoreAttack before the manager scores
		// them. Any other player-type attacker is refused.
		if (attacker instanceof class_3222 player) {
			CoreBossManager.noteDirectCoreAttack(this, player);
			return CoreBossManager.damageCoreBoss(this, player);
		}
		if (attacker instanceof class_1657) {
			return false;
		}
		if (attacker instanceof class_1588 hostile) {
			// The unit count follows the direct source: class_1685 counts 2, a tagged or
			// class_1665 projectile counts 1, and class_7260 or "sonic_boom" counts 2. Anything
			// else uses the manager's default call.
			if (directSource instanceof class_1685) {
				return CoreBossManager.damageCoreBossByMob(this, hostile, 2, "drowned trident");
			}
			if (source.method_48789(class_8103.field_42247) || directSource instanceof class_1665) {
				return CoreBossManager.damageCoreBossByMob(this, hostile, 1, "hostile projectile");
			}
			if (hostile instanceof class_7260 || "sonic_boom".equals(source.method_5525())) {
				return CoreBossManager.damageCoreBossByMob(this, hostile, 2, "warden sonic blast");
			}
			return CoreBossManager.damageCoreBossByMob(this, hostile);
		}
		// Attackers that are neither players nor hostile mobs deal no damage.
		return false;
	}
}
