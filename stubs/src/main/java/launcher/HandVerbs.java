// Stand-in for the player's hands in the integrated game: the console's hotbar, use, attack, teleport and block verbs.
package launcher;

import java.util.List;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

public final class HandVerbs {
    private HandVerbs() {
    }

    /** slot N: selects hotbar slot N (0-8). */
    public static void slot(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        int slot = num(words, 1, "slot N");
        if (slot < 0 || slot > 8) throw new Launcher.ActionError("hotbar slots are 0-8");
        player.method_31548().field_7545 = slot;
        System.out.println("Selected slot " + slot + ": " + stack(player.method_6047()));
    }

    /** offhand ITEM: swaps the first stack of ITEM in the inventory (selected slot first) with the offhand. */
    public static void offhand(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        String id = Launcher.arg(words, 1, "offhand ITEM");
        class_1792 item = class_7923.field_41178.method_63535(Game.id(id));
        class_1661 inventory = player.method_31548();
        int from = Game.find(inventory, item);
        if (from < 0) throw new Launcher.ActionError("no " + id + " in the inventory");
        class_1799 old = inventory.method_5438(40);
        inventory.method_5447(40, inventory.method_5438(from));
        inventory.method_5447(from, old);
        System.out.println("Offhand: " + stack(player.method_6079()) + (old.method_7960() ? "" : " (" + stack(old) + " to slot " + from + ")"));
    }

    /** tp X Y Z [YAW PITCH]: moves the player, keeping the rotation when none is given. */
    public static void tp(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        String usage = "tp X Y Z [YAW PITCH]";
        player.method_5808(Launcher.doubleArg(words, 1, usage), Launcher.doubleArg(words, 2, usage), Launcher.doubleArg(words, 3, usage),
                words.length > 4 ? (float) Launcher.doubleArg(words, 4, usage) : player.method_36454(), words.length > 4 ? (float) Launcher.doubleArg(words, 5, usage) : player.method_36455());
        System.out.println("Teleported to " + Game.position(player) + " yaw " + player.method_36454() + " pitch " + player.method_36455());
    }

    /** setblock X Y Z BLOCK: sets the block's default state (neighbours are notified, as /setblock does). */
    public static void setblock(Game game, String[] words) {
        class_3218 world = world(game);
        class_2338 pos = pos(words, "setblock X Y Z BLOCK");
        String id = Launcher.arg(words, 4, "setblock X Y Z BLOCK");
        class_2248 block = class_7923.field_41175.method_17966(Game.id(id)).orElseThrow(() -> new Launcher.ActionError("unknown block " + id));
        world.method_8652(pos, block.method_9564(), 3);
        System.out.println("Set " + at(pos) + " to " + world.method_8320(pos));
    }

    /** block X Y Z: prints the block state and its block entity's saved data. */
    public static void block(Game game, String[] words) {
        class_3218 world = world(game);
        class_2338 pos = pos(words, "block X Y Z");
        class_2586 entity = world.method_8321(pos);
        System.out.println("Block at " + at(pos) + ": " + world.method_8320(pos)
                + (entity == null ? "" : " with block entity data " + entity.method_38244(world.method_30349())));
    }

    /** reload: the world is saved and loaded again (its block entities and entities through their saved data). */
    public static void reload(Game game) {
        System.out.println("Saved and loaded the world again: " + world(game).reloadBlockEntities() + " block entities, "
                + world(game).reloadEntities() + " entities");
    }

