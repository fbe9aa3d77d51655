/*
 * Joins a world, then checks two things: the load log for the overworld region registered at
 * weight 1, and the output for its biome added at temperature 0.29 to 0.43 and depth 0.
 */
package norteto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TerraBlenderTest {
    @Test
    void advancedCityRegionAddsItsBiomeAtItsPointWhenTheWorldIsCreated() {
        String out = new Console().run("join");
        assertTrue(Console.LOADED.contains("Registered region agentic-window-ti4vfw7s:advanced_city_region (OVERWORLD, weight 1)"), Console.LOADED);
        assertTrue(out.contains("adds agentic-window-ti4vfw7s:advanced_city at class_4762[temperature=class_6546[min=0.29, max=0.43]"), out);
        assertTrue(out.contains("depth=class_6546[min=0.0, max=0.0]"), out);
    }
}
