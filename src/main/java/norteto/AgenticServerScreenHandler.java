/*
 * Menu handler for the server block. With a server entity it reads live values through the
 * entity's property delegate; otherwise it uses a plain four-int class_3919 filled by sync. It has
 * no slots, so shift-click always returns the empty stack. Button 0 installs a data upgrade and
 * button 1 an expansion. Each install takes one matching item from the player unless their ability
 * flag field_7477 is set, and only while the entity's cap allows another.
 */
package norteto;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class AgenticServerScreenHandler extends class_1703 {
	public static final int BUTTON_INSTALL_DATA = 0;
	public static final int BUTTON_INSTALL_EXPANSION = 1;

	private final AgenticServerBlockEntity server;
	private final class_3913 properties;

	/**
	 * Without an entity, the values come only from synced properties.
	 */
	public AgenticServerScreenHandler(int syncId, class_1661 inventory) {
		this(syncId, inventory, null, new class_3919(4));
	}

	public AgenticServerScreenHandler(int syncId, class_1661 inventory, AgenticServerBlockEntity server) {
		this(syncId, inventory, server, server == null ? new class_3919(4) : server.createPropertyDelegate());
	}

	private AgenticServerScreenHandler(int syncId, class_1661 inventory, AgenticServerBlockEntity server, class_3913 properties) {
		super(AgenticWindow.AGENTIC_SERVER_SCREEN_HANDLER, syncId);
		this.server = server;
		this.properties = properties;
		// Registering the property delegate is what syncs the four values to the viewing player.
		method_17360(properties);
	}

	public int getDataUpgrades() {
		return properties.method_17390(0);
	}

	public int getExpansions() {
		return properties.method_17390(1);
	}

	public int getServerHealthLevel() {
		return properties.method_17390(2);
	}

	public AgenticServerBlockEntity.AiModel getModel() {
		return AgenticServerBlockEntity.AiModel.byIndex(properties.method_17390(3));
	}

	public String getStatusLine() {
		AgenticServerBlockEntity.AiModel model = getModel();
		if (model == AgenticServerBlockEntity.AiModel.OFFLINE) {
			return "Model available: Offline. Add 1 Data Upgrade to unlock Nexus.";
		}
		return "Model available: " + model.displayName + " | Health Lv." + getServerHealthLevel();
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		return class_1799.field_8037;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		// With no entity or no world, the menu is always usable.
		if (server == null || server.method_10997() == null) {
			return true;
		}
		class_2338 pos = server.method_11016();
		return !server.method_11015()
				&& player.method_37908() == server.method_10997()
				&& player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
	}

	@Override
	public boolean method_7604(class_1657 player, int id) {
		// On the client, or with no entity, clicks are accepted without acting; only the server
		// side installs.
		if (server == null || player.method_37908().method_8608()) {
			return true;
		}
		if (id == BUTTON_INSTALL_DATA) {
			return install(player, AgenticWindow.DATA_UPGRADE.method_7854(), true);
		}
		if (id == BUTTON_INSTALL_EXPANSION) {
			return install(player, AgenticWindow.SERVER_EXPANSION.method_7854(), false);
		}
		// Unknown button ids return false.
		return false;
	}

	private boolean install(class_1657 player, class_1799 template, boolean dataUpgrade) {
		boolean canAdd = dataUpgrade ? server.canAddDataUpgrade() : server.canAddExpansion();
		if (!canAdd) {
			// A full bay still returns true, so the click is consumed without taking an item.
			return true;
		}
		// Players with field_7477 set skip item removal; everyone else installs only if removeOne
		// finds a matching stack.
		if (!player.method_31549().field_7477 && !removeOne(player, template)) {
			return true;
		}
		if (dataUpgrade) {
			server.addDataUpgrade();
		} else {
			server.addExpansion();
		}
		// sync runs after the counter changes so the update reaches clients.
		server.sync();
		return true;
	}

	private boolean removeOne(class_1657 player, class_1799 template) {
		for (int i = 0; i < player.method_31548().method_5439(); i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			// The scan starts at slot 0, and the first stack matching the template under
			// method_7984 loses exactly one item.
			if (class_1799.method_7984(stack, template)) {
				stack.method_7934(1);
				return true;
			}
		}
		return false;
	}
}
