/*
 * Defines a block with no shape: method_9530, method_9549 and method_9571 all return the empty
 * shape from class_259.method_1073, and method_9579 returns true for every state. CODEC builds
 * instances from block settings through method_54094, and method_53969 hands that codec back.
 */
package norteto;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public final class CityFogBlock extends class_2248 {
	public static final MapCodec<CityFogBlock> CODEC = method_54094(CityFogBlock::new);

	public CityFogBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() {
		return CODEC;
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1073();
	}

	@Override
	public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1073();
	}

	@Override
	public class_265 method_9571(class_2680 state) {
		return class_259.method_1073();
	}

	@Override
	public boolean method_9579(class_2680 state) {
		return true;
	}
}
