/*
 * Stops class_1309 entities from taking damage when CoreBossManager decides the source is a core
 * explosion that should spare them.
 */
package norteto.mixin;

import norteto.CoreBossManager;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class CoreExplosionProtectionMixin {
	@Inject(method = "damage", at = @At("HEAD"), cancellable = true)
	private void norteto$protectCoreSummonsFromCoreExplosions(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		class_1309 entity = (class_1309)(Object)this;
		if (CoreBossManager.shouldProtectFromCoreExplosion(entity, source)) {
			// Setting false at the head cancels the rest of damage, so no health is lost.
			cir.setReturnValue(false);
		}
	}
}
