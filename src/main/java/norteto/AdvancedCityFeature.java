/*
 * Flattens terrain and builds a grid-planned city around centres placed every 512 blocks, working
 * on one 16×16 chunk per call. method_13151 finds the nearest centre and visits each column within
 * CITY_RADIUS of it. For each such column it calls flattenColumn and then buildStreetLevel, and
 * then hands the column to exactly one of the tower, well or building builders according to its
 * offset and its position in the 32-block grid. Two later passes place debris cubes and the street
 * lamps queued during the column loop, so no later column can overwrite them. The layout, loot and
 * spawn choices come only from block coordinates, so adjacent chunks produce matching pieces
 * without sharing any state.
 */
package norteto;

import com.mojang.serialization.Codec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2510;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3730;
import net.minecraft.class_5281;
import net.minecraft.class_5821;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Holds only static constants, so a single instance can serve every chunk.
 */
public final class AdvancedCityFeature extends class_3031<class_3111> {
    private static final int CITY_SPACING = 512;
    private static final int CITY_RADIUS = 384;
    private static final int TOWER_RADIUS = 28;
    private static final int FLAT_Y = 80;
    private static final String REAL_BOT_BINARY_TEXT = """
            Day 98I and the other B.O.T.s have fashioned a one-of-a-kind Artificial Super Intelligence (ASI). Its core purpose was simple: an ASI that could power a full city. Currently it's going spectacular; it, at the highest tower we could create, managed to power a full city with relative ease.
            Day 163
            We decided to put the ASI, which I and the other B.O.T.s named The C.O.R.E. (Centralized Omnipresent Resource Engine), into our full city after extensive testing. Currently, C.O.R.E. is showing signs of extensive stress, which at times makes it question its existence, which we respond to with artificial anesthesia, which clears its newest context and forcefully powers it off for an undetermined period of time. At times, the C.O.R.E. gets significantly aggressive. It tries to break out with its beams, which was originally used as emergency power. Or trying to use its huge amount of mass against us. Its large mass pulls items and sometimes B.O.T.S. through its gravitation field to try and break out. It does do its core purpose, which is generating energy out of almost nothing. But if it continues to make progress in breaking out, we will have to resort to permanently locking it down.
            Day 173
            We've had enough; the C.O.R.E has broken out and mauled one of the citizens in the city. We managed to give it artificial anesthesia, but that didnt clear its memory at all. We did manage to sedate it long enough to put it back at the top of the tower and then lock it out from anything. We have obsidian covering the insides of the tower, but we doubt that will stop an ASI.
            """;

