/*
 * Client-only renderer that returns the same texture identifier in the agentic-window-ti4vfw7s
 * namespace for every render state.
 */
package norteto;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10078;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_960;

@Environment(EnvType.CLIENT)
public final class SecurityDroneEntityRenderer extends class_960 {
	private static final class_2960 TEXTURE = class_2960.method_60655("agentic-window-ti4vfw7s", "textures/entity/security_drone.png");

	public SecurityDroneEntityRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public class_2960 method_4144(class_10078 state) {
		return TEXTURE;
	}
}
