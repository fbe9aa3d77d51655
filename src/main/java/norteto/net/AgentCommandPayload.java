package norteto.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Carries an agent command name and its argument as two strings.
 */
public record AgentCommandPayload(String command, String argument) implements class_8710 {
	public static final class_8710.class_9154<AgentCommandPayload> ID =
			new class_8710.class_9154(class_2960.method_60655("agentic-window-ti4vfw7s", "agent_command"));

	/**
	 * Writes command then argument with the same string codec, and reads them back in that order
	 * into the constructor.
	 */
	public static final class_9139<class_9129, AgentCommandPayload> CODEC =
			class_9139.method_56435(
					class_9135.field_48554,
					AgentCommandPayload::command,
					class_9135.field_48554,
					AgentCommandPayload::argument,
					AgentCommandPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		// Returning the shared ID lets the networking layer pick this type's codec.
		return ID;
	}
}
