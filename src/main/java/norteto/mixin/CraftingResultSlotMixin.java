/*
 * Blocks taking a crafted result that AgenticUnlocks still locks for a server player. It shows the
 * lock message instead.
 */
package norteto.mixin;

import norteto.AgenticUnlocks;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public abstract class CraftingResultSlotMixin {
	@Shadow
	public abstract class_1799 method_7677();

	@Inject(method = "canTakeItems", at = @At("HEAD"), cancellable = true)
	private void agentic$lockRecipesUntilCore(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
		// Client-side players pass through, so only the server decides whether the take is
		// refused.
		if (!(player instanceof class_3222 serverPlayer)) {
			return;
		}

		// Other class_1735 slots are ignored, so only class_1734 result slots are checked.
		if (!((Object) this instanceof class_1734)) {
			return;
		}

		class_1799 stack = this.method_7677();
		if (AgenticUnlocks.isLockedCraftResult(stack, serverPlayer)) {
			// The true flag sends the text as an overlay message rather than a chat line.
			serverPlayer.method_7353(class_2561.method_43470(AgenticUnlocks.lockedMessage(stack)), true);
			cir.setReturnValue(false);
		}
	}
}
