/*
 * Keeps at most one boss theme playing, and checks this at the end of every client tick once
 * register has been called. Without a player or world it stops the current theme. While the sound
 * manager still reports the theme playing, nothing changes. Otherwise it starts a new
 * CoreBossThemeSound for the nearest live boss within 40 blocks.
 */
package norteto;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
final class CoreBossThemeController {
	private static final double START_DISTANCE_SQUARED = 40.0 * 40.0;
	private static CoreBossThemeSound currentTheme;

	private CoreBossThemeController() {
	}

	static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(CoreBossThemeController::tickClient);
	}

	private static void tickClient(class_310 client) {
		if (client.field_1724 == null || client.field_1687 == null) {
			stopCurrent(client);
			return;
		}
		// The sound ends itself when its boss dies or moves out of range, and that lets a new
		// search happen on the next tick.
		if (currentTheme != null && client.method_1483().method_4877(currentTheme)) {
			return;
		}
		currentTheme = null;
		CoreBossEntity boss = findNearestAudibleBoss(client);
		if (boss != null) {
			currentTheme = new CoreBossThemeSound(boss);
			client.method_1483().method_4873(currentTheme);
		}
	}

	private static CoreBossEntity findNearestAudibleBoss(class_310 client) {
		CoreBossEntity nearest = null;
		// Starting at 40² ignores farther bosses; because the test is <=, a boss at exactly 40
		// qualifies, and on a tie the later one in iteration order wins.
		double nearestDistanceSquared = START_DISTANCE_SQUARED;
		for (class_1297 entity : client.field_1687.method_18112()) {
			if (!(entity instanceof CoreBossEntity boss) || !boss.method_5805()) {
				continue;
			}
			double distanceSquared = client.field_1724.method_5858(boss);
			if (distanceSquared <= nearestDistanceSquared) {
				nearest = boss;
				nearestDistanceSquared = distanceSquared;
			}
		}
		return nearest;
	}

	private static void stopCurrent(class_310 client) {
		if (currentTheme != null) {
			client.method_1483().method_4870(currentTheme);
			currentTheme = null;
		}
	}
}
