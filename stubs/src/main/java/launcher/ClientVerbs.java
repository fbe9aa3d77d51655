// Stand-in for the Minecraft client's side of the integrated game: the title screen, the client's mirror of the world,
// handled screens opened from the server, and the screen verbs of the console.
package launcher;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3730;
import net.minecraft.class_3908;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class ClientVerbs {
    /** Each server entity and its copy in the client's world. */
    private static final Map<class_1297, class_1297> MIRRORS = new IdentityHashMap<>();
    private static int mouseX, mouseY;
    private static class_437 shown;

    private ClientVerbs() {
    }

    private static class_310 client() {
        return class_310.method_1551();
    }

    /** At start: the client holds no world and shows the title screen. */
    static void title() {
        class_310 client = client();
        client.field_1687 = null;
        client.field_1724 = null;
        client.field_1761.serverPlayer = null;
        MIRRORS.clear();
        mouseX = mouseY = 0;
        client.method_1507(new class_442(true));
        shown = client.field_1755;
        client.render(mouseX, mouseY);
        System.out.println("Title screen shown");
    }

    /** The player joins: the client gets its own world and player mirroring the server's and leaves the title screen. */
    static void join(Game game) {
        class_310 client = client();
        class_638 world = new class_638(class_1937.field_25179);
        class_746 player = new class_746(world, game.player().method_5667(), game.player().method_5477().getString());
        world.method_8649(player);
        MIRRORS.put(game.player(), player);
        client.field_1687 = world;
        client.field_1724 = player;
        client.field_1761.serverPlayer = game.player();
        class_3222.screenOpened = ClientVerbs::openHandled;
        sync(game);
        client.method_1507(null);
    }

    /** The client tick that follows each server tick: handler properties sent, the mirror updated, then the client's own tick. */
    static void tick(Game game) {
        game.player().field_7512.method_7623();
        sync(game);
        client().method_1574();
    }

    /** A frame, drawn after each action as the game draws continuously; a change of screen is told. */
    static void frame() {
        client().render(mouseX, mouseY);
        if (client().field_1755 != shown) {
            shown = client().field_1755;
            System.out.println("Screen: " + name(shown));
        }
    }

    // The server opened a handled screen: the client builds its own handler for the same sync id, the server handler's
    // properties go to it, and the screen registered for the handler type opens.
    private static void openHandled(class_3222 player, class_3908 factory) {
        class_1703 server = player.field_7512;
        class_1703 handler = server.method_17358().create(server.field_7763, client().field_1724.method_31548());
        server.method_7596((changed, property, value) -> handler.method_7606(property, value));
        if (!class_3929.open(server.method_17358(), client(), handler, factory.method_5476())) {
            System.out.println("No screen registered for " + factory.method_5476().getString());
        }
    }

    private static void sync(Game game) {
        class_638 world = client().field_1687;
        world.copyTime(game.world());
        Set<class_1297> live = new HashSet<>(game.world().getEntities());
        MIRRORS.entrySet().removeIf(e -> {
            if (!e.getKey().method_31481() && live.contains(e.getKey())) {
                return false;
            }
            e.getValue().method_31472();
            world.getEntities().remove(e.getValue());
            return true;
        });
        for (class_1297 entity : live) {
            if (entity.method_31481()) {
                continue;
            }
            class_1297 mirror = MIRRORS.computeIfAbsent(entity, e -> {
                class_1297 created = e.method_5864().method_5883(world, class_3730.field_16462);
                if (created != null) {
                    world.method_8649(created);
                }
                return created;
            });
            if (mirror != null) {
                copy(entity, mirror);
            }
        }
        // A handled screen closed or replaced on the server closes on the client.
        class_1657 player = client().field_1724;
        if (player.field_7512 != player.field_7498 && game.player().field_7512.field_7763 != player.field_7512.field_7763) {
            player.method_7346();
        }
    }

    private static void copy(class_1297 from, class_1297 to) {
        to.method_5808(from.method_23317(), from.method_23318(), from.method_23321(), from.method_36454(), from.method_36455());
        to.method_18799(from.method_18798());
        to.field_6012 = from.field_6012;
        to.method_5665(from.method_5797());
        to.method_5648(from.method_5767());
        to.method_5841().copyFrom(from.method_5841());
        if (from instanceof class_1657 a && to instanceof class_1657 b) {
            for (int slot = 0; slot < a.method_31548().method_5439(); slot++) {
                b.method_31548().method_5447(slot, a.method_31548().method_5438(slot).method_7972());
            }
            b.method_31548().field_7545 = a.method_31548().field_7545;
            b.method_31549().field_7477 = a.method_31549().field_7477;
        } else if (from instanceof class_1309 a && to instanceof class_1309 b) {
            for (class_1304 slot : class_1304.values()) {
                b.method_5673(slot, a.method_6118(slot).method_7972());
            }
        }
        if (from instanceof class_1309 a && to instanceof class_1309 b) {
            b.method_6033(a.method_6032());
        }
    }

    // The screen verbs act on the open screen.

    private static class_437 open() {
        if (client().field_1755 == null) {
            throw new Launcher.ActionError("no screen is open");
        }
        return client().field_1755;
    }

    private static String name(class_437 screen) {
        return screen == null ? "none (in the world)" : screen.method_25440().getString();
    }

    /** Prints the open screen's name, the texts drawn in order and the textures drawn. */
    static void screen() {
        class_332 frame = client().render(mouseX, mouseY);
        System.out.println("Screen: " + name(client().field_1755));
        for (String text : frame.getTexts()) {
            System.out.println("  " + text);
        }
        List<String> textures = new ArrayList<>();
        for (class_2960 texture : frame.getTextures()) {
            textures.add(texture.toString());
        }
        System.out.println("Textures: " + (textures.isEmpty() ? "none" : String.join(", ", textures)));
    }

    static void shot(String file) {
        class_332 frame = client().render(mouseX, mouseY);
        try {
            ImageIO.write(frame.getImage(), "png", new File(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("Saved " + name(client().field_1755) + " (" + frame.method_51421() + "x" + frame.method_51443() + ") to " + file);
    }

    static void click(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        System.out.println((open().method_25402(x, y, 0) ? "Clicked " : "Nothing to click at ") + mouseX + " " + mouseY);
    }

    static void type(String[] words) {
        if (words.length < 2) {
            throw new Launcher.ActionError("usage: type TEXT");
        }
        String text = String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length));
        class_437 screen = open();
        boolean taken = false;
        for (char c : text.toCharArray()) {
            taken |= screen.method_25400(c, 0);
        }
        System.out.println("Typed \"" + text + "\"" + (taken ? "" : " (not taken)"));
    }

    static void key(int code) {
        System.out.println("Key " + code + (open().method_25404(code, 0, 0) ? "" : " (not taken)"));
    }

    static void scroll(double x, double y, double amount) {
        mouseX = (int) x;
        mouseY = (int) y;
        System.out.println("Scrolled " + amount + " at " + mouseX + " " + mouseY + (open().method_25401(x, y, 0.0, amount) ? "" : " (not taken)"));
    }

    static void close() {
        class_437 screen = open();
        if (!screen.method_25422()) {
            throw new Launcher.ActionError(name(screen) + " cannot be closed");
        }
        screen.method_25419();
        System.out.println("Closed " + name(screen));
    }
}
