// Stand-in for the Minecraft client's start: loads the mod, shows the title screen, then takes one action a line.
package launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Launcher {
    /** A refused action: printed as an error line, and the launcher goes on. */
    public static class ActionError extends RuntimeException {
        public ActionError(String message) {
            super(message);
        }
    }

    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        Loader.start();
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            perform(game, line);
        }
    }

    /** Carries out one console action, printing it and what happens; a refused action prints an error line. */
    public static void perform(Game game, String line) {
        System.out.println("> " + line);
        try {
            run(game, line.split("\\s+"));
        } catch (ActionError e) {
            System.out.println("error: " + e.getMessage());
        }
        // The client draws a frame only after each console action, unlike the game client, which
        // renders frames continuously.
        ClientVerbs.frame();
    }

    private static void run(Game game, String[] words) {
        switch (words[0]) {
            case "join" -> game.join();
            case "tick" -> game.tick(intArg(words, 1, "tick N"));
            case "status" -> game.status();
            case "give" -> game.give(arg(words, 1, "give ITEM [COUNT]"), words.length > 2 ? intArg(words, 2, "give ITEM [COUNT]") : 1);
            case "summon" -> game.summon(arg(words, 1, "summon ENTITY X Y Z"), doubleArg(words, 2, "summon ENTITY X Y Z"),
                    doubleArg(words, 3, "summon ENTITY X Y Z"), doubleArg(words, 4, "summon ENTITY X Y Z"));
            case "creative" -> Game.creative();
            case "screen" -> ClientVerbs.screen();
            case "shot" -> ClientVerbs.shot(arg(words, 1, "shot FILE.png"));
            case "click" -> ClientVerbs.click(doubleArg(words, 1, "click X Y"), doubleArg(words, 2, "click X Y"));
            case "type" -> ClientVerbs.type(words);
            case "key" -> ClientVerbs.key(intArg(words, 1, "key CODE"));
            case "scroll" -> ClientVerbs.scroll(doubleArg(words, 1, "scroll X Y AMOUNT"), doubleArg(words, 2, "scroll X Y AMOUNT"), doubleArg(words, 3, "scroll X Y AMOUNT"));
            case "close" -> ClientVerbs.close();
            case "slot" -> HandVerbs.slot(game, words);
            case "offhand" -> HandVerbs.offhand(game, words);
            case "tp" -> HandVerbs.tp(game, words);
            case "setblock" -> HandVerbs.setblock(game, words);
            case "block" -> HandVerbs.block(game, words);
            case "use" -> HandVerbs.use(game, words);
            case "useon" -> HandVerbs.useon(game, words);
            case "attack" -> HandVerbs.attack(game, words);
            case "hit" -> HandVerbs.hit(game, words);
            case "wear" -> CombatVerbs.wear(game, words);
            case "enchant" -> CombatVerbs.enchant(game, words);
            case "craft" -> CombatVerbs.craft(game, words);
            case "reload" -> HandVerbs.reload(game);
            case "place" -> WorldVerbs.place(game, arg(words, 1, "place FEATURE X Y Z"), intArg(words, 2, "place FEATURE X Y Z"), intArg(words, 3, "place FEATURE X Y Z"), intArg(words, 4, "place FEATURE X Y Z"));
            case "fillbiome" -> WorldVerbs.fillbiome(game, intArg(words, 1, "fillbiome X1 Z1 X2 Z2 BIOME"), intArg(words, 2, "fillbiome X1 Z1 X2 Z2 BIOME"), intArg(words, 3, "fillbiome X1 Z1 X2 Z2 BIOME"), intArg(words, 4, "fillbiome X1 Z1 X2 Z2 BIOME"), arg(words, 5, "fillbiome X1 Z1 X2 Z2 BIOME"));
            default -> throw new ActionError("unknown action " + words[0]);
        }
    }

    static String arg(String[] words, int index, String usage) {
        if (words.length <= index) {
            throw new ActionError("usage: " + usage);
        }
        return words[index];
    }

    static double doubleArg(String[] words, int index, String usage) {
        try {
            return Double.parseDouble(arg(words, index, usage));
        } catch (NumberFormatException e) {
            throw new ActionError("not a number: " + words[index] + " (usage: " + usage + ")");
        }
    }

    static int intArg(String[] words, int index, String usage) {
        if (words.length <= index) {
            throw new ActionError("usage: " + usage);
        }
        try {
            return Integer.parseInt(words[index]);
        } catch (NumberFormatException e) {
            throw new ActionError("not a number: " + words[index] + " (usage: " + usage + ")");
        }
    }
}
