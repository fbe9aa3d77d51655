/*
 * Carries agent status as four strings, a progress number and a finished flag. ID names the
 * channel, and CODEC fixes the wire layout.
 */
package norteto.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AgentStatusPayload(String phase, String headline, String todo, String code, int progress, boolean finished) implements class_8710 {
	public static final class_8710.class_9154<AgentStatusPayload> ID =
			new class_8710.class_9154(class_2960.method_60655("agentic-window-ti4vfw7s", "agent_status"));

	public static final class_9139<class_9129, AgentStatusPayload> CODEC =
			class_9139.method_58025(
					class_9135.field_48554,
					AgentStatusPayload::phase,
					class_9135.field_48554,
					AgentStatusPayload::headline,
					class_9135.field_48554,
					AgentStatusPayload::todo,
					class_9135.field_48554,
					AgentStatusPayload::code,
					class_9135.field_49675,
					AgentStatusPayload::progress,
					class_9135.field_48547,
					AgentStatusPayload::finished,
					AgentStatusPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		// Returns the shared ID so this payload is routed to the CODEC above.
		return ID;
	}
}
