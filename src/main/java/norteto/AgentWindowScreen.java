/*
 * Builds a client-side tablet screen that turns a typed or picked command into an
 * AgentCommandPayload for the server, and shows the agent's progress read from AgenticClientState.
 * Typed text goes through parsePrompt, which maps free text onto one COMMANDS entry or a
 * find_block request. Clicking a row in the dropdown skips parsing and sends that row's command
 * directly. Both paths end in sendCommand, which resets the shared AgenticClientState fields to a
 * queued state before sending. Drawing, click and scroll handling each recompute the same centred
 * panel geometry and the same filtered list, so their coordinates must stay in step.
 */
package norteto;

import norteto.net.AgentCommandPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class AgentWindowScreen extends class_437 {
	/**
	 * The panel size drives the centring in every handler. For example, a screen 854 wide puts the
	 * panel at x = (854 - 360) / 2 = 247.
	 */
	private static final int PANEL_WIDTH = 360;
	private static final int PANEL_HEIGHT = 248;
	/**
	 * The pixel height of one dropdown row, used both to draw rows and to turn a click's y into a
	 * row index.
	 */
	private static final int LIST_ROW_HEIGHT = 14;

	/**
	 * Each entry holds the label shown in the list, the command id sent to the server and an
	 * example phrase. parsePrompt accepts any of the three as an exact match, and filteredCommands
	 * searches all three. The array order is the list order.
	 */
	private static final CommandOption[] COMMANDS = new CommandOption[] {
		new CommandOption("Attack mob in crosshair", "attack", "maqar attack target"),
		new CommandOption("Find block", "find_block", "find minecraft:diamond_ore"),
		new CommandOption("Mine block in crosshair", "mine_looking", "maqar mine this"),
		new CommandOption("Summon bodyguard", "bodyguard", "maqar bodyguard"),
		new CommandOption("Scan surroundings", "scan", "maqar scan"),
		new CommandOption("Heal me", "heal", "maqar heal me"),
		new CommandOption("Feed me", "feed", "maqar feed me"),
		new CommandOption("Light the area", "light_area", "maqar light area"),
		new CommandOption("Build forward bridge", "bridge", "maqar bridge"),
		new CommandOption("Chop nearby tree", "chop_tree", "maqar chop tree"),
		new CommandOption("Clear nearby hostiles", "clear_hostiles", "maqar clear hostiles"),
		new CommandOption("Collect nearby drops", "collect_drops", "maqar collect drops"),
		new CommandOption("Give food bundle", "food_bundle", "maqar food bundle"),
		new CommandOption("Give torch bundle", "torch_bundle", "maqar torch bundle"),
		new CommandOption("Water safety bucket", "water_bucket", "maqar water bucket"),
		new CommandOption("Nexus: place marker", "nexus_marker", "nexus marker"),
		new CommandOption("Nexus: dirt stairs", "nexus_dirt_stairs", "nexus dirt stairs"),
		new CommandOption("Nexus: clear grass", "nexus_clear_grass", "nexus clear grass"),
		new CommandOption("Nexus Pro: pillager squad", "pro_pillager_squad", "nexus pro pillager squad"),
		new CommandOption("Nexus Pro: poison cloud", "pro_poison_cloud", "nexus pro poison cloud"),
		new CommandOption("Nexus Pro: slow target", "pro_slow_target", "nexus pro slow target"),
		new CommandOption("Nexus Pro: arrow bundle", "pro_arrow_bundle", "nexus pro arrows"),
		new CommandOption("Nexus Pro: raid scan", "pro_raid_scan", "nexus pro raid scan"),
		new CommandOption("Nexus Pro: knockback pulse", "pro_knockback_pulse", "nexus pro knockback"),
		new CommandOption("Raise shield wall", "shield_wall", "maqar shield wall"),
		new CommandOption("Ore probe", "ore_probe", "maqar ore probe"),
		new CommandOption("Emergency escape", "emergency_escape", "maqar emergency escape"),
		new CommandOption("Max server: summon warden", "summon_warden", "maqar summon warden"),
		new CommandOption("Max server: summon wither", "summon_wither", "maqar summon wither"),
		new CommandOption("Maqar: ender cache", "maqar_ender_cache", "maqar ender cache"),
		new CommandOption("Maqar: repair kit", "maqar_repair_kit", "maqar repair kit"),
		new CommandOption("Maqar: clear path", "maqar_path_clear", "maqar clear path"),
		new CommandOption("Maqar: seal lava", "maqar_lava_seal", "maqar seal lava"),
		new CommandOption("Maqar: obsidian platform", "maqar_obsidian_platform", "maqar obsidian platform"),
		new CommandOption("Maqar: beacon ping", "maqar_beacon_ping", "maqar beacon ping"),
		new CommandOption("Maqar: XP boost", "maqar_xp_boost", "maqar xp boost"),
		new CommandOption("Maqar: fire resistance", "maqar_fire_resist", "maqar fire resist"),
		new CommandOption("Maqar: haste", "maqar_haste", "maqar haste"),
		new CommandOption("Maqar: night vision", "maqar_night_vision", "maqar night vision"),
		new CommandOption("Maqar: pearl bundle", "maqar_pearl_bundle", "maqar pearls"),
		new CommandOption("Maqar: ladder drop", "maqar_ladder_drop", "maqar ladders"),
		new CommandOption("Maqar: farm harvest", "maqar_farm_harvest", "maqar farm harvest"),
		new CommandOption("Maqar: mob cage", "maqar_mob_cage", "maqar mob cage"),
		new CommandOption("Maqar: base kit", "maqar_base_kit", "maqar base kit")
	};

	private class_342 promptField;
	/**
	 * Keeps the dropdown visible after a click moves focus away, and is reset to the field's focus
	 * after every unhandled click.
	 */
	private boolean commandListOpen;
	/**
	 * Counts lines scrolled back from the newest text; 0 means the view follows the tail.
	 */
	private int codeScrollOffset;
	/**
	 * The index of the first filtered command shown in the dropdown, clamped on each draw.
	 */
	private int commandScrollOffset;

	public AgentWindowScreen() {
		super(class_2561.method_43470("Maqar Window"));
	}

	@Override
	protected void method_25426() {
		int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
		int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;

		// Sends a status-only command with an empty argument each time the screen is initialised,
		// before any user command.
		ClientPlayNetworking.send(new AgentCommandPayload("__status", ""));
		// The field is 254 wide starting at +18, which leaves room for the Send button at +280.
		this.promptField = new class_342(this.field_22793, panelX + 18, panelY + 52, 254, 20, class_2561.method_43470("Maqar prompt"));
		this.promptField.method_47404(class_2561.method_43470("Touch to show commands or type: find diamond_ore"));
		this.method_37063(this.promptField);

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Send"), button -> this.sendPrompt())
			.method_46434(panelX + 280, panelY + 52, 62, 20)
			.method_46431());

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Exit"), button -> this.method_25419())
			.method_46434(panelX + PANEL_WIDTH - 64, panelY + 18, 44, 18)
			.method_46431());
	}

	/**
	 * Shared by the Send button and the Enter key, so both go through the same parsing.
	 */
	private void sendPrompt() {
		ParsedCommand parsed = this.parsePrompt(this.promptField.method_1882());
		this.sendCommand(parsed.label(), parsed.command(), parsed.argument());
	}

	/**
	 * Overwrites the shared status with a queued placeholder, so the old run's code and progress
	 * vanish at once. Later status updates then replace it. Resetting codeScrollOffset makes the
	 * view follow the new output's tail.
	 */
	private void sendCommand(String label, String command, String argument) {
		this.commandListOpen = false;
		this.codeScrollOffset = 0;
		AgenticClientState.phase = "QUEUED";
		AgenticClientState.headline = "Maqar received command: " + label;
		AgenticClientState.todo = "Waiting for Maqar to assemble a plan...";
		AgenticClientState.code = "";
		AgenticClientState.progress = 0;
		AgenticClientState.finished = false;
		ClientPlayNetworking.send(new AgentCommandPayload(command, argument));
	}

	/**
	 * The checks run in a fixed order: a find/locate prefix, ore words, exact table phrases,
	 * keyword substrings, and finally attack. An empty or unmatched prompt therefore sends attack.
	 */
	private ParsedCommand parsePrompt(String raw) {
		String prompt = raw == null ? "" : raw.trim();
		String lower = prompt.toLowerCase(Locale.ROOT);
		if (lower.startsWith("find ") || lower.startsWith("locate ")) {
			// The prompt is trimmed and starts with the keyword, so the first space ends that
			// keyword. For example, "Find  gold_ore" yields " gold_ore", trimmed to "gold_ore".
			String arg = prompt.substring(prompt.indexOf(' ') + 1).trim();
			return new ParsedCommand("Find block", "find_block", arg);
		}
		// This runs before the table lookup, so any text with a word " ore" or an id "_ore" but not
		// "probe" is sent as find_block with the whole prompt as its argument.
		if (lower.contains("diamond") || (lower.contains(" ore") || lower.contains("_ore")) && !lower.contains("probe")) {
			// Because && binds tighter than ||, any prompt containing "diamond" lands here even if
			// it also says "probe". "maqar ore probe" does not match and reaches the exact-match
			// loop.
			return new ParsedCommand("Find block", "find_block", prompt);
		}
		// Matching ignores case against the label and example, but compares the command id with
		// the lowercased prompt as is.
		for (CommandOption option : COMMANDS) {
			if (lower.equals(option.command()) || lower.equals(option.label().toLowerCase(Locale.ROOT)) || lower.equals(option.example().toLowerCase(Locale.ROOT))) {
				// Only the exact phrase matches, so no argument is taken from the prompt. Only
				// find_block gets a non-empty default argument.
				return new ParsedCommand(option.label(), option.command(), this.defaultArgument(option.command()));
			}
		}
		// From here on the tests are substring checks in order, so an earlier, broader keyword
		// wins.
		if (lower.contains("heal")) {
			return new ParsedCommand("Heal me", "heal", "");
		}
		// Since this test comes early, "food bundle" typed inside a longer sentence sends feed,
		// not food_bundle. Only the exact table phrase reaches food_bundle.
		if (lower.contains("feed") || lower.contains("food")) {
			return new ParsedCommand("Feed me", "feed", "");
		}
		// In the same way, a sentence mentioning a torch sends light_area rather than
		// torch_bundle.
		if (lower.contains("light") || lower.contains("torch")) {
			return new ParsedCommand("Light the area", "light_area", "");
		}
		if (lower.contains("bridge")) {
			return new ParsedCommand("Build forward bridge", "bridge", "");
		}
		if (lower.contains("tree") || lower.contains("chop")) {
			return new ParsedCommand("Chop nearby tree", "chop_tree", "");
		}
		// The operators group as (clear && not "clear grass" && not "clear path") || hostile, so
		// the two excluded phrases fall through to their own tests below.
		if (lower.contains("clear") && !lower.contains("clear grass") && !lower.contains("clear path") || lower.contains("hostile")) {
			return new ParsedCommand("Clear nearby hostiles", "clear_hostiles", "");
		}
		if (lower.contains("drop") || lower.contains("collect")) {
			return new ParsedCommand("Collect nearby drops", "collect_drops", "");
		}
		if (lower.contains("shield") || lower.contains("wall")) {
			return new ParsedCommand("Raise shield wall", "shield_wall", "");
		}
		// This is a plain substring test, so any word containing "ore", such as "explore", picks
		// the ore probe.
		if (lower.contains("ore") || lower.contains("probe")) {
			return new ParsedCommand("Ore probe", "ore_probe", "");
		}
		if (lower.contains("escape") || lower.contains("panic")) {
			return new ParsedCommand("Emergency escape", "emergency_escape", "");
		}
		if (lower.contains("warden")) {
			return new ParsedCommand("Max server: summon warden", "summon_warden", "");
		}
		if (lower.contains("wither")) {
			return new ParsedCommand("Max server: summon wither", "summon_wither", "");
		}
		if (lower.contains("marker")) {
			return new ParsedCommand("Nexus: place marker", "nexus_marker", "");
		}
		if (lower.contains("dirt stair")) {
			return new ParsedCommand("Nexus: dirt stairs", "nexus_dirt_stairs", "");
		}
		if (lower.contains("clear grass")) {
			return new ParsedCommand("Nexus: clear grass", "nexus_clear_grass", "");
		}
		if (lower.contains("pillager squad")) {
			return new ParsedCommand("Nexus Pro: pillager squad", "pro_pillager_squad", "");
		}
		if (lower.contains("poison cloud")) {
			return new ParsedCommand("Nexus Pro: poison cloud", "pro_poison_cloud", "");
		}
		if (lower.contains("slow target")) {
			return new ParsedCommand("Nexus Pro: slow target", "pro_slow_target", "");
		}
		if (lower.contains("arrow")) {
			return new ParsedCommand("Nexus Pro: arrow bundle", "pro_arrow_bundle", "");
		}
		if (lower.contains("raid scan")) {
			return new ParsedCommand("Nexus Pro: raid scan", "pro_raid_scan", "");
		}
		if (lower.contains("knockback")) {
			return new ParsedCommand("Nexus Pro: knockback pulse", "pro_knockback_pulse", "");
		}
		if (lower.contains("ender cache")) {
			return new ParsedCommand("Maqar: ender cache", "maqar_ender_cache", "");
		}
		if (lower.contains("repair")) {
			return new ParsedCommand("Maqar: repair kit", "maqar_repair_kit", "");
		}
		if (lower.contains("clear path")) {
			return new ParsedCommand("Maqar: clear path", "maqar_path_clear", "");
		}
		if (lower.contains("seal lava")) {
			return new ParsedCommand("Maqar: seal lava", "maqar_lava_seal", "");
		}
		if (lower.contains("obsidian platform")) {
			return new ParsedCommand("Maqar: obsidian platform", "maqar_obsidian_platform", "");
		}
		if (lower.contains("beacon")) {
			return new ParsedCommand("Maqar: beacon ping", "maqar_beacon_ping", "");
		}
		if (lower.contains("xp")) {
			return new ParsedCommand("Maqar: XP boost", "maqar_xp_boost", "");
		}
		if (lower.contains("fire resist")) {
			return new ParsedCommand("Maqar: fire resistance", "maqar_fire_resist", "");
		}
		if (lower.contains("haste")) {
			return new ParsedCommand("Maqar: haste", "maqar_haste", "");
		}
		if (lower.contains("night vision")) {
			return new ParsedCommand("Maqar: night vision", "maqar_night_vision", "");
		}
		if (lower.contains("pearl")) {
			return new ParsedCommand("Maqar: pearl bundle", "maqar_pearl_bundle", "");
		}
		if (lower.contains("ladder")) {
			return new ParsedCommand("Maqar: ladder drop", "maqar_ladder_drop", "");
		}
		if (lower.contains("farm")) {
			return new ParsedCommand("Maqar: farm harvest", "maqar_farm_harvest", "");
		}
		if (lower.contains("cage")) {
			return new ParsedCommand("Maqar: mob cage", "maqar_mob_cage", "");
		}
		if (lower.contains("base kit")) {
			return new ParsedCommand("Maqar: base kit", "maqar_base_kit", "");
		}
		// Checked late, so a prompt containing both "guard" and an earlier keyword goes to the
		// earlier command.
		if (lower.contains("bodyguard") || lower.contains("guard")) {
			return new ParsedCommand("Summon bodyguard", "bodyguard", "");
		}
		// "raid scan" was already caught above, so only other scan phrases reach here.
		if (lower.contains("scan")) {
			return new ParsedCommand("Scan surroundings", "scan", "");
		}
		if (lower.contains("mine")) {
			return new ParsedCommand("Mine block in crosshair", "mine_looking", "");
		}
		return new ParsedCommand("Attack mob in crosshair", "attack", "");
	}

	/**
	 * Gives dropdown clicks and exact-phrase matches the same argument as the table's example for
	 * find_block.
	 */
	private String defaultArgument(String command) {
		return "find_block".equals(command) ? "minecraft:diamond_ore" : "";
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// Recomputed each frame, so a resized window recentres the panel.
		int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
		int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;

		context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, -301526758);
		context.method_25294(panelX + 4, panelY + 4, panelX + PANEL_WIDTH - 4, panelY + PANEL_HEIGHT - 4, -1442110928);
		context.method_25294(panelX + 12, panelY + 14, panelX + PANEL_WIDTH - 12, panelY + 40, -871219374);
		// modelName keeps its initial text until a status headline supplies a model.
		context.method_51433(this.field_22793, "AI TABLET // available model: " + AgenticClientState.modelName, panelX + 20, panelY + 23, 7927807, false);
		context.method_51433(this.field_22793, "Prompt", panelX + 18, panelY + 43, 10938367, false);
		context.method_51433(this.field_22793, "Requires nearby upgraded Agentic Server. Exit closes tablet.", panelX + 18, panelY + 98, 7706790, false);

		// Runs between the backgrounds and the status area, so the widgets sit above the panel
		// fill but below the dropdown drawn last.
		super.method_25394(context, mouseX, mouseY, deltaTicks);

		int statusY = panelY + 112;
		context.method_25294(panelX + 12, statusY, panelX + PANEL_WIDTH - 12, panelY + PANEL_HEIGHT - 12, -587135991);
		context.method_51433(this.field_22793, "Phase: " + AgenticClientState.phase + "  Progress: " + AgenticClientState.progress + "%", panelX + 18, statusY + 8, 5767050, false);
		this.drawClippedLine(context, AgenticClientState.headline, panelX + 18, statusY + 20, 16777215);
		// Scales the 0–100 progress onto the 318-px track from +18 to +336. For example, 50 gives
		// 159 px. The clamp keeps out-of-range values inside the track.
		int barWidth = Math.max(0, Math.min(318, AgenticClientState.progress * 318 / 100));
		context.method_25294(panelX + 18, statusY + 34, panelX + 336, statusY + 39, -14865871);
		context.method_25294(panelX + 18, statusY + 34, panelX + 18 + barWidth, statusY + 39, -13369447);

		String visible = !AgenticClientState.code.isBlank() ? AgenticClientState.code : AgenticClientState.todo;
		String[] lines = visible.split("\\n");
		int maxLines = 8;
		int maxOffset = Math.max(0, lines.length - maxLines);
		// The text can shrink between frames, so the stored offset is clamped before use.
		this.codeScrollOffset = Math.min(this.codeScrollOffset, maxOffset);
		int start = Math.max(0, lines.length - maxLines - this.codeScrollOffset);
		context.method_51433(this.field_22793, this.codeScrollOffset == 0 ? "code scroll: live tail" : "code scroll: -" + this.codeScrollOffset, panelX + 248, statusY + 43, 5601926, false);
		for (int i = 0; i < Math.min(maxLines, lines.length - start); i++) {
			this.drawClippedLine(context, lines[start + i], panelX + 18, statusY + 50 + i * 10, 13105108);
		}
		// The cursor glyph appears only while the phase is CODING and the run is not finished.
		if (!AgenticClientState.finished && "CODING".equals(AgenticClientState.phase)) {
			context.method_51433(this.field_22793, "▌", panelX + 330, statusY + 120, 5767050, false);
		}

		// Drawn last so the open dropdown covers the status area.
		if (this.commandListOpen || this.promptField.method_25370()) {
			this.drawCommandList(context, mouseX, mouseY, panelX + 18, panelY + 74, 324);
		}
	}

	private void drawCommandList(class_332 context, int mouseX, int mouseY, int x, int y, int width) {
		List<CommandOption> filtered = this.filteredCommands();
		// At most 10 rows are shown. With all 44 commands, maxOffset is 34 and the label reads
		// "scroll 1/35".
		int rows = Math.min(10, filtered.size());
		int listHeight = rows * LIST_ROW_HEIGHT + 4;
		int maxOffset = Math.max(0, filtered.size() - rows);
		this.commandScrollOffset = Math.max(0, Math.min(this.commandScrollOffset, maxOffset));

		context.method_25294(x, y, x + width, y + listHeight, -268236016);
		// The scroll label appears only when some matches are hidden.
		if (filtered.size() > rows) {
			context.method_51433(this.field_22793, "scroll " + (this.commandScrollOffset + 1) + "/" + (maxOffset + 1), x + width - 68, y - 10, 8779775, false);
		}
		for (int i = 0; i < rows; i++) {
			CommandOption option = filtered.get(i + this.commandScrollOffset);
			int rowY = y + 2 + i * LIST_ROW_HEIGHT;
			// Hover spans the full row height including its lower edge, matching the click maths
			// in the mouse handler.
			boolean hover = mouseX >= x && mouseX <= x + width && mouseY >= rowY && mouseY <= rowY + LIST_ROW_HEIGHT;
			if (hover) {
				context.method_25294(x + 2, rowY, x + width - 2, rowY + LIST_ROW_HEIGHT, -1441379494);
			}
			context.method_51433(this.field_22793, option.label(), x + 7, rowY + 3, 14023679, false);
			context.method_51433(this.field_22793, option.example(), x + 156, rowY + 3, 7706790, false);
		}
	}

	private List<CommandOption> filteredCommands() {
		// The null check covers calls made before the field exists.
		String query = this.promptField == null ? "" : this.promptField.method_1882().trim().toLowerCase(Locale.ROOT);
		List<CommandOption> filtered = new ArrayList<>();
		for (CommandOption option : COMMANDS) {
			if (query.isBlank()
				|| option.label().toLowerCase(Locale.ROOT).contains(query)
				|| option.example().toLowerCase(Locale.ROOT).contains(query)
				|| option.command().contains(query)) {
				filtered.add(option);
			}
		}
		// If nothing matches, the full list is shown, so the dropdown never has zero rows.
		if (filtered.isEmpty()) {
			for (CommandOption option : COMMANDS) {
				filtered.add(option);
			}
		}
		return filtered;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
		int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;
		int listX = panelX + 18;
		int listY = panelY + 74;
		int listWidth = 324;
		// Only the list's left, right and top edges are tested here; the row-range check below
		// rejects clicks under the list.
		if ((this.commandListOpen || this.promptField.method_25370()) && mouseX >= listX && mouseX <= listX + listWidth && mouseY >= listY) {
			List<CommandOption> filtered = this.filteredCommands();
			int visibleRows = Math.min(10, filtered.size());
			// Turns y into a row and adds the scroll offset. For example, a click 30 px below
			// listY gives (30 - 2) / 14 = 2, which is row offset + 2.
			int index = ((int) mouseY - listY - 2) / LIST_ROW_HEIGHT + this.commandScrollOffset;
			if (index >= this.commandScrollOffset && index < this.commandScrollOffset + visibleRows && index < filtered.size()) {
				CommandOption option = filtered.get(index);
				// Fills the field with the example text to show what was sent.
				this.promptField.method_1852(option.example());
				this.sendCommand(option.label(), option.command(), this.defaultArgument(option.command()));
				return true;
			}
		}
		boolean handled = super.method_25402(mouseX, mouseY, button);
		// Runs after the default handling so the list closes when a click moves focus off the
		// field.
		this.commandListOpen = this.promptField.method_25370();
		return handled;
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
		int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;
		// The 74..220 band covers the tallest list, 10 * 14 + 4 = 144 px from +74.
		if ((this.commandListOpen || this.promptField.method_25370())
			&& mouseX >= panelX + 18 && mouseX <= panelX + 342 && mouseY >= panelY + 74 && mouseY <= panelY + 220) {
			int rows = Math.min(10, this.filteredCommands().size());
			int maxOffset = Math.max(0, this.filteredCommands().size() - rows);
			// Inside the list, wheel up (positive amount) moves one row toward the top.
			this.commandScrollOffset = Math.max(0, Math.min(maxOffset, this.commandScrollOffset + (verticalAmount > 0 ? -1 : 1)));
			return true;
		}
		String visible = !AgenticClientState.code.isBlank() ? AgenticClientState.code : AgenticClientState.todo;
		int maxOffset = Math.max(0, visible.split("\\n").length - 8);
		// Elsewhere, wheel up moves one line back from the live tail, and wheel down returns
		// toward it. The scroll is consumed either way.
		this.codeScrollOffset = Math.max(0, Math.min(maxOffset, this.codeScrollOffset + (verticalAmount > 0 ? 1 : -1)));
		return true;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Enter or keypad Enter sends the prompt
		if (keyCode == 257 || keyCode == 335) {
			this.sendPrompt();
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	private void drawClippedLine(class_332 context, String text, int x, int y, int color) {
		// Longer text is cut to 49 characters plus "...", so a clipped line is 52 characters, the
		// same as the longest unclipped line.
		String clipped = text.length() > 52 ? text.substring(0, 49) + "..." : text;
		context.method_51433(this.field_22793, clipped, x, y, color, false);
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	@Environment(EnvType.CLIENT)
	private record CommandOption(String label, String command, String example) {
	}

	@Environment(EnvType.CLIENT)
	private record ParsedCommand(String label, String command, String argument) {
	}
}
