/*
 * Holds the agent status that AgentWindowScreen draws as static fields shared across the client.
 * sendCommand writes a queued placeholder into them, and accept overwrites them from each
 * AgentStatusPayload.
 */
package norteto;

import norteto.net.AgentStatusPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class AgenticClientState {
	public static String phase = "IDLE";
	public static String headline = "Touch the Maqar prompt to choose a command.";
	public static String modelName = "Checking server...";
	public static String todo = "";
	public static String code = "";
	public static int progress = 0;
	/**
	 * Starts true, so no cursor is drawn before a command is sent.
	 */
	public static boolean finished = true;

	private AgenticClientState() {
	}

	public static void accept(AgentStatusPayload payload) {
		phase = payload.phase();
		headline = payload.headline();
		// modelName changes only when a headline carries this prefix, so later headlines keep the
		// last known name.
		if (headline.startsWith("Available model: ")) {
			modelName = headline.substring("Available model: ".length());
		}
		todo = payload.todo();
		code = payload.code();
		progress = payload.progress();
		finished = payload.finished();
	}
}