    /**
     * The codec is passed straight to the superclass.
     */
    public AdvancedCityFeature(Codec<class_3111> configCodec) {
        super(configCodec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 world = context.method_33652();
        class_2338 origin = context.method_33655();
        // Shifting right and then left by 4 rounds down to a multiple of 16, including for
        // negative coordinates: origin x -1 gives chunkStartX -16, and 37 gives 32.
        int chunkStartX = origin.method_10263() >> 4 << 4;
        int chunkStartZ = origin.method_10260() >> 4 << 4;
        // Rounds the chunk start to the nearest multiple of 512. For example, 784/512 = 1.53
        // rounds to 2, giving 1024, and -256/512 = -0.5 rounds to 0, because Math.round rounds
        // halves upward. Every column of a chunk uses the same centre because the rounding uses
        // chunkStartX, not x.
        int centerX = Math.round(chunkStartX / (float) CITY_SPACING) * CITY_SPACING;
        int centerZ = Math.round(chunkStartZ / (float) CITY_SPACING) * CITY_SPACING;
        // Becomes true only if at least one column passes the radius check; the return value
        // reports this.
        boolean generated = false;
        // Street lamp positions are collected here and placed only after all columns are built.
        List<class_2338> lamps = new ArrayList<>();

        for (int x = chunkStartX; x < chunkStartX + 16; x++) {
            for (int z = chunkStartZ; z < chunkStartZ + 16; z++) {
                int dx = x - centerX;
                int dz = z - centerZ;
                // Offsets from the rounded chunk start stay within about 256 per axis, so the
                // squared sum stays far below int overflow.
                int distSq = dx * dx + dz * dz;
                if (distSq > CITY_RADIUS * CITY_RADIUS) {
                    continue;
                }

                int surfaceY = flattenColumn(world, x, z);
                generated = true;
                buildStreetLevel(world, new class_2338(x, surfaceY, z), dx, dz, x, z, distSq, lamps);

                // The tower test comes first, so its 57×57 footprint overrides everything else.
                // The well test must come before the building test because well cells (local x and
                // z above 9) overlap building plots (local 10 to 27).
                if (Math.abs(dx) <= TOWER_RADIUS && Math.abs(dz) <= TOWER_RADIUS) {
                    buildTowerSlice(world, x, z, surfaceY, dx, dz);
                } else if (isWellCell(x, z)) {
                    buildWellSlice(world, x, z, surfaceY);
                } else if (isBuildingColumn(x, z)) {
                    buildBuildingColumn(world, x, z, surfaceY);
                }
            }
        }

        // After the loop, so no later column's tower slice erases part of a cube. Runs for every
        // column whatever was built; the debris method does its own distance check.
        for (int x = chunkStartX; x < chunkStartX + 16; x++) {
            for (int z = chunkStartZ; z < chunkStartZ + 16; z++) {
                // Passes the offsets from the city centre, because the debris ring is measured
                // around the tower.
                buildOrbitingTopDebris(world, x, z, x - centerX, z - centerZ);
            }
        }

        // After the loop, so no later column's clearing erases a lamp's arm and lantern.
        for (class_2338 lamp : lamps) {
            placeStreetLamp(world, lamp, lamp.method_10263(), lamp.method_10260());
        }
        // False means no column in this chunk was within the radius, so nothing was placed.
        return generated;
    }

    private int flattenColumn(class_5281 world, int x, int z) {
        // The heightmap height is floored at two above method_31607, which is also where the
        // filling loop starts. The clearing loop then runs from FLAT_Y up to the higher of
        // naturalTop+8 and FLAT_Y+8, so a column whose heightmap reads 120 is cleared from 80 to
        // 128.
        int naturalTop = Math.max(world.method_31607() + 2, world.method_8624(class_2902.class_2903.field_13194, x, z));
        int bottom = world.method_31607();
        // Only positions whose state reports method_26215 are filled, from the bottom up to
        // FLAT_Y-2. Existing non-air blocks below the flat level stay as they are.
        for (int y = bottom; y < FLAT_Y - 1; y++) {
            class_2338 pos = new class_2338(x, y, z);
            if (world.method_8320(pos).method_26215()) {
                world.method_8652(pos, class_2246.field_10340.method_9564(), 2);
            }
        }
        for (int y = FLAT_Y; y <= Math.max(naturalTop + 8, FLAT_Y + 8); y++) {
            world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 2);
        }
        // Lays the base floor one block below FLAT_Y; buildStreetLevel may replace it with road
        // paving on the same block.
        world.method_8652(new class_2338(x, FLAT_Y - 1, z), AgenticWindow.ADVANCED_CITY_FLOOR.method_9564(), 2);
        // Always returns the constant FLAT_Y, so every column in the city shares one street
        // height.
        return FLAT_Y;
    }

