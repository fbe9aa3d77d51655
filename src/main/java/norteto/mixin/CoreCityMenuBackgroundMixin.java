/*
 * Replaces the menu panorama with a fixed core city image. The injection runs before the target's
 * own renderPanoramaBackground code. It acts only when the screen is a class_442 and otherwise
 * leaves that code to run unchanged.
 */
package norteto.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public abstract class CoreCityMenuBackgroundMixin {
	/**
	 * The namespace matches the one used by the payload IDs, so the texture is looked up in this
	 * mod's resources.
	 */
	private static final class_2960 AGENTIC_CORE_CITY_MENU_BACKGROUND = class_2960.method_60655(
			"agentic-window-ti4vfw7s",
			"textures/gui/core_city_menu_background.png"
	);

	@Shadow
	public int field_22789;

	@Shadow
	public int field_22790;

	@Inject(method = "renderPanoramaBackground", at = @At("HEAD"), cancellable = true)
	private void agentic$renderCoreCityMenuBackground(class_332 context, float deltaTicks, CallbackInfo ci) {
		// Every screen subclass shares this method, so other screens return here and keep their
		// usual background.
		if (!((Object) this instanceof class_442)) {
			return;
		}

		// Covers a rectangle from the top-left corner at the screen's shadowed width and height,
		// mapping the full 1024 by 512 texture region onto it.
		context.method_25302(
				class_1921::method_62277,
				AGENTIC_CORE_CITY_MENU_BACKGROUND,
				0,
				0,
				0.0F,
				0.0F,
				this.field_22789,
				this.field_22790,
				1024,
				512,
				1024,
				512
		);
		// Cancelling skips the panorama drawing that would otherwise paint over this image.
		ci.cancel();
	}
}
