/*
 * Checks that the mod's items and entities can be given and summoned without errors, and that its
 * two spawn eggs are listed together in the spawn egg group.
 */
package norteto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ContentTest {
    @Test
    void everyModEntryIsRegisteredAndListedInItsCreativeGroup() {
        Console console = new Console();
        // The creative command prints the item groups; the status then lists the summoned drone
        // and chieftain by name.
        String out = console.run("join", "give agentic-window-ti4vfw7s:agentic_server", "give agentic-window-ti4vfw7s:core_severance_rod",
                "summon agentic-window-ti4vfw7s:security_drone 2 70 2", "summon agentic-window-ti4vfw7s:chieftain 3 64 3", "creative", "status");
        assertTrue(Console.LOADED.contains("Calling entrypoint main: norteto.AgenticWindow.onInitialize()"), Console.LOADED);
        assertFalse(out.contains("error:"), out);
        assertTrue(out.contains("Group minecraft:spawn_eggs: agentic-window-ti4vfw7s:core_boss_spawn_egg, agentic-window-ti4vfw7s:bot_spawn_egg"), out);
        assertTrue(out.contains("agentic-window-ti4vfw7s:chieftain \"") && out.contains("agentic-window-ti4vfw7s:security_drone \""), out);
    }
}