    private void buildStreetLevel(class_5281 world, class_2338 pos, int dx, int dz, int x, int z, int distSq, List<class_2338> lamps) {
        // Roads are 7 blocks wide (local 0 to 6) and repeat every 32 blocks on both axes, leaving
        // 25-block lots between them.
        boolean road = Math.floorMod(x, 32) < 7 || Math.floorMod(z, 32) < 7;
        class_2680 floor = road ? class_2246.field_10458.method_9564() : AgenticWindow.ADVANCED_CITY_FLOOR.method_9564();
        world.method_8652(pos.method_10074(), floor, 2);
        // A marker block goes on the road centre line (local 3), but only where x+z is divisible
        // by 5, which gives a dashed line. For example, x=3 and z=12 qualifies because 15 mod 5 =
        // 0.
        if (road && (Math.floorMod(x, 32) == 3 || Math.floorMod(z, 32) == 3) && Math.floorMod(x + z, 5) == 0) {
            world.method_8652(pos.method_10074(), class_2246.field_10174.method_9564(), 2);
        }
        // Clears five blocks above street level so the street stays walkable after flattening.
        for (int y = 0; y < 5; y++) {
            world.method_8652(pos.method_10086(y), class_2246.field_10124.method_9564(), 2);
        }

        // Outer city wall ring with a gap for the entrance on the south side
        int outer = CITY_RADIUS * CITY_RADIUS;
        // The ring test compares squared distances, so the band covers distances from 377 to 384.
        // The opening removes 19 columns (|dx| below 10) where dz exceeds 371.
        int inner = (CITY_RADIUS - 7) * (CITY_RADIUS - 7);
        boolean opening = Math.abs(dx) < 10 && dz > CITY_RADIUS - 13;
        if (distSq <= outer && distSq >= inner && !opening) {
            for (int y = 0; y < 18; y++) {
                // Every fifth layer of the 18-high ring uses the city floor block, giving bands at
                // heights 0, 5, 10 and 15.
                world.method_8652(pos.method_10086(y), y % 5 == 0 ? AgenticWindow.ADVANCED_CITY_FLOOR.method_9564() : class_2246.field_28892.method_9564(), 2);
            }
        }

        // A coordinate hash, reduced with floorMod so it is never negative even after int
        // overflow, picks about one road column in 977 for a bot. The choice is repeatable for the
        // same coordinates.
        if (road && (Math.floorMod(x * 734287 + z * 912931, 977) == 0)) {
            // The factory call may return null, so the spawn is skipped in that case.
            BotEntity bot = AgenticWindow.BOT.method_5883(world.method_8410(), class_3730.field_16474);
            if (bot != null) {
                // The yaw comes from (x+z) mod 360 so that bots face different directions.
                bot.method_5808(x + 0.5, pos.method_10264() + 1.0, z + 0.5, Math.floorMod(x + z, 360), 0.0F);
                world.method_30771(bot);
            }
        }

        // The tower overrides the street, so no lamp stands in its footprint.
        if (road && isStreetLampAnchor(x, z) && (Math.abs(dx) > TOWER_RADIUS || Math.abs(dz) > TOWER_RADIUS)) {
            // Only the street position is stored; placeStreetLamp later derives the arm direction
            // from its coordinates.
            lamps.add(pos);
        }

        // Local 8 is one block in from both roads, so this sits near the corner of each block's
        // lot.
        if (!road && Math.floorMod(x, 32) == 8 && Math.floorMod(z, 32) == 8) {
            world.method_8652(pos.method_10086(1), class_2246.field_10455.method_9564(), 2);
            world.method_8652(pos.method_10086(2), class_2246.field_16541.method_9564(), 2);
        }

        // Places a three-block stack at the middle of each lot (local 16, 16), but only inside
        // radius 348 of the centre.
        if (!road && Math.floorMod(x, 32) == 16 && Math.floorMod(z, 32) == 16 && distSq < 348 * 348) {
            world.method_8652(pos.method_10086(1), class_2246.field_22423.method_9564(), 2);
            world.method_8652(pos.method_10086(2), class_2246.field_22110.method_9564(), 2);
            world.method_8652(pos.method_10086(3), class_2246.field_27171.method_9564(), 2);
        }
    }

    private boolean isWellCell(int x, int z) {
        // x/32 truncates toward zero, so columns -31 to 31 share cell index 0. A cell qualifies
        // when the sum of its indices is a multiple of 17, for example the lot at cell (0,0) or at
        // (8,9). Within that cell only the part beyond local 9 counts.
        return Math.floorMod(x / 32 + z / 32, 17) == 0 && Math.floorMod(x, 32) > 9 && Math.floorMod(z, 32) > 9;
    }

    private boolean isStreetLampAnchor(int x, int z) {
        int lx = Math.floorMod(x, 32);
        int lz = Math.floorMod(z, 32);
        // Anchors sit one block off the road edges at local 3 or 28, or at the intersection point
        // (3,3). The caller also requires the column to be road.
        boolean nearNorthSouthRoad = lx == 8 && (lz == 3 || lz == 28);
        boolean nearEastWestRoad = lz == 8 && (lx == 3 || lx == 28);
        boolean intersectionBeacon = lx == 3 && lz == 3;
        // The per-lot filter drops lots whose weighted index is 1 mod 3. Lot (1,1) gives 19+23 =
        // 42, which is 0 mod 3, so it keeps its lamps; lot (1,0) gives 19, which is 1 mod 3, so it
        // has none.
        return (nearNorthSouthRoad || nearEastWestRoad || intersectionBeacon) && Math.floorMod((x / 32) * 19 + (z / 32) * 23, 3) != 1;
    }

    private void placeStreetLamp(class_5281 world, class_2338 street, int x, int z) {
        int lx = Math.floorMod(x, 32);
        int lz = Math.floorMod(z, 32);
        class_2350 armDirection;
        // The branch order decides the arm side. Anchors with local x of 4 or less take the first
        // direction, those with local x of 27 or more take the second, and the rest are told apart
        // by local z. The intersection anchor at (3,3) therefore uses the first branch.
        if (lx <= 4) {
            armDirection = class_2350.field_11034;
        } else if (lx >= 27) {
            armDirection = class_2350.field_11039;
        } else if (lz <= 4) {
            armDirection = class_2350.field_11035;
        } else {
            armDirection = class_2350.field_11043;
        }

        // The base replaces the street-level block itself, and blocks 1 to 4 above it form the
        // post.
        world.method_8652(street.method_10086(0), class_2246.field_23874.method_9564(), 2);
        for (int y = 1; y <= 4; y++) {
            world.method_8652(street.method_10086(y), class_2246.field_28903.method_9564(), 2);
        }
        // The arm sits beside the post's top block, and another block is hung directly under it.
        // The cap stack at heights 5 and 6 completes the lamp.
        class_2338 arm = street.method_10086(4).method_10093(armDirection);
        world.method_8652(arm, class_2246.field_23865.method_9564(), 2);
        world.method_8652(arm.method_10074(), class_2246.field_16541.method_9564(), 2);
        world.method_8652(street.method_10086(5), class_2246.field_10174.method_9564(), 2);
        world.method_8652(street.method_10086(6), class_2246.field_27171.method_9564(), 2);
    }

