/*
 * Drives the program as console input and returns what it printed. The loader runs once, when the
 * class is first used, and its output is kept in LOADED for every test. Each Console owns one
 * Game, and every call to run feeds its lines to Launcher.perform in order against that same Game.
 * So several runs on one Console continue one world, and separate Consoles never share state.
 */
package norteto;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import launcher.Game;
import launcher.Launcher;
import launcher.Loader;

/** Drives the start as a user does: the loader once, then console actions; returns what they printed. */
final class Console {
    static final String LOADED;

    static {
        // A static initializer runs once per class load, so every test reads the same loader
        // output.
        LOADED = capture(Loader::start);
    }

    /**
     * Tests also reach into this game directly to find entities and the player between runs.
     */
    final Game game = new Game();

    String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                Launcher.perform(game, line);
            }
        });
    }

    static String capture(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush, so each print reaches the buffer as soon as it is written.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restoring in finally puts the real stream back even when an action throws. In that
            // case the captured text is neither returned nor echoed.
            System.setOut(out);
        }
        String text = bytes.toString(StandardCharsets.UTF_8);
        // Echoes the capture to the real output so it still appears in the test log.
        out.print(text);
        return text;
    }
}
