/*
 * Checks, through status dumps, how each mod entity is drawn and how the boss theme is played. The
 * boss's later forms are reached by calling method_6033 on a live CoreBossEntity taken from the
 * game's nearby list, so the test works against the same world the console is driving. The theme's
 * volume is read at several player distances, followed when the boss moves, and checked to stop
 * after method_5768.
 */
package norteto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The client's share: the entity renderers (J27) and the core boss theme (J28). */
class ClientViewTest {
    private static final String M = "agentic-window-ti4vfw7s:";
    private static final String THEME = M + "core_boss_theme";

    @Test
    void eachModEntityIsDrawnWithItsTextureAndTheCoreItsLaterForms() {
        Console c = new Console();
        // Two separate calls to run share one world. Everything is summoned, then one tick passes
        // before status so that each entity's drawing is listed.
        String status = c.run("join", "summon " + M + "bot 3 64 -3", "summon " + M + "security_drone -4 66 2",
                "summon " + M + "chieftain -6 64 -6", "summon " + M + "core_boss 5 64 5", "tick 1", "status");
        for (String name : new String[] {"bot", "security_drone", "chieftain", "core_boss"}) {
            // Each entity must be drawn with its own texture, followed by 24.
            assertTrue(status.contains("[" + M + "textures/entity/" + name + ".png] 24"), name);
        }
        // Before the boss changes form, nothing is drawn with a block layer.
        assertFalse(status.contains("block["), status);
        CoreBossEntity boss = (CoreBossEntity) c.game.nearby().stream().filter(e -> e instanceof CoreBossEntity).findFirst().orElseThrow();
        // method_6033 is given 70% of method_6063's value. After a tick the boss is drawn with an
        // obsidian block but no ring; at 20% the translucent ring appears.
        boss.method_6033(boss.method_6063() * 0.7F);
        status = c.run("tick 1", "status");
        assertTrue(status.contains("block[minecraft:obsidian]") && !status.contains("core_gravity_ring"), status);
        boss.method_6033(boss.method_6063() * 0.2F);
        status = c.run("tick 1", "status");
        assertTrue(status.contains("entity_translucent[" + M + "textures/entity/core_gravity_ring.png] 48"), status);
    }

    @Test
    void bossThemePlaysWithinFortyBlocksByDistanceFollowsTheBossAndStopsWhenItDies() {
        Console c = new Console();
        // The player stands at x 0.5 and the boss at 10.5, 10 blocks apart.
        String status = c.run("join", "summon " + M + "core_boss 10.5 64 0.5", "tick 2", "status");
        assertTrue(status.contains(THEME + " (field_15251) volume 0.60 pitch 1.00 at 10.5"), status);
        assertTrue(status.contains("repeating, file " + M + "sounds/core_boss_theme.ogg"), status);
        // Moving to -10 puts the player 20.5 blocks away; the volume must be 0.50.
        assertTrue(c.run("tp -10 64 0.5", "tick 1", "status").contains(THEME + " (field_15251) volume 0.50"));
        // At -25 the distance is 35.5 blocks and the volume 0.25.
        assertTrue(c.run("tp -25 64 0.5", "tick 1", "status").contains(THEME + " (field_15251) volume 0.25"));
        // At -35 the distance is 45.5 blocks, beyond 40, so the theme must not play.
        assertFalse(c.run("tp -35 64 0.5", "tick 1", "status").contains(THEME));
        CoreBossEntity boss = (CoreBossEntity) c.game.nearby().stream().filter(e -> e instanceof CoreBossEntity).findFirst().orElseThrow();
        // method_5808 puts the boss at -25.5, half a block from the player, and the sound must
        // follow it there at 0.60.
        boss.method_5808(-25.5, boss.method_23318(), 0.5, 0.0F, 0.0F);
        assertTrue(c.run("tick 2", "status").contains("volume 0.60 pitch 1.00 at -25.5"));
        // After method_5768 is called with the world, the theme must be gone within one tick.
        boss.method_5768(c.game.world());
        assertFalse(c.run("tick 1", "status").contains(THEME));
    }
}