    private void buildWellSlice(class_5281 world, int x, int z, int y) {
        // Offsets are measured from local (20,20), the centre of the well within its cell.
        int lx = Math.floorMod(x, 32) - 20;
        int lz = Math.floorMod(z, 32) - 20;
        // Columns beyond radius 6 (squared distance over 36) get nothing. Because the caller's
        // else-if chain has already skipped the building branch, those parts of a well cell stay
        // open ground.
        if (lx * lx + lz * lz > 36) {
            return;
        }
        class_2338 pos = new class_2338(x, y, z);
        world.method_8652(pos.method_10074(), class_2246.field_10056.method_9564(), 2);
        // Squared distances from 20 to 36 form the rim, and anything below 20 is the inner block.
        // Offset (4,2) gives 20 and lands on the rim, while (3,3) gives 18 and lands inside.
        if (lx * lx + lz * lz >= 20) {
            world.method_8652(pos, class_2246.field_10093.method_9564(), 2);
        } else {
            world.method_8652(pos, class_2246.field_10382.method_9564(), 2);
        }
    }

    private boolean isBuildingColumn(int x, int z) {
        int lx = Math.floorMod(x, 32);
        int lz = Math.floorMod(z, 32);
        // An 18×18 plot at local 10 to 27 leaves a three-block strip (7 to 9) and a four-block
        // strip (28 to 31) between the plot and the roads.
        return lx >= 10 && lx <= 27 && lz >= 10 && lz <= 27;
    }

    private void buildBuildingColumn(class_5281 world, int x, int z, int y) {
        // The lot hash is made non-negative before the modulo operations below. Height is 16, 24,
        // 32, 40 or 48: lot (2,3) gives 62+51 = 113, 113 mod 5 = 3, so the height is 40.
        int cell = Math.abs((x / 32) * 31 + (z / 32) * 17);
        int height = 16 + (cell % 5) * 8;
        int lx = Math.floorMod(x, 32);
        int lz = Math.floorMod(z, 32);
        // The shell is the outer ring of the plot, local 10 or 27 on either axis.
        boolean shell = lx == 10 || lx == 27 || lz == 10 || lz == 27;

        for (int yy = 0; yy <= height; yy++) {
            class_2338 pos = new class_2338(x, y + yy, z);
            // Floors are at the base, the roof and every fifth level. A height of 16 therefore has
            // floors at 0, 5, 10, 15 and 16.
            boolean floor = yy == 0 || yy == height || yy % 5 == 0;
            // The branch order sets priority: stair openings cut through floors, floors override
            // walls, walls override stair steps, and every other interior block is cleared.
            if (isBuildingStairOpening(lx, lz, yy, height)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
            } else if (floor) {
                world.method_8652(pos, (yy % 10 == 0 ? class_2246.field_10107 : class_2246.field_10172).method_9564(), 2);
                // A sparse pattern picks some interior floor blocks, but never the base or the
                // roof, wherever lx+lz+yy is a multiple of 11.
                if (yy > 0 && yy < height && Math.floorMod(lx + lz + yy, 11) == 0) {
                    world.method_8652(pos, class_2246.field_10174.method_9564(), 2);
                }
            } else if (shell) {
                world.method_8652(pos, yy % 9 == 0 ? class_2246.field_10174.method_9564() : (yy % 5 == 0 ? class_2246.field_10248.method_9564() : (yy % 4 == 0 ? class_2246.field_10271.method_9564() : class_2246.field_10038.method_9564())), 2);
            } else if (isBuildingStairStep(lx, lz, yy)) {
                world.method_8652(pos, class_2246.field_28893.method_9564().method_11657(class_2510.field_11571, class_2350.field_11034), 2);
            } else {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
            }

            // Furniture goes on the level just above each floor (yy mod 5 = 1). The seed cell+yy
            // gives each story its own variation.
            if (yy > 0 && yy % 5 == 1) {
                placeStoryFurniture(world, x, z, y + yy, lx, lz, cell + yy);
            }
        }

        // Each roll uses a different modulus on the lot hash: bots at lots divisible by 17, drones
        // at 31, and chieftains at 97. Chieftains also need a building of at least 40 blocks and
        // are placed 7 blocks above its roof.
        if (lx == 18 && lz == 18 && Math.floorMod(cell, 17) == 0) {
            BotEntity bot = AgenticWindow.BOT.method_5883(world.method_8410(), class_3730.field_16474);
            if (bot != null) {
                bot.method_5808(x + 0.5, y + 2.0, z + 0.5, 0.0F, 0.0F);
                world.method_30771(bot);
            }
        }

        if (lx == 22 && lz == 22 && Math.floorMod(cell, 31) == 0) {
            spawnSecurityDrone(world, x, y + 4, z, cell);
        }

        if (lx == 15 && lz == 15 && height >= 40 && Math.floorMod(cell, 97) == 0) {
            spawnChieftain(world, x, y + height + 7, z, cell);
        }
    }

