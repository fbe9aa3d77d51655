/*
 * Drone entity that picks one of two firing modes on each server tick. Every 4 ticks it asks
 * CoreBossManager for a background shot point and caches it. While the cache holds, it drops its
 * target, drifts toward an orbit point, faces the shot point and fires every 25 ticks. Otherwise
 * it keeps or searches for a target, preferring a core easter-egg victim over the nearest filtered
 * player within 24. It then closes in and fires at most every 43 ticks when method_6057 holds.
 */
package norteto;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1634;
import net.minecraft.class_1657;
import net.minecraft.class_1677;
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

import org.jetbrains.annotations.Nullable;

/**
 * A floating security drone that fires at nearby players, or at the core's
 * background target while one is available.
 */
public final class SecurityDroneEntity extends class_1634 {
	/**
	 * Ticks left before the next shot; both modes share it, so a shot in one mode delays the
	 * other.
	 */
	private int fireCooldown;
	private class_243 cachedBackgroundShot;
	/**
	 * Last age at which cachedBackgroundShot may be used; 0 after a null lookup.
	 */
	private int cachedBackgroundShotUntilAge;

	public SecurityDroneEntity(class_1299<? extends class_1634> entityType, class_1937 world) {
		super(entityType, world);
		this.method_5665(class_2561.method_43470("Security Drone"));
		this.method_5880(true);
		this.method_5971();
		this.method_5875(true);
	}

	public static class_5132.class_5133 createDroneAttributes() {
		return class_1634.method_26925()
			.method_26868(class_5134.field_23716, 2.0D)
			.method_26868(class_5134.field_23720, 0.55D)
			.method_26868(class_5134.field_23719, 0.35D);
	}

	@Override
	protected void method_5958(class_3218 world) {
		super.method_5958(world);
		this.method_5875(true);
		if (this.method_6032() > 2.0F) {
			this.method_6033(2.0F);
		}

		// Refresh the background shot every 4 ticks and keep it valid for 6 ticks.
		if ((this.field_6012 & 3) == 0) {
			this.cachedBackgroundShot = CoreBossManager.getCoreBackgroundShotTarget(world, this, 18.0D, 1.0D);
			// Example: a shot found at age 8 is usable through age 14, but the lookup at age 12
			// replaces it, and a null result there stops the cache at once.
			this.cachedBackgroundShotUntilAge = this.cachedBackgroundShot == null ? 0 : this.field_6012 + 6;
		}
		class_243 backgroundShot = this.field_6012 <= this.cachedBackgroundShotUntilAge ? this.cachedBackgroundShot : null;

		if (backgroundShot != null) {
			this.method_5980(null);
			class_243 orbit = CoreBossManager.getCoreBackgroundOrbitPosition(world, this, 12.0D, 4.0D);
			if (orbit != null) {
				class_243 desired = orbit.method_1020(this.method_19538());
				// Moves only while more than 1.5 blocks (2.25 squared) from the orbit point,
				// adding 0.10 along the unit direction.
				if (desired.method_1027() > 2.25D) {
					this.method_60491(desired.method_1029().method_1021(0.10D));
					this.field_6037 = true;
				}
			}
			this.method_5988().method_6230(backgroundShot.field_1352, backgroundShot.field_1351, backgroundShot.field_1350, 30.0F, 30.0F);
			if (this.fireCooldown > 0) {
				this.fireCooldown--;
			} else {
				this.shootFireball(world, backgroundShot);
				this.fireCooldown = 24;
			}
			// Skips all player targeting while a background shot is active.
			return;
		}

		class_1309 target = this.method_5968();
		if (target instanceof class_1657 player && CoreHeadItem.isCoreDisguised(player)) {
			this.method_5980(null);
			target = null;
		}
		// Searches again when the target is not a player, is dead, or is beyond 24 blocks (576
		// squared), and also every tenth tick, so a nearer player can take over.
		if (!(target instanceof class_1657) || !target.method_5805() || this.method_5858(target) > 576.0D || this.field_6012 % 10 == 0) {
			target = findTarget(world, 24.0D);
		}
		if (target == null) {
			return;
		}

		this.method_5980(target);
		class_243 desired = target.method_33571().method_1031(0.0D, 1.1D, 0.0D).method_1020(this.method_19538());
		// Approaches only while beyond 3 blocks (9 squared) of a point 1.1 above method_33571,
		// stepping 0.08 along the unit direction.
		if (desired.method_1027() > 9.0D) {
			this.method_60491(desired.method_1029().method_1021(0.08D));
			this.field_6037 = true;
		}

		this.method_5988().method_6226(target, 30.0F, 30.0F);
		// If method_6057 fails at zero cooldown, the cooldown stays 0, so the drone fires on the
		// first tick it succeeds.
		if (this.fireCooldown > 0) {
			this.fireCooldown--;
		} else if (this.method_6057(target)) {
			this.shootFireball(world, target);
			this.fireCooldown = 42;
		}
	}

	/**
	 * The box grows by range on each side, so its corners lie farther than range. A player picked
	 * there fails the 576 check on the next tick.
	 */
	private class_1309 findTarget(class_3218 world, double range) {
		class_1309 coreVictim = CoreBossManager.findNearestCoreEasterEggVictim(world, this, range);
		if (coreVictim != null) {
			return coreVictim;
		}

		class_238 box = this.method_5829().method_1014(range);
		List<class_1657> players = world.method_8390(
			class_1657.class,
			box,
			player -> !player.method_7325() && !player.method_68878() && !CoreHeadItem.isCoreDisguised(player)
		);
		return players.stream()
			.min(Comparator.comparingDouble(this::method_5858))
			.orElse(null);
	}

	private void shootFireball(class_3218 world, class_1309 target) {
		this.shootFireball(world, target.method_33571());
	}

	private void shootFireball(class_3218 world, class_243 target) {
		// Launches at speed 0.75 along the unit vector from method_33571 to the target, spawning
		// 0.6 out horizontally at method_23320 height, then adds particles and a sound.
		class_243 direction = target.method_1020(this.method_33571()).method_1029();
		class_1677 fireball = new class_1677(world, this, direction.method_1021(0.75D));
		fireball.method_5814(this.method_23317() + direction.field_1352 * 0.6D, this.method_23320(), this.method_23321() + direction.field_1350 * 0.6D);
		world.method_8649(fireball);
		world.method_65096(class_2398.field_11240, this.method_23317(), this.method_23320(), this.method_23321(), 8, 0.2D, 0.2D, 0.2D, 0.03D);
		world.method_8396(null, this.method_24515(), class_3417.field_14970, class_3419.field_15251, 0.7F, 1.6F);
	}

	@Nullable
	public class_1297 method_24921() {
		return super.method_7182();
	}

}
