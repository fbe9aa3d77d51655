/*
 * Checks start-up from the console. The one-time loader output in Console.LOADED must log each of
 * the three entrypoint calls, and a join must put the player in the world with no screen open. A
 * second test checks that the custom city background appears on the title screen but not on the
 * Options screen it opens.
 */
package norteto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void theThreeEntrypointsAreCalledAndJoinEntersTheWorld() {
        // One tick after joining is enough to see the player in the world.
        String out = new Console().run("join", "tick 1");
        for (String entry : List.of("main: norteto.AgenticWindow.onInitialize()", "client: norteto.AgenticWindowClient.onInitializeClient()",
                "terrablender: norteto.AgenticTerraBlenderApi.onTerraBlenderInitialized()")) {
            assertTrue(Console.LOADED.contains("Calling entrypoint " + entry), Console.LOADED);
        }
        assertTrue(out.contains("Player joined") && out.contains("Screen: none (in the world)") && !out.contains("error:"), out);
    }

    @Test
    void theTitleScreenShowsTheSplashAndTheCoreCityBackgroundWhereNoOtherScreenDoes() {
        String out = new Console().run("screen", "click 150 200", "screen");
        // The transcript is cut at the echoed click: before it is the title screen's dump, after
        // it is the screen the click opened.
        String title = out.substring(0, out.indexOf("> click")), options = out.substring(out.indexOf("> click"));
        assertTrue(title.contains("Now with the Core City Pathway mod!"), out);
        assertTrue(title.contains("Textures: agentic-window-ti4vfw7s:textures/gui/core_city_menu_background.png") && !title.contains("panorama"), out);
        assertTrue(options.contains("Screen: Options") && options.contains("panorama_0.png") && !options.contains("core_city"), out);
    }
}
