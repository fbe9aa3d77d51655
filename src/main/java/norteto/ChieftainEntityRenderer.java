/*
 * Client-side renderer that returns one fixed texture and forwards the remaining overrides to the
 * parent class. In method_3885 and method_55831 it casts the incoming state to the type the parent
 * method takes, so a state of any other type throws ClassCastException.
 */
package norteto;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10029;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_905;

@Environment(EnvType.CLIENT)
public final class ChieftainEntityRenderer extends class_905 {
	private static final class_2960 TEXTURE = class_2960.method_60655("agentic-window-ti4vfw7s", "textures/entity/chieftain.png");

	public ChieftainEntityRenderer(class_5617.class_5618 context) {
		super(context);
	}

	public class_2960 method_3972(class_10029 state) {
		return TEXTURE;
	}

	public class_2960 method_3885(class_10042 state) {
		// This state type shares the texture lookup above.
		return this.method_3972((class_10029) state);
	}

	public class_10017 method_55269() {
		return super.method_62449();
	}

	protected float method_55831(class_10017 state) {
		return super.method_55832((class_10042) state);
	}
}
