/*
 * Plays the full tower battle from the console and checks its messages, rewards and aftermath,
 * then uses a won world to test the crafting lock and the city's creatures. Each test makes its
 * own Console, and a win comes from winTheTowerBattle. That helper alternates between hitting the
 * core, found fresh in the game's nearby list, and dodging at random spots while the core's shield
 * stays up.
 */
package norteto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.stream.IntStream;

import net.minecraft.class_1294;
import net.minecraft.class_7260;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** J21 the tower battle won from the console, J24 the crafting lock, J26 the city creatures; each test on its own console. */
class CoreBattleTest {
    private static final String NS = "agentic-window-ti4vfw7s:";

    /**
     * Names the missing text in the failure message, which a plain contains check would not.
     */
    private static void has(String out, String... texts) {
        for (String text : texts) assertTrue(out.contains(text), "missing <" + text + "> in\n" + out);
    }

    // Climbs the tower, then hits the core with the rod whenever its shield is open and dodges around it while its TNT
    // scatters the fragments it eats; the core's head worn keeps the player alive. Returns what the battle printed.
    private static String winTheTowerBattle(Console won) {
        StringBuilder out = new StringBuilder();
        // Sixteen placements, at x and z of -32, -16, 0 and 16, cover the 64 by 64 area around the
        // origin before anyone joins.
        for (int x = -32; x < 32; x += 16) for (int z = -32; z < 32; z += 16) won.run("place " + NS + "advanced_city " + x + " 80 " + z);
        // The player wears the head and holds the rod in slot 1. Starting at y 298 puts the player
        // on top of the tower, where 200 ticks pass.
        out.append(won.run("join", "give " + NS + "core_severance_rod", "give " + NS + "cores_head", "wear " + NS + "cores_head",
                "slot 1", "tp 0.5 298 0.5", "tick 200"));
        // A fixed seed, so the dodge positions, and with them the battle, repeat on every run.
        Random random = new Random(7);
        // Ticks grow only while dodging, and the 40000 cap bounds the whole battle.
        for (int ticks = 0; ticks < 40000 && !out.toString().contains("THE CORE is defeated"); ) {
            // Each round begins back at 0.5 81 20.5 for the hit.
            won.run("tp 0.5 81 20.5");
            CoreBossEntity core = (CoreBossEntity) won.game.nearby().stream().filter(e -> e instanceof CoreBossEntity).findFirst().orElseThrow();
            // hit takes an index into the nearby list, so the index is looked up each round.
            out.append(won.run("hit " + won.game.nearby().indexOf(core)));
            for (; core.getShieldTicks() > 0 && ticks < 40000; ticks += 50) {
                // The dodge point lies at a random angle around the origin, 8 to 28 blocks out, at
                // y 81.
                double angle = random.nextDouble() * 2 * Math.PI, radius = 8 + random.nextDouble() * 20;
                // Locale.ROOT keeps a dot as the decimal separator in the teleport coordinates.
                String step = won.run(String.format(Locale.ROOT, "tp %.1f 81 %.1f", radius * Math.cos(angle), radius * Math.sin(angle)), "tick 50");
                // Only steps with chat or advancement lines are kept, so the returned text holds
                // the battle's messages without every dodge.
                if (step.contains("[chat]") || step.contains("[advancement]")) out.append(step);
            }
        }
        return out.toString();
    }

    @Test
    void j21TowerBattleRunsThroughItsFeedGatesToVictoryAndTheCityDecays() {
        Console won = new Console();
        String battle = winTheTowerBattle(won);
        // Each integrity drop seals the shield until the core has eaten more fragments: 15/20
        // needs 1200, 10/20 needs 7200 and 5/20 needs 8400.
        has(battle, "Pathway step 4/4: THE CORE tears free.", "detonates the tower crown, and becomes vulnerable.",
                "integrity: 15/20. Shield sealed until it eats 1200", "integrity: 10/20. Shield sealed until it eats 7200",
                "integrity: 5/20. Shield sealed until it eats 8400", "THE CORE has eaten 1200 explosion fragments. Its shield opens again.",
                "THE CORE has eaten 7200 explosion fragments", "THE CORE has eaten 8400 explosion fragments",
                "advancement [" + NS + "face_weak_warden]", "advancement [" + NS + "defeat_the_core]", "Agentic recipes unlocked",
                "THE CORE is defeated. It dropped The Core's Head");
        // Inventory slots 0 to 35 must hold a stack whose field_49631 value reads Book of Agentic
        // Crafting Recipes.
        assertTrue(IntStream.range(0, 36).mapToObj(won.game.player().method_31548()::method_5438).anyMatch(stack ->
                stack.method_58694(class_9334.field_49631) != null && stack.method_58694(class_9334.field_49631).getString().equals("Book of Agentic Crafting Recipes")));
        // One weakened warden in the battle, glowing and set on the player.
        List<class_7260> wardens = won.game.world().getEntities().stream().filter(e -> e instanceof class_7260 && e.method_5805()).map(e -> (class_7260) e).toList();
        assertTrue(wardens.size() == 1 && wardens.get(0).method_6059(class_1294.field_5912) && wardens.get(0).method_5968() == won.game.player(), wardens.toString());
        // 120 ticks after the win, the city floor has turned dead and the crown block at 0 297 0
        // is gone.
        has(won.run("tick 120", "block 5 79 5", "block 0 297 0"), "Block at 5 79 5: " + NS + "dead_city_floor", "Block at 0 297 0: minecraft:air");
    }

