/*
 * Draws a toxicity bar on the HUD after the normal HUD pass, but only while the player wears a
 * CoreHeadItem in slot field_6169. The fill comes from CoreHeadItem.getToxicityProgress, and a
 * full bar turns red and gets a FULL label.
 */
package norteto.mixin;

import norteto.CoreHeadItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class CoreToxicityHudMixin {
	@Inject(method = "render", at = @At("TAIL"))
	private void agenticWindow$renderCoreToxicity(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		class_310 client = class_310.method_1551();
		// No player means no equipment to read, and the field_1842 option suppresses the overlay.
		if (client.field_1724 == null || client.field_1690.field_1842) {
			return;
		}

		class_1799 helmet = client.field_1724.method_6118(class_1304.field_6169);
		if (!(helmet.method_7909() instanceof CoreHeadItem)) {
			return;
		}

		float progress = CoreHeadItem.getToxicityProgress(helmet);
		int width = 104;
		int height = 10;
		// Centres the 104-pixel bar horizontally; on a 480-wide screen x is (480 - 104) / 2 = 188,
		// and the bar sits 64 pixels above the bottom edge.
		int x = (context.method_51421() - width) / 2;
		int y = context.method_51443() - 64;
		// The fill spans the inner 102 pixels. For example, progress 0.5 gives round(102 * 0.5) =
		// 51 pixels.
		int fillWidth = Math.round((width - 2) * progress);
		int fillColor = progress >= 1.0F ? 0xFFFF2A54 : 0xFF54E070;

		// Layers are drawn back to front: a translucent panel that also covers the label row, the
		// label, a dark track, the fill inset by one pixel, then top and bottom edge lines.
		context.method_25294(x - 2, y - 12, x + width + 2, y + height + 3, 0x99000000);
		context.method_51433(client.field_1772, "Toxicity", x, y - 10, 0xFFB8FFB8, true);
		context.method_25294(x, y, x + width, y + height, 0xFF152116);
		context.method_25294(x + 1, y + 1, x + 1 + fillWidth, y + height - 1, fillColor);
		context.method_25294(x, y, x + width, y + 1, 0xFF7BFF88);
		context.method_25294(x, y + height - 1, x + width, y + height, 0xFF284D2E);

		if (progress >= 1.0F) {
			context.method_51433(client.field_1772, "FULL", x + width - 26, y - 10, 0xFFFF758C, true);
		}
	}
}
