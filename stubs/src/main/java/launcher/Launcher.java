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
        System.out.println("Title screen shown");
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(game, line.split("\\s+"));
            } catch (ActionError e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private static void run(Game game, String[] words) {
        switch (words[0]) {
            case "join" -> game.join();
            case "tick" -> game.tick(intArg(words, 1, "tick N"));
            case "status" -> game.status();
            default -> throw new ActionError("unknown action " + words[0]);
        }
    }

    private static int intArg(String[] words, int index, String usage) {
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
