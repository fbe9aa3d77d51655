/*
 * Runs the agent tablet from the console, the way a player would. server and prompt build the line
 * lists for installing and linking a server and for sending one prompt. play joins these into a
 * single run on a fresh Console and fails on any "error:" or "Exception" text. after and between
 * cut the printed transcript so that each assertion sees only what certain console lines printed.
 * Each test starts from its own new world, so no installed upgrade, linked tablet or running
 * session carries over between tests.
 */
package norteto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** J5 to J16 through the start: the server, its menu, the tablet and its screen, and the agent commands. */
class AgenticSystemTest {
    /**
     * Prefix of every mod id used below; item and block names are built by appending to it.
     */
    private static final String NS = "agentic-window-ti4vfw7s:";
    /**
     * Menu clicks at fixed screen positions. Each click installs one item of that kind until its
     * cap is reached, as j6 shows with the counts it checks after every click.
     */
    private static final String DATA = "click 150 146", EXPANSION = "click 250 146";

    /** Joins, places the server at 3 64 3, installs with the menu's buttons, and links the tablet (held in slot 4). */
    private static List<String> server(int data, int expansions) {
        // The four gives fill slots 1 to 4, which is why the tablet is in slot 4. Slot 5 gets no
        // item, so the use on the placed lower half at 3 64 3 opens the server menu instead of
        // using a held item.
        List<String> lines = new ArrayList<>(List.of("join", "give " + NS + "agentic_server", "give " + NS + "data_upgrade 4",
                "give " + NS + "server_expansion 7", "give " + NS + "agent_window", "slot 1", "useon 3 63 3 up", "slot 5", "useon 3 64 3"));
        // Clicks past a cap install nothing, and the extra items stay in the inventory, as j6
        // checks.
        lines.addAll(Collections.nCopies(data, DATA));
        lines.addAll(Collections.nCopies(expansions, EXPANSION));
        // Closes the menu before using the tablet on the server; the use on the block is what
        // links them.
        lines.addAll(List.of("close", "slot 4", "useon 3 64 3"));
        return lines;
    }

    /** Opens the tablet, types the prompt and presses Enter, closes it, and lets the session reach its result. */
    private static List<String> prompt(String text, int ticks) {
        // The click at 100 58 focuses the prompt field, which j8 also clicks before typing. With
        // 171 ticks, j10's timeline (still PLANNING at 59, CODING at 61, DONE by 170) shows the
        // session has finished. A tick count of 0 is enough for refusals, which print at once.
        return List.of("use", "click 100 58", "type " + text, "key 257", "close", "tick " + ticks);
    }

