/*
 * Gates crafting of seven items behind one advancement and grants progression advancements.
 * isLockedCraftResult blocks those outputs until the player has completed "defeat_the_core".
 * grantCoreUnlock awards that advancement's "defeated_core" criterion and announces the unlock.
 * grant awards any other advancement only if it is not yet done. checkInventoryUnlocks awards the
 * binary-book advancement from a named item. Every lookup goes through the server's advancement
 * loader, and an advancement that is not found counts as not done and is skipped when granting.
 */
package norteto;

import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8779;
import net.minecraft.class_9334;

public final class AgenticUnlocks {
	private static final class_2960 CORE_ADVANCEMENT = class_2960.method_60655("agentic-window-ti4vfw7s", "defeat_the_core");
	public static final class_2960 FIND_PATHWAY = class_2960.method_60655("agentic-window-ti4vfw7s", "find_pathway");
	public static final class_2960 READ_DIRECTOR = class_2960.method_60655("agentic-window-ti4vfw7s", "read_pathway_director");
	public static final class_2960 ENTER_CORE_CITY = class_2960.method_60655("agentic-window-ti4vfw7s", "enter_core_city");
	public static final class_2960 RARE_BINARY_BOOK = class_2960.method_60655("agentic-window-ti4vfw7s", "rare_binary_book");
	public static final class_2960 CRACK_CORE = class_2960.method_60655("agentic-window-ti4vfw7s", "crack_the_core");
	public static final class_2960 FACE_WEAK_WARDEN = class_2960.method_60655("agentic-window-ti4vfw7s", "face_weak_warden");
	private static final Set<class_1792> LOCKED_CRAFT_RESULTS = Set.of(
			AgenticWindow.DATA_UPGRADE,
			AgenticWindow.SERVER_EXPANSION,
			AgenticWindow.AGENTIC_SERVER.method_8389(),
			AgenticWindow.ANTENNA.method_8389(),
			AgenticWindow.ADVANCED_CITY_FLOOR.method_8389(),
			AgenticWindow.DEAD_CITY_FLOOR.method_8389(),
			AgenticWindow.CORE_BLOCK.method_8389());

	private AgenticUnlocks() {
	}

	public static boolean isLockedCraftResult(class_1799 stack, class_3222 player) {
		// Empty stacks and items outside the locked set are never blocked.
		if (stack.method_7960() || !LOCKED_CRAFT_RESULTS.contains(stack.method_7909())) {
			return false;
		}
		return !hasCoreUnlock(player);
	}

	public static boolean hasCoreUnlock(class_3222 player) {
		class_8779 advancement = player.method_5682().method_3851().method_12896(CORE_ADVANCEMENT);
		// An advancement that is not found counts as not unlocked, so the locked items stay
		// uncraftable.
		return advancement != null && player.method_14236().method_12882(advancement).method_740();
	}

	public static void grantCoreUnlock(class_3222 player) {
		class_8779 advancement = player.method_5682().method_3851().method_12896(CORE_ADVANCEMENT);
		if (advancement != null) {
			player.method_14236().method_12878(advancement, "defeated_core");
		}
		// The message is sent even when the advancement was not found; the leading § code colours
		// the text.
		player.method_7353(class_2561.method_43470("\u00a7aAgentic recipes unlocked: Data Upgrades, Server Expansions, the Server, Antenna, and city blocks can now be crafted."), false);
	}

	public static void grant(class_3222 player, class_2960 advancementId, String criterion) {
		class_8779 advancement = player.method_5682().method_3851().method_12896(advancementId);
		// Already-completed advancements are skipped, so repeated calls do not re-award them.
		if (advancement != null && !player.method_14236().method_12882(advancement).method_740()) {
			player.method_14236().method_12878(advancement, criterion);
		}
	}

	/**
	 * Grants on the first stack whose custom name starts with "BOT " and contains "Binary", then
	 * stops scanning.
	 */
	public static void checkInventoryUnlocks(class_3222 player) {
		for (int i = 0; i < player.method_31548().method_5439(); i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			// Only stacks carrying a custom name component are checked; unnamed and empty stacks
			// are skipped.
			class_2561 name = stack.method_58694(class_9334.field_49631);
			if (name == null) {
				continue;
			}
			String value = name.getString();
			if (value.startsWith("BOT ") && value.contains("Binary")) {
				grant(player, RARE_BINARY_BOOK, "found_binary_book");
				return;
			}
		}
	}

	public static String lockedMessage(class_1799 stack) {
		class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
		// Only the path part of the item's registry id appears in the message, without its
		// namespace.
		return "Defeat THE CORE in the Advanced City before crafting " + id.method_12832() + ".";
	}
}