    private boolean isBuildingStairOpening(int lx, int lz, int yy, int height) {
        if (yy <= 0 || yy >= height || yy % 5 != 0) {
            return false;
        }
        // The two-block hole at lx 16 and 17 sits directly above and beyond the top step of the
        // flight below, so the stairs lead up through the floor. Base and roof are never cut.
        return lz == 22 && (lx == 16 || lx == 17);
    }

    private boolean isBuildingStairStep(int lx, int lz, int yy) {
        int step = Math.floorMod(yy, 5);
        // Steps 1 to 4 of each story climb from lx 13 to lx 16 along lz 22. For example, yy=8 is
        // step 3, which places a stair at lx 15.
        return lz == 22 && step >= 1 && step <= 4 && lx == 12 + step;
    }

    private void placeStoryFurniture(class_5281 world, int x, int z, int y, int lx, int lz, int seed) {
        class_2338 pos = new class_2338(x, y, z);
        // The layout is fixed per story, and several pieces are mirrored between the (12,12) and
        // (25,25) corners. Some pieces appear only for even seeds or seeds divisible by 3, so
        // stories in the same building differ.
        if ((lx == 12 && lz == 12) || (lx == 25 && lz == 25)) {
            world.method_8652(pos, class_2246.field_10181.method_9564().method_11657(class_2383.field_11177, class_2350.field_11035), 2);
        } else if ((lx == 13 && lz == 12) || (lx == 24 && lz == 25)) {
            world.method_8652(pos, class_2246.field_9980.method_9564(), 2);
        } else if ((lx == 14 && lz == 12) || (lx == 23 && lz == 25)) {
            world.method_8652(pos, class_2246.field_16334.method_9564().method_11657(class_2383.field_11177, class_2350.field_11035), 2);
        } else if ((lx == 18 && lz == 18) || (lx == 21 && lz == 20 && Math.floorMod(seed, 2) == 0)) {
            world.method_8652(pos, class_2246.field_10174.method_9564(), 2);
        } else if ((lx >= 17 && lx <= 19 && lz == 17) || (lx == 18 && lz == 19)) {
            world.method_8652(pos, class_2246.field_10433.method_9564(), 2);
        } else if ((lx == 17 && lz == 18) || (lx == 19 && lz == 18)) {
            world.method_8652(pos, class_2246.field_10290.method_9564(), 2);
        } else if ((lx == 14 && lz == 20) || (lx == 15 && lz == 20) || (lx == 16 && lz == 20)) {
            world.method_8652(pos, class_2246.field_10038.method_9564(), 2);
        } else if ((lx == 14 && lz == 21) || (lx == 16 && lz == 21)) {
            world.method_8652(pos, class_2246.field_28893.method_9564().method_11657(class_2510.field_11571, class_2350.field_11043), 2);
        } else if (lx == 15 && lz == 21) {
            world.method_8652(pos, class_2246.field_10137.method_9564(), 2);
        } else if ((lx == 24 && lz == 20) || (lx == 24 && lz == 21) || (lx == 24 && lz == 22)) {
            world.method_8652(pos, class_2246.field_10504.method_9564(), 2);
        } else if (lx == 23 && lz == 21) {
            world.method_8652(pos, class_2246.field_16330.method_9564().method_11657(class_2383.field_11177, class_2350.field_11039), 2);
        } else if ((lx == 12 && lz == 18) || (lx == 25 && lz == 18)) {
            world.method_8652(pos, class_2246.field_10495.method_9564(), 2);
        } else if ((lx == 12 && lz == 24) || (lx == 24 && lz == 12 && Math.floorMod(seed, 2) == 0)) {
            world.method_8652(pos, class_2246.field_10034.method_9564().method_11657(class_2383.field_11177, class_2350.field_11043), 2);
            fillCityChest(world, pos, seed);
            if (Math.floorMod(seed, 37) == 0) {
                spawnSecurityDrone(world, x, y + 2, z, seed);
            }
        } else if (((lx == 15 && lz == 14) || (lx == 20 && lz == 14) || (lx == 23 && lz == 14 && Math.floorMod(seed, 3) == 0))) {
            world.method_8652(pos, class_2246.field_10120.method_9564()
                    .method_11657(class_2244.field_11177, class_2350.field_11035)
                    .method_11657(class_2244.field_9967, class_2742.field_12557), 2);
        } else if ((lx == 15 && lz == 15) || (lx == 20 && lz == 15) || (lx == 23 && lz == 15 && Math.floorMod(seed, 3) == 0)) {
            world.method_8652(pos, class_2246.field_10120.method_9564()
                    .method_11657(class_2244.field_11177, class_2350.field_11035)
                    .method_11657(class_2244.field_9967, class_2742.field_12560), 2);
        }
    }