    /**
     * Each part is either one console line or a List returned by server or prompt. Any other type
     * fails the String cast.
     */
    private static String play(Object... parts) {
        List<String> lines = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof List<?> list) list.forEach(line -> lines.add((String) line));
            else lines.add((String) part);
        }
        // A new Console, and so a new Game, for every call; tests that need several runs on one
        // world use a Console directly.
        String out = new Console().run(lines.toArray(String[]::new));
        // The whole transcript is the failure message, so a failing test shows everything the run
        // printed.
        assertFalse(out.contains("error:") || out.contains("Exception"), out);
        return out;
    }

    private static String after(String out, String line) {
        // lastIndexOf picks the final echo of a command that repeats, such as "status". If the
        // line was never echoed, substring(-1) throws.
        return out.substring(out.lastIndexOf("> " + line + "\n"));
    }

    /** What the lines from the first "> from" up to the next "> to" printed. */
    private static String between(String out, String from, String to) {
        // The end is searched from start onward, so an earlier echo of "to" is skipped. If "to"
        // never follows, the -1 makes substring throw.
        int start = out.indexOf("> " + from + "\n");
        return out.substring(start, out.indexOf("> " + to + "\n", start));
    }

    @Test
    void j5ServerPlacesAsTwoHalvesNeedsRoomAboveAndBreaksWhole() {
        // Stone at 3 65 3 blocks the upper half, so the first placement fails. Clearing it lets
        // the second succeed. Attacking only the upper half must remove the lower half as well.
        String out = play("join", "give " + NS + "agentic_server", "slot 1", "setblock 3 65 3 minecraft:stone", "useon 3 63 3 up",
                "setblock 3 65 3 minecraft:air", "useon 3 63 3 up", "block 3 64 3", "block 3 65 3", "attack 3 65 3", "block 3 64 3");
        assertTrue(out.contains("agentic_server on 3 63 3 up: FAIL"), out);
        assertTrue(out.contains("Block at 3 64 3: " + NS + "agentic_server[half=lower] with block entity data {DataUpgrades:0,Expansions:0}"), out);
        assertTrue(out.contains("Block at 3 65 3: " + NS + "agentic_server[half=upper]\n"), out);
        // Only the last "block 3 64 3", after the attack, is checked for air.
        assertTrue(after(out, "block 3 64 3").contains("Block at 3 64 3: minecraft:air"), out);
    }

    @Test
    void j6MenuInstallsUpToTheCapsTheModelFollowsAndCountsSurviveReload() {
        // Five data upgrades and eight expansions are given, one more of each than the caps. A
        // "screen" after each step records the model: 0 data gives Offline, 1 gives Nexus, 2 gives
        // Nexus Pro. Three more data clicks (one over the cap of 4) and 2 expansions give Nexus
        // Pro Lv.3. Six more expansions (one over the cap of 7) give Maqar Lv.8.
        String out = play("join", "give " + NS + "agentic_server", "give " + NS + "data_upgrade 5", "give " + NS + "server_expansion 8", "slot 1",
                "useon 3 63 3 up", "useon 3 64 3", "screen", DATA, "screen", DATA, "screen", DATA, DATA, DATA, EXPANSION, EXPANSION, "screen",
                EXPANSION, EXPANSION, EXPANSION, EXPANSION, EXPANSION, EXPANSION, "screen", "close", "status", "reload", "block 3 64 3");
        assertTrue(out.contains("Screen: Agentic Server"), out);
        for (String status : new String[] {"Model available: Offline. Add 1 Data Upgrade to unlock Nexus.", "Model available: Nexus | Health Lv.1",
                "Model available: Nexus Pro | Health Lv.1", "Model available: Nexus Pro | Health Lv.3", "Model available: Maqar | Health Lv.8"}) {
            assertTrue(out.contains(status), status + "\n" + out);
        }
        assertTrue(out.contains("Data Upgrades: 4/4") && out.contains("Server Expansions: 7/7"), out);
        // The inventory still holds one data upgrade and, in slot 3, one expansion: the clicks
        // that came after the caps.
        assertTrue(out.contains("1 " + NS + "data_upgrade, 3: 1 " + NS + "server_expansion"), out);
        // The last block query comes after the reload, so the installed counts must survive the
        // block entity's save and load.
        assertTrue(after(out, "reload").contains("with block entity data {DataUpgrades:4,Expansions:7}"), out);
    }

    @Test
    void j7TabletLinksRunsFromAfarWithStoredCapacityAndShattersWithItsServer() {
        // The tablet is linked, then the player moves 2000 blocks away and breaks the server from
        // there. The scan prompt still runs, and the shatter is only checked over the whole
        // transcript, after the player returns and 40 ticks pass.
        String out = play(server(4, 3), "tp 2000 64 2000", "attack 3 64 3", prompt("maqar scan", 171), "tp 0.5 64 0.5", "tick 40", "status");
        assertTrue(out.contains("[chat] §bAgent Window connected to this Agentic Server."), out);
        // The server's chunk is out of view: the tablet's stored capacity answers, so the broken server still runs Maqar.
        assertTrue(out.contains("[chat] Maqar: Scan complete"), out);
        assertTrue(out.contains("[chat] §cYour Agent Window shatters as its connected Agentic Server is destroyed."), out);
        // The final status must no longer list the tablet in the inventory.
        assertFalse(after(out, "status").contains(NS + "agent_window"), out);
    }

    @Test
    void j8TabletScreenShowsTheModelTheCommandListAndTheStatusPanel() {
        // Scrolling by -1 moves the command list from page 1/35 to 2/35. Typing "find" filters the
        // list. After the filter, the click at 100 76 starts the find-block task, as the
        // agentic_find_block code line in the panel shows.
        String out = play(server(4, 7), "use", "screen", "click 100 58", "screen", "scroll 100 100 -1", "screen", "type find", "screen",
                "click 100 76", "tick 110", "screen", "tick 70", "scroll 200 230 1", "screen", "click 350 23");
        assertTrue(out.contains("AI TABLET // available model: Maqar (Data 4/4, Expansions 7/7)"), out);
        assertTrue(out.contains("scroll 1/35") && out.contains("scroll 2/35"), out);
        String filtered = after(out, "type find");
        // The check stops at the next "> click", so it sees only the screen printed right after
        // the filter.
        assertTrue(filtered.contains("Find block") && !filtered.substring(0, filtered.indexOf("> click")).contains("Heal me"), out);
        String panel = after(out, "tick 110");
        // After 110 ticks the session is still coding, at 45%.
        assertTrue(panel.contains("Phase: CODING  Progress: 45%") && panel.contains("// agentic_find_block.mcfunction"), out);
        assertTrue(out.contains("[chat] Maqar: I searched this chunk, but minecraft:diamond_ore was not here."), out);
        // The scroll at 200 230 lands on the status panel; there it changes the code scroll rather
        // than the command list.
        assertTrue(after(out, "scroll 200 230 1").contains("code scroll: -1") && after(out, "scroll 200 230 1").contains("Phase: DONE"), out);
        // The click at 350 23 must leave no screen open.
        assertTrue(after(out, "click 350 23").contains("Screen: none"), out);
    }

    @Test
    void j9RefusalsWithoutServerOfflineAndPerTierAndWithoutTheTablet() {
        // Two refusals: the first with no server at all, the second with a placed but unlinked
        // server. split(...).length - 1 counts how often the phrase occurs.
        String offline = play("join", "give " + NS + "agent_window", "slot 1", prompt("maqar scan", 0), "give " + NS + "agentic_server", "slot 2",
                "useon 3 63 3 up", "slot 1", prompt("maqar scan", 0));
        assertEquals(2, offline.split("The AI tablet cannot start yet").length - 1, offline);
        // The prompts meet the refusals checked below in order. Nexus (1 data) refuses heal me and
        // find diamond_ore. Nexus Pro at level 1 (2 data) refuses heal me and attack. With data 4
        // and 3 expansions, summon warden is refused for lacking all 7 expansions. The last prompt
        // is typed, then slot 0 is selected before Enter, so the tablet is not held.
        String out = play(server(1, 0), prompt("heal me", 0), prompt("find diamond_ore", 0), "slot 5", "useon 3 64 3", DATA, "close", "slot 4",
                prompt("heal me", 0), prompt("attack", 0), "slot 5", "useon 3 64 3", DATA, DATA, EXPANSION, EXPANSION, EXPANSION, "close",
                "slot 4", prompt("maqar summon warden", 0), "use", "click 100 58", "type maqar scan", "slot 0", "key 257");
        for (String refusal : new String[] {"Nexus can only scan, find, and mine basic entry blocks.", "Nexus server health only supports basic mining",
                "Nexus Pro has the combat toolbelt, but the rest of the command suite is Maqar-only.", "A level 1 server can barely run Nexus Pro.",
                "Boss-grade summon commands require a maxed server with all 7 Server Expansions.",
                "[actionbar] The agent window fizzles: hold the Agent Window to issue commands."}) {
            assertTrue(out.contains(refusal), refusal + "\n" + out);
        }
    }

    @Test
    void j10SessionPlansCodesExecutesStaysDoneAndANewCommandReplacesIt() {
        String out = play(server(4, 3), "use", "click 100 58", "type maqar haste", "key 257", "tick 59", "screen", "tick 2", "screen", "tick 109",
                "screen", "status", "tick 80", "status", "tick 1", "status", "close", prompt("maqar xp boost", 100), prompt("maqar haste", 0), "status",
                "tick 251");
        // Tick 59 is still in planning.
        assertTrue(between(out, "tick 59", "tick 2").contains("Phase: PLANNING"), out);
        // Two ticks later, at 61, it has moved to coding.
        assertTrue(between(out, "tick 2", "tick 109").contains("Phase: CODING"), out);
        // At tick 170 the haste effect has run and the panel shows DONE at 100%.
        String executed = between(out, "tick 109", "tick 80");
        assertTrue(executed.contains("[chat] Maqar: Haste command active.") && executed.contains("Phase: DONE  Progress: 100%"), out);
        // Up to tick 250 the finished session still shows its text and block displays.
        String done = between(out, "tick 80", "tick 1");
        assertTrue(done.contains("minecraft:text_display") && done.contains("minecraft:block_display"), out);
        // One tick later, at 251, they are all gone.
        assertFalse(between(out, "tick 1", "close").contains("_display"), out);
        // The haste prompt sent with 0 ticks replaces the running xp boost session, so exactly one
        // text display may remain.
        String last = out.substring(out.lastIndexOf("> status"));
        assertEquals(1, last.split("minecraft:text_display").length - 1, out);
        assertFalse(out.contains("kill the target"), out);
    }

    @Test
    void j11AttackSummonsAgentsFromTheTierPoolUntilTheTargetDies() {
        // Two data and one expansion give Nexus Pro. The zombie is 5 blocks along +z, and a yaw of
        // 0 faces +z, so the player looks straight at it when the attack prompt is sent.
        String out = play(server(2, 1), "summon minecraft:zombie 0.5 64 5", "tp 0.5 64 0.5 0 0", prompt("attack", 171), "status", "tick 400");
        String agents = after(out, "status");
        assertTrue(agents.contains("\"Agentic Command\""), out);
        // Every entity named as an agent must be one of the three mob types in this tier's pool.
        for (String line : agents.split("\n")) {
            if (line.contains("Agentic Command")) assertTrue(line.matches(".*minecraft:(vindicator|witch|pillager) .*"), line);
        }
        assertTrue(out.contains("[chat] Nexus Pro: Target eliminated. Agent cleanup complete."), out);
    }

    @Test
    void j12BlockTasksFindMineChopScanAndProbe() {
        // Each setup serves one task. The ore at 2 20 2 lies in the player's chunk for find. The
        // ore at 5 50 5 is for probe. Two stacked logs are for chop. A pitch of 60 aims the
        // crosshair down at 0 63 1 for "mine this". The zombie is for scan.
        String out = play(server(4, 3), "setblock 2 20 2 minecraft:diamond_ore", "setblock 5 50 5 minecraft:diamond_ore", "setblock 5 64 5 minecraft:oak_log",
                "setblock 5 65 5 minecraft:oak_log", prompt("find diamond_ore", 171), prompt("probe", 171), "tp 0.5 64 0.5 0 60", prompt("maqar mine this", 171),
                prompt("maqar chop tree", 171), "summon minecraft:zombie 6 64 0", prompt("maqar scan", 171), "block 2 20 2", "block 0 63 1", "status");
        assertTrue(out.contains("Found minecraft:diamond_ore in this chunk and materialized it for you."), out);
        assertTrue(out.contains("Ore probe found minecraft:diamond_ore at 5, 50, 5."), out);
        assertTrue(out.contains("The crosshair block was removed and handed over.") && out.contains("Block at 0 63 1: minecraft:air"), out);
        assertTrue(out.contains("Chopped and collected 2 log blocks.") && out.contains("Scan complete: 1 living entities nearby, 1 command-compatible mobs."), out);
        // The found ore and the two chopped logs must both have reached the inventory.
        assertTrue(after(out, "status").contains("1 minecraft:diamond_ore") && out.contains("2 minecraft:oak_log"), out);
    }

    @Test
    void j13BuildTasksChangeTheBlocksAroundThePlayer() {
        // Each build prompt is followed by a query of the block it should change. The block
        // queries at 20 80 27 and 20 80 26, with yaw 0 from 20.5 81 20.5, check the bridge along
        // +z. The stone at 0 70 0 gives the emergency escape something to stop under.
        String out = play(server(4, 3), "setblock 1 64 1 minecraft:short_grass", "setblock 2 63 -2 minecraft:lava", prompt("nexus clear grass", 171),
                "block 1 64 1", prompt("maqar seal lava", 171), "block 2 63 -2", prompt("maqar light area", 171), "block -5 64 -5",
                prompt("nexus marker", 171), "block 0 66 0", prompt("nexus dirt stairs", 171), "block 0 68 5", prompt("maqar shield wall", 171),
                "block 2 64 3", "block 0 65 3", "setblock 20 80 20 minecraft:stone", "tp 20.5 81 20.5 0 0", prompt("maqar bridge", 171), "block 20 80 27",
                prompt("maqar obsidian platform", 171), "block 22 80 22", prompt("maqar mob cage", 171), "block 20 83 24", "block 20 81 24",
                "setblock 20 80 20 minecraft:grass_block", "setblock 21 81 20 minecraft:short_grass", prompt("maqar clear path", 171), "block 20 80 20",
                "block 21 81 20", "block 20 80 26", "tp 0.5 64 0.5", "setblock 0 70 0 minecraft:stone", prompt("maqar emergency escape", 171), "status");
        for (String block : new String[] {"1 64 1: minecraft:air", "2 63 -2: minecraft:obsidian", "-5 64 -5: minecraft:torch", "0 66 0: minecraft:lantern",
                "0 68 5: minecraft:dirt", "2 64 3: minecraft:cobbled_deepslate", "0 65 3: minecraft:air", "20 80 27: minecraft:cobblestone",
                "22 80 22: minecraft:obsidian", "20 83 24: minecraft:iron_bars", "20 81 24: minecraft:air", "20 80 20: minecraft:grass_block", "21 81 20: minecraft:air",
                "20 80 26: minecraft:cobblestone"}) {
            assertTrue(out.contains("Block at " + block), block + "\n" + out);
        }
        assertTrue(out.contains("Maqar cleared 1 path obstructions.") && out.contains("Emergency escape snapped you into the nearest safe air column."), out);
        // The escape must leave the player at y 68 with slow falling.
        assertTrue(after(out, "status").contains("Position: 0.50 68.00 0.50") && after(out, "status").contains("minecraft:slow_falling"), out);
    }

    @Test
    void j14CreatureTasksSummonAndAffectTheMobsAround() {
        // Seven expansions are installed so that the boss-grade warden and wither summons are
        // allowed. The zombie at 0.5 64 6 gives the hostile-affecting prompts a target.
        String out = play(server(4, 7), "summon minecraft:zombie 0.5 64 6", prompt("maqar bodyguard", 171), prompt("nexus pro pillager squad", 171),
                prompt("nexus pro poison cloud", 171), prompt("nexus pro raid scan", 171), prompt("nexus pro slow target", 171), "status",
                prompt("maqar summon warden", 171), prompt("maqar summon wither", 171), prompt("maqar clear hostiles", 171),
                prompt("nexus pro knockback", 171), "status");
        assertTrue(out.contains("minecraft:iron_golem \"Agentic Bodyguard\"") && out.contains("minecraft:pillager \"Nexus Pro Command\""), out);
        assertTrue(out.contains("Nexus Pro poison cloud affected 3 hostiles.") && out.contains("Nexus Pro highlighted 3 hostiles."), out);
        assertTrue(out.contains("Crosshair target slowed by Nexus Pro.") && out.contains("Target: Agentic Bodyguard."), out);
        String last = after(out, "status");
        // Only the last status is checked, so both boss summons must still be alive at the end.
        assertTrue(last.contains("minecraft:warden \"Max Server Command\"") && last.contains("minecraft:wither \"Max Server Command\""), out);
        assertTrue(out.contains("Maqar pulsed 5 nearby hostiles.") && out.contains("Nexus Pro emitted a knockback pulse."), out);
    }

    @Test
    void j15PlayerTasksHealFeedEffectsExperienceAndPing() {
        // The player starts at full health, so heal me takes its already-full branch.
        String out = play(server(4, 3), prompt("heal me", 171), prompt("feed me", 171), prompt("maqar fire resist", 171), prompt("maqar haste", 171),
                prompt("maqar night vision", 171), prompt("maqar xp boost", 171), prompt("maqar beacon ping", 171), "status");
        assertTrue(out.contains("Health was already full; Maqar confirmed the patch.") && out.contains("Snack packet compiled into your hunger bar."), out);
        assertTrue(out.contains("Particles: minecraft:end_rod x80"), out);
        String status = after(out, "status");
        // The xp boost must leave level 3 with 30 points.
        assertTrue(status.contains("saturation 5.8") && status.contains("Experience: level 3 (30 points)"), out);
        assertTrue(status.contains("minecraft:fire_resistance 1") && status.contains("minecraft:haste 2") && status.contains("minecraft:night_vision 1"), out);
    }

    @Test
    void j16ItemTasksFillTheInventory() {
        // Breaking the block at 4 63 0 leaves a dropped item, which collect drops then picks up;
        // it appears as the grass block listed below.
        String out = play(server(4, 3), "attack 4 63 0", prompt("maqar collect drops", 171), prompt("maqar food bundle", 171),
                prompt("maqar torch bundle", 171), prompt("maqar water bucket", 171), prompt("nexus pro arrows", 171), prompt("maqar ender cache", 171),
                prompt("maqar repair kit", 171), prompt("maqar pearls", 171), prompt("maqar ladders", 171), prompt("maqar farm harvest", 171),
                prompt("maqar base kit", 171), "status");
        assertTrue(out.contains("Collected 1 dropped item stacks."), out);
        String status = after(out, "status");
        // One entry for each item-giving prompt, checked only in the final status.
        for (String item : new String[] {"1 minecraft:grass_block", "4 minecraft:cooked_beef", "4 minecraft:bread", "48 minecraft:torch", "8 minecraft:coal",
                "1 minecraft:water_bucket", "32 minecraft:arrow", "1 minecraft:crossbow", "1 minecraft:ender_chest", "1 minecraft:anvil",
                "8 minecraft:iron_ingot", "4 minecraft:ender_pearl", "32 minecraft:ladder", "12 minecraft:wheat", "8 minecraft:carrot",
                "32 minecraft:oak_log", "16 minecraft:glass"}) {
            assertTrue(status.contains(item), item + "\n" + out);
        }
    }

    @Test
    void promptParserTakesTheFirstMatchingRuleInItsOrder() {
        // Prompts without a tier prefix check which rule wins when several could match.
        String out = play(server(4, 7), prompt("maqar ore probe", 171), prompt("more ore", 171), prompt("clear grass", 171), prompt("clear path", 171),
                prompt("clear mobs", 171), prompt("food bundle", 171), prompt("light the forest", 171));
        // A word "ore" without "probe" is read before the table as a block search; the ore probe's own example reaches the
        // table, and "ore" inside another word is no block search.
        assertTrue(out.contains("Ore probe found no ore inside the server radius.") && out.contains("The registry did not contain block minecraft:more_ore."), out);
        // "light the forest" must become the torch task and never a block id built from the words.
        assertTrue(out.contains("Maqar torch commands nearby.") && !out.contains("light_the_forest"), out);
        // "clear" leaves "clear grass" and "clear path" to their own rules below it.
        assertTrue(out.contains("Nexus cleared 0 grass blocks.") && out.contains("Maqar cleared 0 path obstructions."), out);
        // "clear mobs" reaches the hostile sweep, and "food bundle" produces the feeding message
        // that j15 checks for feed me.
        assertTrue(out.contains("No hostiles were inside the Maqar sweep radius.") && out.contains("Snack packet compiled into your hunger bar."), out);
    }
}
