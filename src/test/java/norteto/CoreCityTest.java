/*
 * Checks the Core City and the Pathway towers through block queries and the printed messages.
 * Cities are placed directly with "place", while a tower appears when the chunk its grid cell
 * chose is first touched. has and count read the transcript that run returns. Other checks cover
 * the first-join spawn move out of a city, advancements granted once each, and the rules for which
 * chunk holds a city centre or a tower.
 */
package norteto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J17-J20: the Core City and the Pathway towers, from the console. */
class CoreCityTest {
    private static final String NS = "agentic-window-ti4vfw7s:";
    private static final String CITY = "place " + NS + "advanced_city ";

    /**
     * Pattern.quote makes split match the text literally. The -1 limit keeps trailing empty
     * strings, so a match at the very end of the output still counts.
     */
    private static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    private static void has(String out, String... texts) {
        for (String text : texts) assertTrue(out.contains(text), "missing <" + text + "> in\n" + out);
    }

    @Test
    void j17PlacedCityShowsTowerStreetChestBooksAndCreatures() {
        // Four separate placements, each queried for its own part: the tower and street near 0 80
        // 0, a chest at 100 80 -8, a wall and lantern at 3 80 35, and a bed at 119 80 14.
        String out = new Console().run("join", CITY + "0 80 0", CITY + "100 80 -8", CITY + "3 80 35", CITY + "119 80 14",
                "block 0 311 0", "block 0 297 0", "block 5 79 0", "block 108 86 -8", "block 4 84 35", "block 8 83 36",
                "block 119 86 14", "block 119 86 15", "block 119 81 15", "status");
        // Slot 16 of the chest at 108 86 -8 holds the binary book that j20 later obtains.
        has(out, "at 0 80 0 (2 entities added)",
                "Block at 0 311 0: " + NS + "advanced_city_floor",
                "Block at 0 297 0: minecraft:crying_obsidian",
                "Block at 5 79 0: minecraft:black_concrete",
                "Block at 108 86 -8: minecraft:chest[facing=north]", "16: 1 minecraft:written_book 'BOT 4 Binary Archive'",
                "Block at 4 84 35: minecraft:polished_blackstone_wall", "Block at 8 83 36: minecraft:lantern",
                "Block at 119 86 14: minecraft:white_bed[facing=south,part=foot]", "Block at 119 86 15: minecraft:white_bed[facing=south,part=head]",
                "Block at 119 81 15: minecraft:air",
                NS + "bot \"City BOT\"");
    }

    @Test
    void j18PathwayTowerAppearsWhenItsChosenChunkIsTouched() {
        // The first block query inside the chosen chunk creates the tower, with its director and a
        // supply chest; the query at 320 66 496, outside it, stays air.
        String out = new Console().run("join", "block 336 64 496", "block 336 66 496", "block 334 71 498", "block 320 66 496");
        has(out, "Block at 336 66 496: " + NS + "pathway_director",
                "Block at 334 71 498: minecraft:chest[facing=south]", "Items:\"0: 8 minecraft:potato, 1: 1 minecraft:leather_helmet",
                "Block at 320 66 496: minecraft:air");
    }

    @Test
    void j19FirstJoinGivesTheRiddleOnceAndMovesACitySpawnOut() {
        // The city biome is filled around the origin before joining, so the spawn moves to 512.5
        // 64 512.5. The second join takes the "again" path and must not repeat the riddle.
        String out = new Console().run("fillbiome -48 -48 47 47 " + NS + "advanced_city", "join", "join", "status", "block 5 79 0");
        has(out, "moves you beyond the wall", "Player joined at 512.50 64.00 512.50", "Player joined again at 512.50 64.00 512.50",
                "Effects: minecraft:resistance 5 (200 ticks), minecraft:slow_falling 2 (300 ticks)",
                "Inventory (selected 0): 0: 1 minecraft:written_book\n", "Block at 5 79 0: minecraft:black_concrete");
        // The riddle's first step must be printed exactly once over both joins.
        assertEquals(1, count(out, "Pathway step 1/4"), out);
    }

    @Test
    void j20DirectorAndCityGrantTheirAdvancementsOnceWithSparksMistAndFogClearing() {
        // The player first waits by the director near 336 66 496. Then, inside a city area with
        // two fog blocks, the fog 2 blocks away must clear while the one 9 blocks away stays.
        String out = new Console().run("join", "tp 336.5 65 494.5", "tick 40",
                "fillbiome 480 480 543 543 " + NS + "advanced_city", "setblock 502 65 500 " + NS + "city_fog",
                "setblock 509 65 500 " + NS + "city_fog", "tp 500.5 64 500.5", "tick 40", "block 502 65 500", "block 509 65 500");
        // count checks that each advancement is granted exactly once.
        assertEquals(1, count(out, "made the advancement [" + NS + "find_pathway]"), out);
        assertEquals(1, count(out, "made the advancement [" + NS + "read_pathway_director]"), out);
        assertEquals(1, count(out, "made the advancement [" + NS + "enter_core_city]"), out);
        has(out, "Particles: minecraft:end_rod x36, minecraft:portal x24", "minecraft:cloud x", "minecraft:white_ash x",
                "Block at 502 65 500: minecraft:air", "Block at 509 65 500: " + NS + "city_fog");
    }

    @Test
    void j20BinaryBookFromACityChestGrantsItsAdvancement() {
        // Breaking the city chest at 108 86 -8, whose slot 16 holds the binary book in j17, with
        // the player beside it, must grant the book's advancement within 60 ticks.
        String out = new Console().run("join", CITY + "100 80 -8", "tp 108.5 86 -6.5", "attack 108 86 -8", "tick 60");
        has(out, "made the advancement [" + NS + "rare_binary_book]");
    }

    @Test
    void cityCentreIsTheGridPointNearestTheChunkStart() {
        // -5 floors to chunk start -16, which rounds to centre 0; chunk start 496 rounds up to centre 512.
        String out = new Console().run("join", CITY + "-5 80 -5", CITY + "507 80 507", "block -1 297 -1", "block 0 297 0", "block 511 297 511");
        // The queries at -1 297 -1 and 511 297 511 each find a tower's crying obsidian.
        has(out, "Block at -1 297 -1: minecraft:crying_obsidian", "Block at 0 297 0: minecraft:air",
                "Block at 511 297 511: minecraft:crying_obsidian");
    }

    @Test
    void pathwayTowerOnlyInEachCellsChosenChunkAndAwayFromCityCentres() {
        // Only the placement at 336 64 496 may succeed; the ones at 0 64 0 and 320 64 496 must
        // each fail.
        String out = new Console().run("join", "place " + NS + "pathway 0 64 0", "place " + NS + "pathway 320 64 496",
                "place " + NS + "pathway 336 64 496", "block -416 66 -400", "block 512 66 1088");
        // Both failures must be reported, while the successful placement prints its own line.
        assertEquals(2, count(out, "error: failed to place feature " + NS + "pathway"), out);
        // Cell (-1,-1) chose chunk (-26,-25); cell (1,2) chose chunk (32,68), 64 blocks from the centre 512 1024.
        has(out, "Placed feature " + NS + "pathway at 336 64 496", "Block at -416 66 -400: " + NS + "pathway_director",
                "Block at 512 66 1088: minecraft:air");
    }

    @Test
    void aSpawnOutsideACityStays() {
        // Nothing here is set to the city biome, so the player joins at the normal spawn and is
        // not moved.
        String plain = new Console().run("join");
        has(plain, "Player joined at 0.50 64.00 0.50");
        assertFalse(plain.contains("beyond the wall"), plain);
    }
}