    @Test
    void j24LockedResultsCannotBeTakenUntilTheCoreUnlock() {
        // With no win yet, the antenna must be refused, the agent window must craft, and stone
        // must have no recipe at all. The final status shows what the crafts left in the
        // inventory.
        String before = new Console().run("join", "give minecraft:iron_ingot 8", "give minecraft:copper_ingot 2", "give minecraft:glass 2",
                "give minecraft:redstone", "craft " + NS + "antenna", "craft " + NS + "agent_window", "craft minecraft:stone", "status");
        has(before, "[actionbar] Defeat THE CORE in the Advanced City before crafting antenna.",
                "The crafting result 1 " + NS + "antenna cannot be taken", "Crafted 1 " + NS + "agent_window",
                "error: no recipe for minecraft:stone", "1: 1 minecraft:iron_ingot, 2: 2 minecraft:copper_ingot");
        // A separate world first wins the battle; after that the same antenna recipe must craft.
        Console won = new Console();
        winTheTowerBattle(won);
        has(won.run("give minecraft:iron_ingot", "give minecraft:copper_ingot 2", "craft " + NS + "antenna"), "Crafted 1 " + NS + "antenna");
    }

    @Test
    void j26BotsChaseTheUndisguisedInTheDestroyedCityThenPowerDownAndKeepIt() {
        Console won = new Console();
        winTheTowerBattle(won);
        // 120 ticks on the tower roof, where the win puts the player: the destroyed city stays active.
        won.run("tick 120", "give minecraft:leather_helmet", "wear minecraft:leather_helmet", "tp 0.5 81 20.5", "summon " + NS + "bot 6.5 81 24.5");
        // Several bots may be nearby, so the new one is chosen as the entity whose method_5649
        // value at its summon point is under 0.01.
        BotEntity bot = (BotEntity) won.game.nearby().stream().filter(e -> e instanceof BotEntity && e.method_5649(6.5, 81, 24.5) < 0.01).findFirst().orElseThrow();
        // Within 40 ticks the bot targets the player wearing the leather helmet.
        has(won.run("tick 40", "status"), "bot \"City BOT\" at 6.50 81.00 24.50 health 20.0/20.0 target Player");
        // 600 blocks away and 80 ticks later, the bot must be deactivated, have no target and
        // carry its new name.
        won.run("tp 600 81 600", "tick 80");
        assertTrue(bot.isDeactivatedBot() && bot.method_5968() == null, bot.toString());
        assertEquals("Deactivated BOT", bot.method_5477().getString());
        // After the win, no drone or chieftain may remain anywhere in the world.
        assertTrue(won.game.world().getEntities().stream().noneMatch(e -> e instanceof SecurityDroneEntity || e instanceof ChieftainEntity));
        // After the reload, the bot is a new instance that must still be deactivated.
        won.run("tp 6.5 81 20.5", "reload");
        assertTrue(won.game.nearby().stream().anyMatch(e -> e instanceof BotEntity reloaded && reloaded != bot && reloaded.isDeactivatedBot()));
        // The newline right after the health figure means the status lists no target.
        has(won.run("tick 40", "status"), "bot \"Deactivated BOT\" at 6.50 81.00 24.50 health 20.0/20.0\n");
    }

    @Test
    void j26DroneAndChieftainFireAtThePlayer() {
        // The drone is 8 blocks from the player and the chieftain 40.
        String out = new Console().run("join", "summon " + NS + "security_drone 0.5 66 8.5", "summon " + NS + "chieftain 0.5 75 40.5", "tick 100", "status");
        has(out, "[hurt] Player took 5.0 (fireball)", "minecraft:fireball \"Fireball\"", "\"Security Drone\"", "target Player",
                "chieftain \"City Chieftain\"");
        // Each volley is armed once, fires all its shots and ends in its cooldown: at the player, and around a core hit first.
        has(out, "minecraft:entity.ghast.warn x1, minecraft:entity.ghast.shoot x10");
        // With a core present and a hit made first, the chieftain must still arm its volley just
        // once.
        has(new Console().run("join", "summon " + NS + "core_boss 5 64 5", "summon " + NS + "chieftain 5 72 20", "hit 0", "tick 100"),
                "minecraft:entity.ghast.warn x1,");
    }
}
