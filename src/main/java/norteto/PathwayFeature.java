/*
 * Places one abandoned tower per 32x32-chunk cell. method_13151 accepts only the cell's hashed
 * target chunk, rejects origins within 96 blocks of the nearest 512-grid city point, and rejects
 * surface columns that stand 8 or fewer above method_31607. It then clears an 11x11 footprint,
 * builds a 9x9 two-storey shell, and adds exterior bracing, a facade, a roof stack, a path and a
 * stocked chest. Shell block choice hashes offsets relative to base, so every tower shares one
 * pattern, while chest contents hash base's world x and z. Later writes overwrite earlier ones, so
 * call order shapes the result.
 */
package norteto;

import com.mojang.serialization.Codec;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2510;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

/**
 * Generates one abandoned pathway tower on the surface per 32x32 chunk cell,
 * away from the nearest city center.
 */
public final class PathwayFeature extends class_3031<class_3111> {
	/**
	 * Grid pitch for city points: nearestCoreCityCenter rounds x and z each to the nearest
	 * multiple of this value.
	 */
	private static final int CITY_SPACING = 512;
	private static final int CITY_RADIUS = 384;
	private static final int PATHWAY_CENTER_EXCLUSION_RADIUS = 96;
	/**
	 * Cell size in chunks; a 32x32-chunk cell spans 512x512 blocks and has exactly one target
	 * chunk.
	 */
	private static final int PATHWAY_SPACING_CHUNKS = 32;

	public PathwayFeature(Codec<class_3111> configCodec) {
		super(configCodec);
	}

	@Override
	public boolean method_13151(class_5821<class_3111> context) {
		class_5281 world = context.method_33652();
		class_2338 origin = context.method_33655();

		if (!shouldGenerateInChunk(origin)) {
			return false;
		}

		class_2338 city = nearestCoreCityCenter(origin);
		// Rejects origins that method_19771 reports within 96 blocks of the nearest city point,
		// whose y is fixed at 80.
		if (origin.method_19771(city, PATHWAY_CENTER_EXCLUSION_RADIUS)) {
			return false;
		}

		// Surface height of the origin's column; base uses this y in place of origin's.
		int y = world.method_8624(class_2902.class_2903.field_13194, origin.method_10263(), origin.method_10260());
		if (y <= world.method_31607() + 8) {
			return false;
		}

		class_2338 base = new class_2338(origin.method_10263(), y, origin.method_10260());
		// Clearing must come first: the shell writes only walls, floors and chosen interior cells,
		// so skipped interior cells keep the cleared state.
		clearAndFlatten(world, base);
		buildAbandonedTower(world, base);
		return true;
	}

	/**
	 * Maps the origin to its chunk and 32-chunk cell, then hashes the cell indices to pick one
	 * chunk inside it; floorDiv and floorMod keep cells and offsets right for negative
	 * coordinates. Example: chunk (6, 6) lies in cell (0, 0), whose hash is 0x51f15e; (hash >> 4)
	 * mod 32 = 21 and (hash >> 12) mod 32 = 31, so only chunk (21, 31) passes.
	 */
	private boolean shouldGenerateInChunk(class_2338 origin) {
		int chunkX = origin.method_10263() >> 4;
		int chunkZ = origin.method_10260() >> 4;
		int cellX = Math.floorDiv(chunkX, PATHWAY_SPACING_CHUNKS);
		int cellZ = Math.floorDiv(chunkZ, PATHWAY_SPACING_CHUNKS);
		int hash = cellX * 73428767 ^ cellZ * 912931 ^ 0x51f15e;
		int targetChunkX = cellX * PATHWAY_SPACING_CHUNKS + Math.floorMod(hash >> 4, PATHWAY_SPACING_CHUNKS);
		int targetChunkZ = cellZ * PATHWAY_SPACING_CHUNKS + Math.floorMod(hash >> 12, PATHWAY_SPACING_CHUNKS);
		return chunkX == targetChunkX && chunkZ == targetChunkZ;
	}