    /**
     * use [TICKS]: right-click air, main hand first, then the offhand while the result passes. For each hand:
     * UseItemCallback on the client, then (unless the client failed it, as the interact-item packet) on the server,
     * then the item's use. An item that starts being used is held for TICKS ticks, then released if not finished.
     */
    public static void use(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        int ticks = words.length > 1 ? num(words, 1, "use [TICKS]") : 0;
        class_310 client = class_310.method_1551();
        class_1269 result = class_1269.field_5811;
        String held = "empty hands";
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7960()) continue;
            held = stack(stack);
            if (client.field_1724 != null && client.field_1687 != null) {
                // The client's hands show the server's at once, as the slot packets do.
                client.field_1724.method_31548().field_7545 = player.method_31548().field_7545;
                for (class_1268 each : class_1268.values()) client.field_1724.method_6122(each, player.method_5998(each).method_7972());
                result = UseItemCallback.EVENT.invoker().interact(client.field_1724, client.field_1687, hand);
            }
            if (result != class_1269.field_5814) {
                class_1269 server = UseItemCallback.EVENT.invoker().interact(player, world(game), hand);
                if (server == class_1269.field_5811) server = stack.method_7909().method_7836(world(game), player, hand);
                if (result == class_1269.field_5811) result = server;
            }
            if (result != class_1269.field_5811) break;
        }
        System.out.println("Used " + held + ": " + result);
        boolean using = player.method_6115();
        if (ticks > 0) game.tick(ticks);
        if (!using) return;
        if (player.method_6115()) {
            System.out.println("Released after " + player.method_6048() + " ticks of use");
            player.method_6075();
        } else {
            System.out.println("Finished using: hands " + stack(player.method_6047()) + ", " + stack(player.method_6079()));
        }
    }

    /**
     * useon X Y Z [FACE]: right-click a block, main hand first, then the offhand while the result passes: the block's
     * use-with-item, then (main hand) its use, else the held item's use on the block.
     */
    public static void useon(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        class_3218 world = world(game);
        class_2338 pos = pos(words, "useon X Y Z [FACE]");
        class_2350 side = direction(words.length > 4 ? words[4] : "up");
        class_243 point = new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5, pos.method_10264() + 0.5 + side.method_10164() * 0.5,
                pos.method_10260() + 0.5 + side.method_10165() * 0.5);
        class_3965 hit = new class_3965(point, side, pos, false);
        class_1269 result = class_1269.field_5811;
        String held = stack(player.method_6047());
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (hand != class_1268.field_5808 && stack.method_7960()) break;
            held = stack(stack);
            result = world.method_8320(pos).method_55780(stack, world, player, hand, hit);
            if (result == class_1269.field_5811 && hand == class_1268.field_5808) result = world.method_8320(pos).method_55781(world, player, hit);
            if (result == class_1269.field_5811 && !stack.method_7960()) result = stack.method_7909().method_7884(new class_1838(player, hand, hit));
            if (result != class_1269.field_5811) break;
        }
        System.out.println("Used " + held + " on " + at(pos) + " " + side + ": " + result);
    }

    /** attack X Y Z: left-click a block: AttackBlockCallback, and when it passes the block breaks (drops unless creative). */
    public static void attack(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        class_3218 world = world(game);
        class_2338 pos = pos(words, "attack X Y Z");
        String before = world.method_8320(pos).toString();
        class_1269 result = AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, pos, class_2350.field_11036);
        if (result != class_1269.field_5811) {
            System.out.println("Attacked " + before + " at " + at(pos) + ": " + result);
            return;
        }
        boolean broken = world.method_8651(pos, !player.method_31549().field_7477, player);
        System.out.println((broken ? "Broke " : "Nothing to break: ") + before + " at " + at(pos));
    }

    /** hit ENTITY: attacks the entity with that number in status. */
    public static void hit(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        int index = num(words, 1, "hit ENTITY");
        List<class_1297> nearby = game.nearby();
        if (index < 0 || index >= nearby.size()) throw new Launcher.ActionError("no entity " + index + " (see status)");
        class_1297 target = nearby.get(index);
        player.method_7324(target);
        System.out.println("Hit " + class_7923.field_41177.method_10221(target.method_5864()) + " \"" + target.method_5477().getString() + "\""
                + (target instanceof class_1309 living ? ": health " + living.method_6032() + "/" + living.method_6063() : ""));
    }

    private static int num(String[] words, int index, String usage) {
        double value = Launcher.doubleArg(words, index, usage);
        if (value != Math.floor(value)) throw new Launcher.ActionError("not a whole number: " + words[index] + " (usage: " + usage + ")");
        return (int) value;
    }

    private static class_2338 pos(String[] words, String usage) {
        return new class_2338(num(words, 1, usage), num(words, 2, usage), num(words, 3, usage));
    }

    private static class_2350 direction(String face) {
        for (class_2350 direction : class_2350.values()) if (direction.method_15434().equals(face)) return direction;
        throw new Launcher.ActionError("unknown face " + face + " (up, down, north, south, west, east)");
    }

    private static class_3218 world(Game game) {
        return game.startWorld();
    }

    private static String stack(class_1799 stack) {
        return stack.method_7960() ? "empty hand" : Game.describe(stack);
    }

    private static String at(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }
}
