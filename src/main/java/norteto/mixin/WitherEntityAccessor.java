/*
 * Exposes the bossBar field of class_1528 instances, read by casting the entity to this interface.
 */
package norteto.mixin;

import net.minecraft.class_1528;
import net.minecraft.class_3213;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1528.class)
public interface WitherEntityAccessor {
	@Accessor("bossBar")
	class_3213 getAgenticBossBar();
}