	/**
	 * Rounds each horizontal coordinate to the nearest multiple of 512: x = 300 gives 0.59, which
	 * rounds to 1, so 512; x = -300 gives -512; x = 255 gives 0.
	 */
	private class_2338 nearestCoreCityCenter(class_2338 pos) {
		int centerX = Math.round(pos.method_10263() / (float) CITY_SPACING) * CITY_SPACING;
		int centerZ = Math.round(pos.method_10260() / (float) CITY_SPACING) * CITY_SPACING;
		return new class_2338(centerX, 80, centerZ);
	}

	/**
	 * Writes field_10416 one layer below base and field_10124 in the 13 layers upward over offsets
	 * -5 to 5. Later stages reach offset 6 and height 14, outside this box, and overwrite whatever
	 * stands there.
	 */
	private void clearAndFlatten(class_5281 world, class_2338 base) {
		for (int x = -5; x <= 5; x++) {
			for (int z = -5; z <= 5; z++) {
				class_2338 floor = base.method_10069(x, -1, z);
				world.method_8652(floor, class_2246.field_10416.method_9564(), 2);

				for (int y = 0; y <= 12; y++) {
					world.method_8652(base.method_10069(x, y, z), class_2246.field_10124.method_9564(), 2);
				}
			}
		}
	}

	/**
	 * The outer ring and layers 0, 6 and 11 take decayedState. Interior cells get field_10343 only
	 * where shouldPlaceCobweb agrees.
	 */
	private void buildAbandonedTower(class_5281 world, class_2338 base) {
		for (int y = 0; y <= 11; y++) {
			for (int x = -4; x <= 4; x++) {
				for (int z = -4; z <= 4; z++) {
					boolean edge = Math.abs(x) == 4 || Math.abs(z) == 4;
					boolean floor = y == 0 || y == 6 || y == 11;
					// Doorway is three wide (x -1 to 1) and three high (y 1 to 3) in the z = -4
					// wall. It is tested first, so the wall and floor rules cannot fill it.
					boolean doorway = z == -4 && Math.abs(x) <= 1 && y >= 1 && y <= 3;

					class_2338 pos = base.method_10069(x, y, z);
					if (doorway) {
						world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
					} else if (edge || floor) {
						world.method_8652(pos, decayedState(x, y, z), 2);
					} else if (shouldPlaceCobweb(x, y, z)) {
						world.method_8652(pos, class_2246.field_10343.method_9564(), 2);
					}
				}
			}
		}

		// Column at (2, 1..6, 2) with a facing value. Reaching y = 6 replaces that cell of the
		// middle floor, leaving a gap between storeys.
		for (int y = 1; y <= 6; y++) {
			world.method_8652(base.method_10069(2, y, 2), class_2246.field_9983.method_9564().method_11657(class_2383.field_11177, class_2350.field_11039), 2);
		}

		// Centre stack at (0, 1..3, 0) with AgenticWindow.PATHWAY_DIRECTOR in the middle; the two
		// field_10343 writes sit beside it on y = 2.
		world.method_8652(base.method_10069(0, 1, 0), class_2246.field_28904.method_9564(), 2);
		world.method_8652(base.method_10069(0, 2, 0), AgenticWindow.PATHWAY_DIRECTOR.method_9564(), 2);
		world.method_8652(base.method_10069(0, 3, 0), class_2246.field_23985.method_9564(), 2);
		world.method_8652(base.method_10069(1, 2, 0), class_2246.field_10343.method_9564(), 2);
		world.method_8652(base.method_10069(-1, 2, 1), class_2246.field_10343.method_9564(), 2);
		// Runs after the shell, so its writes win wherever positions overlap.
		styleExterior(world, base);
		placeSecondStoryChest(world, base);
	}

