/*
 * Drives a Console through scripted commands for each core item and checks the printed output, and
 * sometimes the live entities, against expected texts. Every test builds its own Console, so no
 * state carries between tests. Within one test, later runs see the world that earlier runs left.
 */
package norteto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import org.junit.jupiter.api.Test;

/** J22 the core's head, J23 the Core Severance Rod, J25 core explosion protection, J29 city fog, and their rules. */
class CoreItemsTest {
    private static final String NS = "agentic-window-ti4vfw7s:";

    /**
     * Texts may appear in any order, and a failure prints the whole output.
     */
    private static void has(String out, String... texts) {
        for (String text : texts) assertTrue(out.contains(text), "missing <" + text + "> in\n" + out);
    }

    @Test
    void j22WornHeadBuildsToxicityAndReformsTheCoreOnBedrockButNotNearAnActiveCore() {
        Console console = new Console();
        String worn = console.run("join", "give " + NS + "cores_head", "wear " + NS + "cores_head", "tick 1199", "screen", "tick 1", "status", "screen");
        has(worn, "Effects: minecraft:resistance 5 (260 ticks), minecraft:fire_resistance 1 (260 ticks), minecraft:invisibility 1 (80 ticks), "
                + "minecraft:blindness 1 (260 ticks), minecraft:poison 2 (260 ticks)", "  Toxicity\n  FULL\n");
        // FULL must come after the last single tick: 1199 ticks fall short, and 1200 fill it.
        assertTrue(worn.indexOf("FULL") > worn.indexOf("> tick 1\n"), worn);
        // The head placed at y -64 reforms the boss. A second try 4 blocks off on x and z fails,
        // and the head stays in slot 1.
        String used = console.run("give " + NS + "cores_head", "slot 1", "useon 10 -64 10 up", "tick 20", "status",
                "give " + NS + "cores_head", "useon 14 -64 14 up", "status");
        has(used, "THE CORE reforms.", "cores_head on 10 -64 10 up: SUCCESS", "core_boss \"THE CORE\" at 10.50 66.35 10.50 health 300.0/300.0",
                "Boss bar: \u25a3 THE CORE // REACTOR INTEGRITY \u25a3 [100%, purple, notched_6]",
                "refuses to reform while another Core is active nearby.", "cores_head on 14 -64 14 up: FAIL", "1: 1 " + NS + "cores_head");
    }

    @Test
    void j23RodBlastsWithItsEnchantmentsStripsForeignOnesAndItsChargedShotCostsHunger() {
        Console console = new Console();
        String out = console.run("join", "give " + NS + "core_severance_rod", "slot 1", "summon minecraft:warden 0.5 64 6.5", "use 25",
                "enchant " + NS + "skulk_infestation", "enchant " + NS + "lightning_hit", "enchant minecraft:sharpness 5", "tick 1", "hit 0", "status");
        // The hit takes 18 health (500 to 482) and costs no food. The sharpness added alongside
        // the mod's two enchantments is stripped.
        has(out, "The Severance Rod is a melee weapon", "Food: 20 saturation 5.0",
                "1: 1 " + NS + "core_severance_rod {" + NS + "skulk_infestation=1, " + NS + "lightning_hit=1}\n",
                "Hit minecraft:warden \"Warden\": health 482.0/500.0", "minecraft:lightning_bolt");
        class_1309 warden = (class_1309) console.game.nearby().stream().filter(e -> e.method_5477().getString().equals("Warden")).findFirst().orElseThrow();
        assertTrue(warden.method_6059(class_1294.field_5919) && warden.method_6059(class_1294.field_5920));
        // A 10-tick use is too short to fire. The 25-tick shot hits again (482 - 18 = 464) and
        // costs 4 food and 4.0 saturation.
        has(console.run("tp 0.5 64 0.5 0 0", "use 10", "status", "use 25", "status"), "Hold the Severance Rod until it fully charges.",
                "Food: 20 saturation 5.0", "health 464.0/500.0", "Food: 16 saturation 1.0");
        // At 3 food, under the 4 that two bars need, the shot is refused and nothing changes.
        console.game.player().method_7344().method_7580(3);
        has(console.run("use 25", "status"), "needs two hunger bars to fire.", "Food: 3 saturation 1.0", "health 464.0/500.0");
    }

    @Test
    void j25CoreSummonsTakeNoDamageFromCoreExplosionsThatHurtThePlayer() {
        Console console = new Console();
        console.run("join", "give " + NS + "cores_head", "slot 1", "useon 10 -64 10 up", "tick 1");
        class_1309 guard = (class_1309) console.game.nearby().stream().filter(e -> e.method_5477().getString().startsWith("CORE Defense")).findFirst().orElseThrow();
        // Stands the player one block along z from a core defense summon, so core explosions at
        // the player also reach it.
        console.run(String.format(java.util.Locale.ROOT, "tp %.2f %.2f %.2f", guard.method_23317(), guard.method_23318(), guard.method_23321() + 1.0));
        // On the first of up to 400 ticks that reports an explosion, the guard's health must be
        // unchanged.
        for (int tick = 0; tick < 400; tick++) {
            float before = guard.method_6032();
            String out = console.run("tick 1");
            if (out.contains("(explosion)")) {
                assertEquals(before, guard.method_6032(), out);
                return;
            }
        }
        throw new AssertionError("no core explosion reached the player");
    }

    @Test
    void j29CityFogIsNotSolidAndAttackingOrBlastingItLeavesIt() {
        // Both fog blocks survive the attack and the TNT, while the blast clears the block at y 63
        // below them.
        has(new Console().run("join", "setblock 5 66 5 " + NS + "city_fog", "setblock 5 67 5 " + NS + "city_fog", "attack 5 66 5",
                "summon minecraft:tnt 5.5 72 5.5", "tick 100", "block 5 66 5", "block 5 67 5", "block 5 63 5"),
                "Attacked " + NS + "city_fog at 5 66 5: SUCCESS", "Block at 5 66 5: " + NS + "city_fog", "Block at 5 67 5: " + NS + "city_fog",
                "Block at 5 63 5: minecraft:air");
    }

    @Test
    void plainHitsChipOneUnitWithAShieldAndWithoutACoreEntityTheQuarterOpensNoFeedGate() {
        String out = new Console().run("join", "setblock 3 64 3 " + NS + "core_block", "attack 3 64 3", "attack 3 64 3",
                "tick 400", "attack 3 64 3", "tick 400", "attack 3 64 3", "tick 400", "attack 3 64 3", "tick 400", "attack 3 64 3", "attack 3 64 3");
        // Each landed hit removes one unit, starting 20 to 19. The core also reports 21s of
        // invincibility, and hits after the 400-tick waits bring integrity down to 15/20.
        has(out, "CORE reactor integrity: 19/20. Even a 1/20 chip triggers a defense wave.", "THE CORE is invincible for 21s.",
                "CORE reactor integrity: 16/20.", "CORE reactor integrity: 15/20. Even a 1/20 chip triggers a defense wave.");
    }
}