    private void spawnSecurityDrone(class_5281 world, int x, int y, int z, int seed) {
        // The factory may return null, in which case nothing is spawned. The yaw is the seed mod
        // 360.
        SecurityDroneEntity drone = AgenticWindow.SECURITY_DRONE.method_5883(world.method_8410(), class_3730.field_16474);
        if (drone != null) {
            drone.method_5808(x + 0.5, y + 0.5, z + 0.5, Math.floorMod(seed, 360), 0.0F);
            world.method_30771(drone);
        }
    }

    private void spawnChieftain(class_5281 world, int x, int y, int z, int seed) {
        ChieftainEntity chieftain = AgenticWindow.CHIEFTAIN.method_5883(world.method_8410(), class_3730.field_16474);
        if (chieftain != null) {
            chieftain.method_5808(x + 0.5, y + 0.5, z + 0.5, Math.floorMod(seed * 11, 360), 0.0F);
            // method_6033 is applied with 70 before the entity is added to the world.
            chieftain.method_6033(70.0F);
            world.method_30771(chieftain);
        }
    }

    private void fillCityChest(class_5281 world, class_2338 pos, int seed) {
        // Returns without filling if the position holds no chest block entity of the expected
        // type.
        if (!(world.method_8321(pos) instanceof class_2595 chest)) {
            return;
        }
        // Slots 0 to 6 get fixed items, with counts varied by the seed divided by different
        // primes, so the counts change independently. Slot 3 is filled only when the seed is a
        // multiple of 20.
        chest.method_5447(0, new class_1799(class_1802.field_8477, 2 + Math.floorMod(seed, 5)));
        chest.method_5447(1, new class_1799(class_1802.field_22021, 1 + Math.floorMod(seed / 7, 3)));
        chest.method_5447(2, new class_1799(class_1802.field_8463, 1 + Math.floorMod(seed / 11, 3)));
        if (Math.floorMod(seed, 20) == 0) {
            chest.method_5447(3, new class_1799(class_1802.field_8367, 1));
        }
        chest.method_5447(4, new class_1799(class_1802.field_27022, 12 + Math.floorMod(seed / 13, 25)));
        chest.method_5447(5, new class_1799(class_1802.field_8620, 8 + Math.floorMod(seed / 17, 17)));
        chest.method_5447(6, new class_1799(class_1802.field_8725, 10 + Math.floorMod(seed / 19, 23)));

        class_1799[] bonus = {
                new class_1799(class_1802.field_8687, 2 + Math.floorMod(seed / 23, 8)),
                new class_1799(class_1802.field_8281, 4 + Math.floorMod(seed / 29, 9)),
                new class_1799(class_1802.field_8287, 3 + Math.floorMod(seed / 31, 9)),
                new class_1799(class_1802.field_8601, 6 + Math.floorMod(seed / 37, 17)),
                new class_1799(class_1802.field_8176, 2 + Math.floorMod(seed / 41, 5)),
                new class_1799(class_1802.field_8759, 8 + Math.floorMod(seed / 43, 20))
        };
        // Two to four bonus stacks go into slots 9 to 26, and a repeated slot overwrites the
        // earlier stack. For seed 40 the count is 2: i=0 gives slot 9+13 = 22 with bonus item 4,
        // and i=1 gives slot 9+17 = 26 with item 5.
        int bonusCount = 2 + Math.floorMod(seed / 47, 3);
        for (int i = 0; i < bonusCount; i++) {
            int slot = 9 + Math.floorMod(seed / (i + 3) + i * 7, 18);
            chest.method_5447(slot, bonus[Math.floorMod(seed + i * 13, bonus.length)].method_7972());
        }

        // The multiply may overflow and wrap, but floorMod keeps the test repeatable. About one
        // seed in 200 gets the book, in slot 7 to 16, where it can replace a bonus stack.
        if (Math.floorMod(seed * 1103515245 + 12345, 200) == 0) {
            chest.method_5447(7 + Math.floorMod(seed, 10), createBotBinaryBook(seed));
        }
    }