	/**
	 * Several writes here replace earlier ones at the same position, so statement order defines
	 * the finished exterior.
	 */
	private void styleExterior(class_5281 world, class_2338 base) {
		for (int y = 0; y <= 11; y++) {
			// Braces stand 6 out for y 0 to 3 and 5 out above, i.e. two blocks or one block off
			// the wall.
			int brace = y < 4 ? 6 : 5;
			for (class_2350 direction : class_2350.class_2353.field_11062) {
				int dx = direction.method_10148() * brace;
				int dz = direction.method_10165() * brace;
				// Layers 0, 4 and 8 use field_9990; the rest use field_10625.
				class_2680 wall = y % 4 == 0 ? class_2246.field_9990.method_9564() : class_2246.field_10625.method_9564();
				world.method_8652(base.method_10069(dx, y, dz), wall, 2);

				// On y 2 and 7, fills the two cells beside each brace across its direction. For a
				// direction with x offset 1 and z offset 0, brace (6, 2, 0) gets neighbours (6, 2,
				// -1) and (6, 2, 1).
				if (y == 2 || y == 7) {
					world.method_8652(base.method_10069(dx - direction.method_10165(), y, dz - direction.method_10148()), class_2246.field_10576.method_9564(), 2);
					world.method_8652(base.method_10069(dx + direction.method_10165(), y, dz + direction.method_10148()), class_2246.field_10576.method_9564(), 2);
				}
			}
		}

		// Corner pillars at (±reach, y, ±reach) for y 0 to 9, with reach 6 below y 5 and 5 above.
		for (int y = 0; y <= 9; y++) {
			boolean wide = y < 5;
			int reach = wide ? 6 : 5;
			world.method_8652(base.method_10069(reach, y, reach), decayedState(reach, y, reach), 2);
			world.method_8652(base.method_10069(-reach, y, reach), decayedState(-reach, y, reach), 2);
			world.method_8652(base.method_10069(reach, y, -reach), decayedState(reach, y, -reach), 2);
			world.method_8652(base.method_10069(-reach, y, -reach), decayedState(-reach, y, -reach), 2);

			// On y 0, 3, 6 and 9, marks the middle of the z = -5, x = 5 and x = -5 sides; the z =
			// 5 side gets none.
			if (y % 3 == 0) {
				world.method_8652(base.method_10069(0, y, -5), class_2246.field_10576.method_9564(), 2);
				world.method_8652(base.method_10069(5, y, 0), class_2246.field_10576.method_9564(), 2);
				world.method_8652(base.method_10069(-5, y, 0), class_2246.field_10576.method_9564(), 2);
			}
		}

		// Lintel row at y 4 over the doorway; the next writes replace its ends and middle.
		for (int x = -2; x <= 2; x++) {
			world.method_8652(base.method_10069(x, 4, -5), class_2246.field_9990.method_9564(), 2);
		}

		// Posts at x ±3 flanking the doorway for its full height, y 1 to 3.
		for (int y = 1; y <= 3; y++) {
			world.method_8652(base.method_10069(-3, y, -5), class_2246.field_10416.method_9564(), 2);
			world.method_8652(base.method_10069(3, y, -5), class_2246.field_10416.method_9564(), 2);
		}

		// Replaces the lintel ends with field_10392 states, each given its own facing value, and
		// the middle with field_16541.
		world.method_8652(base.method_10069(-2, 4, -5), class_2246.field_10392.method_9564().method_11657(class_2510.field_11571, class_2350.field_11034), 2);
		world.method_8652(base.method_10069(2, 4, -5), class_2246.field_10392.method_9564().method_11657(class_2510.field_11571, class_2350.field_11039), 2);
		world.method_8652(base.method_10069(0, 4, -5), class_2246.field_16541.method_9564(), 2);

		world.method_8652(base.method_10069(-2, 1, -5), class_2246.field_10392.method_9564().method_11657(class_2510.field_11571, class_2350.field_11035), 2);
		world.method_8652(base.method_10069(2, 1, -5), class_2246.field_10392.method_9564().method_11657(class_2510.field_11571, class_2350.field_11035), 2);

		// Stack at y 12 to 14 above the roof layer (y 11), plus two neighbours on y 12.
		world.method_8652(base.method_10069(0, 12, 0), class_2246.field_23985.method_9564(), 2);
		world.method_8652(base.method_10069(0, 13, 0), class_2246.field_28904.method_9564(), 2);
		world.method_8652(base.method_10069(0, 14, 0), class_2246.field_27171.method_9564(), 2);
		world.method_8652(base.method_10069(1, 12, 0), class_2246.field_10416.method_9564(), 2);
		world.method_8652(base.method_10069(-1, 12, 1), class_2246.field_10065.method_9564(), 2);

		// A step of 8 visits only -4 and 4, so this touches just the four roof corners.
		for (int x = -4; x <= 4; x += 8) {
			for (int z = -4; z <= 4; z += 8) {
				world.method_8652(base.method_10069(x, 11, z), class_2246.field_16541.method_9564(), 2);
			}
		}

		// Five-cell path one layer below base, from z = -5 out to z = -9 in line with the doorway.
		// Its z = -5 cell replaces the cleared floor there.
		for (int z = -9; z <= -5; z++) {
			world.method_8652(base.method_10069(0, -1, z), class_2246.field_9989.method_9564(), 2);
		}
	}

