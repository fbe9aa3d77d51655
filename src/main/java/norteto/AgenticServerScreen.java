/*
 * Client-side screen for the server menu. It draws a 226×152 panel centered in the window, with
 * two install buttons and a close button. The install buttons change nothing locally; they send a
 * numbered button click through the interaction manager, which
 * AgenticServerScreenHandler.method_7604 handles on the server. All numbers are read from the
 * handler's synced properties.
 */
package norteto;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class AgenticServerScreen extends class_465<AgenticServerScreenHandler> {
	public AgenticServerScreen(AgenticServerScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		field_2792 = 226;
		field_2779 = 152;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// The panel is centered by halving the spare space; for example, a 480-wide window gives x
		// = (480 - 226) / 2 = 127.
		int x = (field_22789 - field_2792) / 2;
		int y = (field_22790 - field_2779) / 2;
		// The ids passed to click must match the handler's BUTTON_ constants, or the server
		// ignores the click.
		method_37063(class_4185.method_46430(class_2561.method_43470("Install Data Upgrade"), button -> click(AgenticServerScreenHandler.BUTTON_INSTALL_DATA))
				.method_46434(x + 16, y + 92, 92, 20)
				.method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Install Expansion"), button -> click(AgenticServerScreenHandler.BUTTON_INSTALL_EXPANSION))
				.method_46434(x + 118, y + 92, 92, 20)
				.method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> method_25419())
				.method_46434(x + 82, y + 120, 62, 18)
				.method_46431());
	}

	private void click(int id) {
		// Without a client or interaction manager, the click is dropped.
		if (field_22787 != null && field_22787.field_1761 != null) {
			field_22787.field_1761.method_2900(field_2797.field_7763, id);
		}
	}

	@Override
	protected void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY) {
		int x = (field_22789 - field_2792) / 2;
		int y = (field_22790 - field_2779) / 2;
		// Three nested ARGB rectangles are drawn: the outer frame, a panel inset by 5, and a
		// darker area from y+20 to y+78 behind the status lines.
		context.method_25294(x, y, x + field_2792, y + field_2779, 0xEE090D12);
		context.method_25294(x + 5, y + 5, x + field_2792 - 5, y + field_2779 - 5, 0xCC17232C);
		context.method_25294(x + 12, y + 20, x + field_2792 - 12, y + 78, 0xCC0B151C);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// Foreground text positions are relative to the panel's top-left corner, unlike the
		// absolute x and y used for the background.
		context.method_51433(field_22793, "AGENTIC SERVER // MODEL BAY", 16, 10, 0x78F7FF, false);
		context.method_51433(field_22793, field_2797.getStatusLine(), 18, 28, 0xFFFFFF, false);
		context.method_51433(field_22793, "Data Upgrades: " + field_2797.getDataUpgrades() + "/" + AgenticServerBlockEntity.MAX_DATA_UPGRADES, 18, 44, 0xBDEBFF, false);
		context.method_51433(field_22793, "Server Expansions: " + field_2797.getExpansions() + "/" + AgenticServerBlockEntity.MAX_EXPANSIONS, 18, 56, 0xBDEBFF, false);
		context.method_51433(field_22793, "Server Health: Lv." + field_2797.getServerHealthLevel(), 18, 68, 0x57FF8A, false);
		context.method_51433(field_22793, "Menu plugs items from your inventory.", 16, 82, 0x7FAAB8, false);
	}
}