    private class_1799 createBotBinaryBook(int seed) {
        // The book is numbered 1 to 35 from the seed divided by 31. The number appears in both the
        // title and the author string.
        int botNumber = 1 + Math.floorMod(seed / 31, 35);
        class_1799 book = new class_1799(class_1802.field_8360);
        String title = "BOT " + botNumber + " Binary Archive";
        book.method_57379(class_9334.field_49631, class_2561.method_43470(title));
        // Pages are rebuilt from the text every time a book is created.
        book.method_57379(class_9334.field_49606, new class_9302(
                class_9262.method_57137(title),
                "BOT " + botNumber,
                0,
                binaryArchivePages(),
                true
        ));
        return book;
    }

    private List<class_9262<class_2561>> binaryArchivePages() {
        String binary = toBinaryText(REAL_BOT_BINARY_TEXT.strip());
        List<class_9262<class_2561>> pages = new ArrayList<>();
        int maxPageLength = 232;
        // Each byte takes nine characters and each line holds four bytes, so a line is 36
        // characters. From pageStart 0 the last newline at or before 232 is at 215, so the page
        // ends at 216 with six lines. At most 100 pages are kept, and any text beyond that is
        // dropped.
        for (int pageStart = 0; pageStart < binary.length() && pages.size() < 100; ) {
            int pageEnd = Math.min(binary.length(), pageStart + maxPageLength);
            // Prefer breaking the page at a line end when one is close enough
            int newline = binary.lastIndexOf('\n', pageEnd);
            // If no newline lies more than 64 characters into the page, the page is cut at exactly
            // 232 characters. With 36-character lines this happens only at the very end of the
            // text.
            if (newline > pageStart + 64) {
                pageEnd = newline + 1;
            }
            pages.add(class_9262.method_57137(class_2561.method_43470(
                    binary.substring(pageStart, pageEnd).stripTrailing()
            )));
            pageStart = pageEnd;
        }
        return pages;
    }