	/**
	 * Places the chest one above the middle floor. It stocks slots 0 to 6 only if the block entity
	 * there is a class_2595. Example: base x 336, z 496 gives seed 699534208. Slot 0 holds 6 + 2 =
	 * 8, slot 3 is filled because the seed mod 4 is 0, and slots 2 and 4 stay empty. Slot 5 holds
	 * 3 + 0 = 3 and slot 6 holds 1 + 0 = 1.
	 */
	private void placeSecondStoryChest(class_5281 world, class_2338 base) {
		class_2338 chestPos = base.method_10069(-2, 7, 2);
		world.method_8652(chestPos, class_2246.field_10034.method_9564().method_11657(class_2383.field_11177, class_2350.field_11035), 2);

		if (world.method_8321(chestPos) instanceof class_2595 chest) {
			int seed = base.method_10263() * 734287 + base.method_10260() * 912931;
			// Slot 0 ranges from 6 to 19, slot 5 from 3 to 11 and slot 6 from 1 to 3; floorMod
			// keeps these counts in range even for negative or wrapped seeds.
			chest.method_5447(0, new class_1799(class_1802.field_8567, 6 + Math.floorMod(seed, 14)));
			chest.method_5447(1, new class_1799(class_1802.field_8267));
			if (Math.floorMod(seed, 3) == 0) {
				chest.method_5447(2, new class_1799(class_1802.field_8577));
			}
			if (Math.floorMod(seed, 4) == 0) {
				chest.method_5447(3, new class_1799(class_1802.field_8570));
			}
			if (Math.floorMod(seed, 5) == 0) {
				chest.method_5447(4, new class_1799(class_1802.field_8370));
			}
			chest.method_5447(5, new class_1799(class_1802.field_8675, 3 + Math.floorMod(seed / 11, 9)));
			chest.method_5447(6, new class_1799(class_1802.field_8229, 1 + Math.floorMod(seed / 17, 3)));
		}
	}

	/**
	 * Picks a value 0 to 8 from a hash of relative offsets: 0, 1 and 2 give field_10065,
	 * field_10416 and field_10445, and the other six give field_10056.
	 */
	private class_2680 decayedState(int x, int y, int z) {
		int seed = x * 734287 + y * 912931 + z * 42341;
		int pick = Math.floorMod(seed, 9);
		if (pick == 0) {
			return class_2246.field_10065.method_9564();
		}
		if (pick == 1) {
			return class_2246.field_10416.method_9564();
		}
		if (pick == 2) {
			return class_2246.field_10445.method_9564();
		}
		return class_2246.field_10056.method_9564();
	}

	/**
	 * Allows only y 1 to 9, then tests a linear hash mod 11. Example: (-1, 1, 1) gives -31 + 17 +
	 * 47 = 33, which is 0 mod 11, so that cell gets field_10343.
	 */
	private boolean shouldPlaceCobweb(int x, int y, int z) {
		if (y <= 0 || y >= 10) {
			return false;
		}

		return Math.floorMod(x * 31 + y * 17 + z * 47, 11) == 0;
	}
}
