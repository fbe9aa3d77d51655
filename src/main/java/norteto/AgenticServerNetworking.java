/*
 * Registers the server-side receiver for AgentCommandPayload and runs each command on the server
 * thread. The player must hold the Agent Window in either hand. The "__status" command answers
 * with an AgentStatusPayload naming the model available to the player. Every other command goes to
 * AgenticSessionManager.start, and a failure message from it is shown to the player.
 */
package norteto;

import norteto.net.AgentCommandPayload;
import norteto.net.AgentStatusPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class AgenticServerNetworking {
	private AgenticServerNetworking() {
	}

	public static void register() {
		// Handling is queued onto the server before touching the player or world.
		ServerPlayNetworking.registerGlobalReceiver(AgentCommandPayload.ID, (payload, context) ->
				context.server().execute(() -> handle(context.player(), payload)));
	}

	private static void handle(class_3222 player, AgentCommandPayload payload) {
		if (!player.method_6047().method_31574(AgenticWindow.AGENT_WINDOW)
				&& !player.method_6079().method_31574(AgenticWindow.AGENT_WINDOW)) {
			// The true flag shows this as an overlay message instead of a chat line.
			player.method_7353(class_2561.method_43470("The agent window fizzles: hold the Agent Window to issue commands."), true);
			return;
		}

		if ("__status".equals(payload.command())) {
			String model = AgenticSessionManager.availableModelName(player);
			ServerPlayNetworking.send(player, new AgentStatusPayload(
					"IDLE",
					"Available model: " + model,
					"Nearby Agentic Server model check complete.",
					"",
					0,
					true));
			return;
		}

		AgenticSessionManager.StartResult result = AgenticSessionManager.start(player, payload.command(), payload.argument());
		if (!result.started()) {
			// Only failures are reported here; a session that starts sends nothing from this
			// method.
			player.method_7353(class_2561.method_43470(result.message()), false);
		}
	}
}