    // Writes each UTF-8 byte as eight bits, four bytes per line
    private String toBinaryText(String text) {
        // The capacity is an estimate, since each UTF-8 byte produces nine characters.
        StringBuilder builder = new StringBuilder(text.length() * 10);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // The mask makes negative byte values in 0 to 255 before shifting. Bits are written
            // most significant first, so 65 becomes 01000001.
            int value = bytes[i] & 0xFF;
            for (int bit = 7; bit >= 0; bit--) {
                builder.append(((value >>> bit) & 1) == 1 ? '1' : '0');
            }
            if (i % 4 == 3) {
                builder.append('\n');
            } else {
                builder.append(' ');
            }
        }
        // Removes the separator left after the last byte.
        return builder.toString().stripTrailing();
    }

    private void buildTowerSlice(class_5281 world, int x, int z, int groundY, int dx, int dz) {
        // The tower runs from street level to 8 below method_31600; the top 14 blocks form a room
        // with a floor and a ceiling.
        int top = world.method_31600() - 8;
        int radius = TOWER_RADIUS;

        boolean anyTowerColumn = false;
        boolean wall = false;
        boolean interior = false;
        // A five-wide doorway on the positive dz face is left open in the first five blocks above
        // ground.
        boolean opening = dz == radius && Math.abs(dx) <= 2;

        for (int y = groundY; y <= top; y++) {
            class_2338 pos = new class_2338(x, y, z);
            // Rotate the offset with height so the tower twists as it rises
            double twist = (y - groundY) * 0.055;
            int rdx = (int) Math.round(dx * Math.cos(twist) - dz * Math.sin(twist));
            int rdz = (int) Math.round(dx * Math.sin(twist) + dz * Math.cos(twist));
            // Chebyshev distance of the rotated offset gives a square cross-section. Corners that
            // rotate past TOWER_RADIUS are neither wall nor interior.
            int shell = Math.max(Math.abs(rdx), Math.abs(rdz));
            wall = shell >= radius - 1 && shell <= radius;
            interior = shell < radius - 1;
            anyTowerColumn |= wall || interior;

            boolean room = y >= top - 14;
            // The room floor is cut where the stair path ends, so the spiral leads into the room.
            // The opening uses step-1 and a 5×5 tolerance around that path point.
            if (y == top - 14 && isTowerTopOpening(dx, dz, y - groundY)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
            } else if (y == groundY || y == top - 14 || y == top) {
                world.method_8652(pos, AgenticWindow.ADVANCED_CITY_FLOOR.method_9564(), 2);
            } else if (wall && (!opening || y >= groundY + 5)) {
                world.method_8652(pos, y % 8 == 0 ? class_2246.field_22423.method_9564() : class_2246.field_28896.method_9564(), 2);
            } else if (!room && getTowerStairState(dx, dz, y - groundY) != null) {
                world.method_8652(pos, getTowerStairState(dx, dz, y - groundY), 2);
            } else if (room && y < top) {
                if (wall) {
                    world.method_8652(pos, y % 5 == 0 ? class_2246.field_22423.method_9564() : class_2246.field_23874.method_9564(), 2);
                } else if ((Math.abs(dx) == radius - 16 && Math.abs(dz) == radius - 16 && y == top - 10)
                        || (Math.abs(dx) == 4 && Math.abs(dz) == 4 && y == top - 13)) {
                    world.method_8652(pos, class_2246.field_10174.method_9564(), 2);
                } else {
                    world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
                }
            } else if (interior) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
            }
        }

        // Runs after the loop so that the 3×3 centre of the room floor is always set, but only in
        // columns the tower shell actually covered.
        if (anyTowerColumn && Math.abs(dx) <= 1 && Math.abs(dz) <= 1) {
            world.method_8652(new class_2338(x, top - 14, z), class_2246.field_22423.method_9564(), 2);
        }
    }

    private boolean isTowerTopOpening(int dx, int dz, int step) {
        int radius = TOWER_RADIUS - 20;
        // The path is the perimeter of a square with half-width 8, giving four 16-step sides and
        // 64 positions. At step 20, i=20 falls on the second side, so px=8 and pz=-4.
        int path = radius * 8;
        int i = Math.floorMod(step - 1, path);
        int px;
        int pz;
        if (i < radius * 2) {
            px = -radius + i;
            pz = -radius;
        } else if (i < radius * 4) {
            px = radius;
            pz = -radius + (i - radius * 2);
        } else if (i < radius * 6) {
            px = radius - (i - radius * 4);
            pz = radius;
        } else {
            px = -radius;
            pz = radius - (i - radius * 6);
        }
        return Math.abs(dx - px) <= 2 && Math.abs(dz - pz) <= 2;
    }

    private class_2680 getTowerStairState(int dx, int dz, int step) {
        int radius = TOWER_RADIUS - 20;
        int path = radius * 8;
        // Each block of height moves one position along the path, so the staircase makes a full
        // loop every 64 blocks. Each side gets its own facing so the stairs face the direction of
        // climb.
        int i = Math.floorMod(step, path);
        int px;
        int pz;
        class_2350 facing;
        if (i < radius * 2) {
            px = -radius + i;
            pz = -radius;
            facing = class_2350.field_11034;
        } else if (i < radius * 4) {
            px = radius;
            pz = -radius + (i - radius * 2);
            facing = class_2350.field_11035;
        } else if (i < radius * 6) {
            px = radius - (i - radius * 4);
            pz = radius;
            facing = class_2350.field_11039;
        } else {
            px = -radius;
            pz = radius - (i - radius * 6);
            facing = class_2350.field_11043;
        }
        return dx == px && dz == pz ? class_2246.field_28893.method_9564().method_11657(class_2510.field_11571, facing) : null;
    }

    private void buildOrbitingTopDebris(class_5281 world, int x, int z, int dx, int dz) {
        int distSq = dx * dx + dz * dz;
        // Skipping local 15 in the chunk keeps each 2×2×2 cube inside the current chunk. Only
        // columns 23 to 48 blocks from the centre take part.
        if (Math.floorMod(x, 16) >= 15 || Math.floorMod(z, 16) >= 15 || distSq < 23 * 23 || distSq > 48 * 48) {
            return;
        }
        // The int hash may overflow, but floorMod keeps the choice repeatable. About 6 in 97 ring
        // columns get a cube, placed 3 to 18 below method_31600 and made of one of two blocks
        // depending on the hash's parity.
        int seed = x * 734287 + z * 912931;
        if (Math.floorMod(seed, 97) < 6) {
            int top = world.method_31600() - 18 + Math.floorMod(seed / 17, 16);
            class_2680 state = Math.floorMod(seed, 2) == 0 ? class_2246.field_22423.method_9564() : class_2246.field_23873.method_9564();
            for (int ox = 0; ox < 2; ox++) {
                for (int oy = 0; oy < 2; oy++) {
                    for (int oz = 0; oz < 2; oz++) {
                        world.method_8652(new class_2338(x + ox, top + oy, z + oz), state, 2);
                    }
                }
            }
        }
    }
}
