/*
 * Replaces the splash text of class_442 with a fixed Core City line. Both constructor overloads
 * are hooked, so the same text shows whichever one builds the screen.
 */
package norteto.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_442;
import net.minecraft.class_8020;
import net.minecraft.class_8519;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin {
	@Shadow
	private class_8519 field_2586;

	/**
	 * Runs at TAIL so it overwrites whatever splash the constructor already chose.
	 */
	@Inject(method = "<init>(Z)V", at = @At("TAIL"))
	private void agentic$setCoreCitySplash(boolean doBackgroundFade, CallbackInfo ci) {
		this.agentic$useCoreCitySplash();
	}

	@Inject(method = "<init>(ZLnet/minecraft/client/gui/LogoDrawer;)V", at = @At("TAIL"))
	private void agentic$setCoreCitySplash(boolean doBackgroundFade, class_8020 logoDrawer, CallbackInfo ci) {
		this.agentic$useCoreCitySplash();
	}

	private void agentic$useCoreCitySplash() {
		this.field_2586 = new class_8519("Now with the Core City Pathway mod!");
	}
}
