/*
 * Drives a flying boss that fires volleys of projectiles, choosing between two modes on every call
 * to method_5958. When CoreBossManager supplies a background shot point, the boss drifts toward an
 * orbit position and aims at that point. In that mode it fires six-shot volleys every fifth tick
 * with a 70-tick rest. Otherwise it takes a core victim or the nearest eligible player, hovers
 * above it, and fires ten-shot volleys every fourth tick with a 90-tick rest, firing only while
 * method_6057 holds for the target. Both modes share the volley counters, so a volley started in
 * one mode can finish in the other.
 */
package norteto;

import java.util.Comparator;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1571;
import net.minecraft.class_1657;
import net.minecraft.class_1674;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class ChieftainEntity extends class_1571 {
	/**
	 * Ticks left before a new volley may be armed. It counts down one per tick in either mode and
	 * is set to 70 or 90 when a volley's last shot leaves.
	 */
	private int volleyCooldown;
	/**
	 * Shots left in the running volley. Zero means no volley is running, and a new one is armed
	 * once volleyCooldown also reaches zero.
	 */
	private int volleyShots;
	/**
	 * Background point from the last lookup, or null when that lookup found none.
	 */
	private class_243 cachedBackgroundShot;
	/**
	 * Last tick count on which cachedBackgroundShot may be used. It is zero when the lookup found
	 * nothing, so the cached value is then ignored on every later tick.
	 */
	private int cachedBackgroundShotUntilAge;

	public ChieftainEntity(class_1299<? extends class_1571> entityType, class_1937 world) {
		super(entityType, world);
		this.method_5665(class_2561.method_43470("City Chieftain"));
		this.method_5880(true);
		this.method_5971();
	}

	public static class_5132.class_5133 createChieftainAttributes() {
		return class_1571.method_26913()
			.method_26868(class_5134.field_23716, 70.0)
			.method_26868(class_5134.field_23720, 0.28)
			.method_26868(class_5134.field_23717, 80.0);
	}

	@Override
	protected void method_5958(class_3218 world) {
		super.method_5958(world);
		// (field_6012 & 3) == 0 holds on ticks 0, 4, 8 and so on, which throttles the lookup. An
		// expiry of age + 6 keeps a found point usable until the next refresh replaces it.
		if ((this.field_6012 & 3) == 0) {
			this.cachedBackgroundShot = CoreBossManager.getCoreBackgroundShotTarget(world, this, 24.0, 2.0);
			this.cachedBackgroundShotUntilAge = this.cachedBackgroundShot == null ? 0 : this.field_6012 + 6;
		}
		// Past the expiry the cached point is ignored, so an old point never steers aim after a
		// refresh fails.
		class_243 backgroundShot = this.field_6012 <= this.cachedBackgroundShotUntilAge ? this.cachedBackgroundShot : null;
		if (backgroundShot != null) {
			// Background mode drops any target by passing null to method_5980, the same call
			// player mode later gives its chosen target.
			this.method_5980(null);
			class_243 orbit = CoreBossManager.getCoreBackgroundOrbitPosition(world, this, 18.0, 7.0);
			if (orbit != null) {
				class_243 toOrbit = orbit.method_1020(this.method_19538());
				// method_1027 is compared against a squared bound, as the 14 * 14 check below is.
				// The boss therefore only nudges itself when more than 2 blocks from the orbit
				// point, adding 0.045 per tick along the normalized direction.
				if (toOrbit.method_1027() > 4.0) {
					this.method_60491(toOrbit.method_1029().method_1021(0.045));
					this.field_6037 = true;
				}
			}
			this.method_5988().method_6230(backgroundShot.field_1352, backgroundShot.field_1351, backgroundShot.field_1350, 20.0F, 20.0F);
			if (this.volleyCooldown > 0) {
				this.volleyCooldown--;
			}
			// Shots leave on ticks divisible by 5. The tick that arms a volley of 6 only plays the
			// sound, so the first shot comes on the next multiple of 5, and the sixth shot starts
			// the 70-tick cooldown.
			if (this.volleyShots > 0 && this.field_6012 % 5 == 0) {
				this.shootHeavyFireball(world, backgroundShot);
				this.volleyShots--;
				if (this.volleyShots == 0) {
					this.volleyCooldown = 70;
				}
			} else if (this.volleyShots <= 0 && this.volleyCooldown <= 0) {
				this.volleyShots = 6;
				world.method_8396(null, this.method_24515(), class_3417.field_15130, class_3419.field_15251, 1.8F, 0.8F);
			}
			// Returning here skips all player targeting while a background point is active.
			return;
		}
		class_1309 target = this.method_5968();
		if (target instanceof class_1657 player && CoreHeadItem.isCoreDisguised(player)) {
			this.method_5980(null);
			target = null;
		}
		// Retargets when the current target is not a live player, is farther than 72 blocks
		// (squared distance above 5184), or on every tenth tick, so a closer player can take over.
		// A non-player core victim is therefore looked up again on every tick.
		if (!(target instanceof class_1657) || !target.method_5805() || this.method_5858(target) > 72.0 * 72.0 || this.field_6012 % 10 == 0) {
			target = this.findTarget(world, 72.0);
		}
		if (target == null) {
			return;
		}
		this.method_5980(target);
		this.method_5988().method_6226(target, 20.0F, 20.0F);

		// Drift toward a point nine blocks above the target once more than 14 blocks away from it.
		class_243 hover = target.method_19538().method_1031(0.0, 9.0, 0.0).method_1020(this.method_19538());
		if (hover.method_1027() > 14 * 14) {
			this.method_60491(hover.method_1029().method_1021(0.035));
			this.field_6037 = true;
		}

		if (this.volleyCooldown > 0) {
			this.volleyCooldown--;
		}
		// Both firing and arming require method_6057 on the target. While it fails, a running
		// volley pauses instead of ending, because volleyShots stays above zero and the cooldown
		// is not restarted.
		if (this.volleyShots > 0 && this.field_6012 % 4 == 0 && this.method_6057(target)) {
			this.shootHeavyFireball(world, target);
			this.volleyShots--;
			if (this.volleyShots == 0) {
				this.volleyCooldown = 90;
			}
		} else if (this.volleyShots <= 0 && this.volleyCooldown <= 0 && this.method_6057(target)) {
			this.volleyShots = 10;
			world.method_8396(null, this.method_24515(), class_3417.field_15130, class_3419.field_15251, 2.0F, 0.8F);
		}
	}

	/**
	 * Returns whatever findNearestCoreEasterEggVictim gives when it is not null. Otherwise it
	 * returns the nearest player in the bounding box grown by range on every side, skipping
	 * players for whom method_7325, method_68878 or isCoreDisguised is true. The box is a cube, so
	 * its corners reach beyond range. Returns null when nobody qualifies.
	 */
	private class_1309 findTarget(class_3218 world, double range) {
		class_1309 coreVictim = CoreBossManager.findNearestCoreEasterEggVictim(world, this, range);
		if (coreVictim != null) {
			return coreVictim;
		}
		class_238 box = this.method_5829().method_1014(range);
		return world.method_8390(class_1657.class, box, player -> !player.method_7325() && !player.method_68878() && !CoreHeadItem.isCoreDisguised(player))
			.stream()
			.min(Comparator.comparingDouble(this::method_5858))
			.orElse(null);
	}

	private void shootHeavyFireball(class_3218 world, class_1309 target) {
		this.shootHeavyFireball(world, target.method_33571());
	}

	private void shootHeavyFireball(class_3218 world, class_243 target) {
		// The velocity passed to the projectile is this normalized direction scaled to length
		// 0.55.
		class_243 direction = target.method_1020(this.method_33571()).method_1029();
		class_1674 fireball = new class_1674(world, this, direction.method_1021(0.55), 1);
		// The projectile starts 2.2 blocks out horizontally along the aim direction, at
		// method_23320 height, so it begins away from the shooter. The vertical part of the
		// direction is not used for this offset.
		fireball.method_5814(this.method_23317() + direction.field_1352 * 2.2, this.method_23320(), this.method_23321() + direction.field_1350 * 2.2);
		world.method_8649(fireball);
		// Every shot also emits 18 particles spread 0.6 around the shooter and plays a sound.
		world.method_65096(class_2398.field_11240, this.method_23317(), this.method_23320(), this.method_23321(), 18, 0.6, 0.6, 0.6, 0.05);
		world.method_8396(null, this.method_24515(), class_3417.field_15231, class_3419.field_15251, 1.4F, 1.35F);
	}
}
