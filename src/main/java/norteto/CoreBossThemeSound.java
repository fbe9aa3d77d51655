/*
 * A sound tied to one boss that follows the boss's position each tick and steps its volume by the
 * player's distance. It ends itself when the player is missing, the boss is dead, they are in
 * different worlds, or the distance exceeds 40, and CoreBossThemeController then notices and may
 * start a new one.
 */
package norteto;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
final class CoreBossThemeSound extends class_1101 {
	private static final double MAX_DISTANCE = 40.0;
	private static final double QUIET_DISTANCE = 30.0;
	private static final double MID_DISTANCE = 15.0;
	private static final float FAR_VOLUME = 0.25f;
	private static final float MID_VOLUME = 0.50f;
	private static final float CLOSE_VOLUME = 0.60f;
	private final CoreBossEntity boss;

	CoreBossThemeSound(CoreBossEntity boss) {
		super(AgenticWindow.CORE_BOSS_THEME_SOUND, class_3419.field_15251, class_5819.method_43047());
		this.boss = boss;
		this.field_5446 = true;
		this.field_5451 = 0;
		this.field_18936 = false;
		this.field_5440 = class_1113.class_1114.field_5478;
		this.field_5441 = 1.0f;
		// Starts at the far level until the first method_16896 call sets the real one.
		this.field_5442 = FAR_VOLUME;
	}

	@Override
	public void method_16896() {
		class_310 client = class_310.method_1551();
		class_1657 player = client.field_1724;
		// Calls method_24876 and returns before any position or volume update.
		if (player == null || boss == null || !boss.method_5805() || boss.method_37908() != player.method_37908()) {
			this.method_24876();
			return;
		}
		double distance = Math.sqrt(player.method_5858(boss));
		// Matches the controller's 40-block start radius, so a theme is never started beyond the
		// distance at which it would stop itself.
		if (distance > MAX_DISTANCE) {
			this.method_24876();
			return;
		}
		this.field_5439 = boss.method_23317();
		// Aimed at half the boss's height rather than its feet.
		this.field_5450 = boss.method_23318() + boss.method_17682() * 0.5;
		this.field_5449 = boss.method_23321();
		this.field_5442 = volumeForDistance(distance);
	}

	/**
	 * Three steps: below 15 gives 0.60, 15 to under 30 gives 0.50, and 30 to 40 gives 0.25; at 20
	 * blocks, for example, the volume is 0.50.
	 */
	private static float volumeForDistance(double distance) {
		if (distance < MID_DISTANCE) {
			return CLOSE_VOLUME;
		}
		if (distance < QUIET_DISTANCE) {
			return MID_VOLUME;
		}
		return FAR_VOLUME;
	}
}
