/*
 * Holds two upgrade counters for the server block, kept within 0..4 data upgrades and 0..7
 * expansions, and derives a health level and an AI model tier from them. The add methods check the
 * cap before incrementing and mark the entity changed. sync additionally queues this position on
 * the server chunk manager. createPropertyDelegate exposes four integers to a screen handler: both
 * counters, health, and the model ordinal. Both counters are saved under "DataUpgrades" and
 * "Expansions".
 */
package norteto;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

public class AgenticServerBlockEntity extends class_2586 {
	public static final int MAX_DATA_UPGRADES = 4;
	public static final int MAX_EXPANSIONS = 7;

	private int dataUpgrades;
	private int expansions;

	public AgenticServerBlockEntity(class_2338 pos, class_2680 state) {
		super(AgenticWindow.AGENTIC_SERVER_BLOCK_ENTITY, pos, state);
	}

	public int getDataUpgrades() {
		return dataUpgrades;
	}

	public int getExpansions() {
		return expansions;
	}

	/**
	 * Health starts at 1 and grows with expansions: 3 expansions give Lv.4, and the maximum of 7
	 * gives Lv.8.
	 */
	public int getServerHealthLevel() {
		return 1 + expansions;
	}

	public AiModel getModel() {
		// Tiers are checked from the top down. MAQAR needs all 4 data upgrades plus at least 3
		// expansions, so 4 data with 2 expansions falls through to NEXUS_PRO.
		if (dataUpgrades >= 4 && expansions >= 3) {
			return AiModel.MAQAR;
		}
		if (dataUpgrades >= 2) {
			return AiModel.NEXUS_PRO;
		}
		if (dataUpgrades >= 1) {
			return AiModel.NEXUS;
		}
		return AiModel.OFFLINE;
	}

	public boolean addDataUpgrade() {
		if (!canAddDataUpgrade()) {
			return false;
		}
		dataUpgrades++;
		// Marking the entity changed makes sure the new count is saved with the world.
		method_5431();
		return true;
	}

	public boolean canAddDataUpgrade() {
		return dataUpgrades < MAX_DATA_UPGRADES;
	}

	public boolean addExpansion() {
		if (!canAddExpansion()) {
			return false;
		}
		expansions++;
		method_5431();
		return true;
	}

	public boolean canAddExpansion() {
		return expansions < MAX_EXPANSIONS;
	}

	public void sync() {
		method_5431();
		if (field_11863 instanceof class_3218 serverWorld) {
			// field_11867 is this entity's position; queuing it lets the server resend the block
			// to clients.
			serverWorld.method_14178().method_14128(field_11867);
		}
	}

	public class_3913 createPropertyDelegate() {
		return new class_3913() {
			@Override
			public int method_17390(int index) {
				return switch (index) {
					case 0 -> dataUpgrades;
					case 1 -> expansions;
					case 2 -> getServerHealthLevel();
					// The ordinal crosses the menu sync as a plain int, and AiModel.byIndex turns
					// it back into a model.
					case 3 -> getModel().ordinal();
					default -> 0;
				};
			}

			@Override
			public void method_17391(int index, int value) {
				if (index == 0) {
					// Only indices 0 and 1 are writable, and writes are clamped to the same ranges
					// as the add methods. Health and model stay derived.
					dataUpgrades = Math.max(0, Math.min(MAX_DATA_UPGRADES, value));
				} else if (index == 1) {
					expansions = Math.max(0, Math.min(MAX_EXPANSIONS, value));
				}
			}

			@Override
			public int method_17389() {
				return 4;
			}
		};
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
		super.method_11007(nbt, registries);
		nbt.method_10569("DataUpgrades", dataUpgrades);
		nbt.method_10569("Expansions", expansions);
	}

	@Override
	protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
		super.method_11014(nbt, registries);
		// Missing keys read as 0, and stored values outside the allowed ranges are clamped on
		// load.
		dataUpgrades = Math.max(0, Math.min(MAX_DATA_UPGRADES, nbt.method_68083("DataUpgrades", 0)));
		expansions = Math.max(0, Math.min(MAX_EXPANSIONS, nbt.method_68083("Expansions", 0)));
	}

	public String statusLine() {
		AiModel model = getModel();
		if (model == AiModel.OFFLINE) {
			return "Server offline: feed 1 Data Upgrade to boot Nexus. Data " + dataUpgrades + "/" + MAX_DATA_UPGRADES + ", expansions " + expansions + "/" + MAX_EXPANSIONS + ".";
		}
		return model.displayName + " online. Server Health Lv." + getServerHealthLevel() + " (expansions " + expansions + "/" + MAX_EXPANSIONS + "), Data " + dataUpgrades + "/" + MAX_DATA_UPGRADES + ".";
	}

	/**
	 * Declaration order is the ordinal sent through property index 3, so reordering these
	 * constants changes what menus show.
	 */
	public enum AiModel {
		OFFLINE("Offline"),
		NEXUS("Nexus"),
		NEXUS_PRO("Nexus Pro"),
		MAQAR("Maqar");

		public final String displayName;

		AiModel(String displayName) {
			this.displayName = displayName;
		}

		public static AiModel byIndex(int index) {
			AiModel[] values = values();
			// Any index outside the constants falls back to OFFLINE instead of throwing.
			if (index < 0 || index >= values.length) {
				return OFFLINE;
			}
			return values[index];
		}
	}
}
