// Stand-in for the integrated game as the launcher drives it: one server with its overworld and the joining player.
package launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import terrablender.api.Region;
import terrablender.api.Regions;

public final class Game {
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    /** The game starts at the title screen. */
    public Game() { ClientVerbs.title(); }

    public MinecraftServer server() { return server; }
    public class_3218 world() { return world; }
    public class_3222 player() { return player; }

    /** The player joins, starting the world first if no world verb has; joining again is a rejoin of the same player. */
    public void join() {
        // Rejoining keeps the same player object and fires only JOIN, unlike the game, which fires
        // DISCONNECT when the player leaves and builds a new server player for the next join.
        if (player != null) {
            System.out.println("Player left the world");
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, ServerPlayNetworking.getSender(player), server);
            System.out.println("Player joined again at " + position(player));
            return;
        }
        startWorld();
        player = new class_3222(server, world, UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
        player.method_5808(0.5, world.method_8624(net.minecraft.class_2902.class_2903.field_13203, 0, 0), 0.5, 0.0F, 0.0F);
        server.method_3760().method_14571().add(player);
        world.method_8649(player);
        ServerPlayNetworking.serverPlayer = () -> player;
        ClientVerbs.join(this);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, ServerPlayNetworking.getSender(player), server);
        System.out.println("Player joined at " + position(player));
    }

    /** Starts the world once (asking each TerraBlender region for its biomes), as world verbs before join do. */
    public class_3218 startWorld() {
        if (server == null) {
            server = new MinecraftServer();
            world = server.method_30002();
            class_2378<class_1959> biomes = world.method_30349().method_30530(class_7924.field_41236);
            for (Region region : Regions.get()) {
                region.addBiomes(biomes, pair -> System.out.println("[TerraBlender] Region " + region.getName() + " adds "
                        + pair.getSecond().method_29177() + " at " + pair.getFirst()));
            }
            System.out.println("World started: overworld, flat ground");
        }
        return world;
    }

    /** Runs count server ticks. */
    public void tick(int count) {
        requireWorld();
        if (count < 0) {
            throw new Launcher.ActionError("tick count must not be negative");
        }
        var effects = WorldVerbs.effects(world);
        // Ticks run only when this action asks for them, on the calling thread, unlike the
        // integrated server, which ticks on its own thread about twenty times a second.
        for (int i = 0; i < count; i++) {
            server.tick();
            ClientVerbs.tick(this);
        }
        System.out.println("Ran " + count + " ticks (tick " + server.method_3780() + ")");
        WorldVerbs.printEffectsSince(world, effects);
    }

    /** Prints the player's position, health, food, effects, inventory and the nearby entities. */
    public void status() {
        requireWorld();
        System.out.println("Tick: " + server.method_3780());
        System.out.println("Position: " + position(player) + " yaw " + player.method_36454() + " pitch " + player.method_36455());
        System.out.println("Health: " + player.method_6032() + "/" + player.method_6063());
        System.out.println("Food: " + player.method_7344().method_7586() + " saturation " + player.method_7344().method_7589());
        System.out.println("Experience: level " + player.field_7520 + " (" + player.field_7495 + " points)");
        List<String> effects = new ArrayList<>();
        for (class_1293 effect : player.method_6026()) {
            effects.add(class_7923.field_41174.method_10221(effect.method_5579().comp_349()) + " " + (effect.method_5578() + 1) + " (" + effect.method_5584() + " ticks)");
        }
        System.out.println("Effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        CombatVerbs.status(this);
        List<String> inventory = new ArrayList<>();
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960()) {
                inventory.add(slot + ": " + describe(stack));
            }
        }
        System.out.println("Inventory (selected " + player.method_31548().field_7545 + "): " + (inventory.isEmpty() ? "empty" : String.join(", ", inventory)));
        List<class_1297> nearby = nearby();
        System.out.println("Nearby entities:" + (nearby.isEmpty() ? " none" : ""));
        for (int i = 0; i < nearby.size(); i++) {
            class_1297 entity = nearby.get(i);
            System.out.println("  " + i + ": " + class_7923.field_41177.method_10221(entity.method_5864()) + " \"" + entity.method_5477().getString() + "\" at " + position(entity)
                    + (entity instanceof net.minecraft.class_1309 living ? " health " + living.method_6032() + "/" + living.method_6063() : "")
                    + (entity instanceof net.minecraft.class_1308 mob && mob.method_5968() != null ? " target " + mob.method_5968().method_5477().getString() : ""));
        }
        ClientView.status();
    }

    /** Puts COUNT of ITEM into the player's inventory. */
    public void give(String id, int count) {
        requireWorld();
        class_1792 item = item(id);
        class_1799 stack = new class_1799(item, count);
        player.method_31548().method_7394(stack);
        System.out.println("Gave " + count + " " + class_7923.field_41178.method_10221(item) + (stack.method_7960() ? "" : " (" + stack.method_7947() + " did not fit)"));
    }

    /** Creates ENTITY at X Y Z in the world. */
    public void summon(String id, double x, double y, double z) {
        requireWorld();
        class_1299<?> type = class_7923.field_41177.method_17966(id(id)).orElseThrow(() -> new Launcher.ActionError("unknown entity " + id));
        class_1297 entity = type.method_5883(world, class_3730.field_16462);
        if (entity == null) {
            throw new Launcher.ActionError("cannot summon " + id);
        }
        entity.method_5808(x, y, z, 0.0F, 0.0F);
        world.method_8649(entity);
        System.out.println("Summoned " + id(id) + " at " + position(entity) + " (entity " + nearby().indexOf(entity) + ")");
    }

    /** Prints each creative group's entries, as the creative inventory lists them. */
    public static void creative() {
        for (var key : ItemGroupEvents.groupKeys()) {
            List<String> ids = new ArrayList<>();
            for (class_1792 item : ItemGroupEvents.collect(key).items()) {
                ids.add(class_7923.field_41178.method_10221(item).toString());
            }
            System.out.println("Group " + key.method_29177() + ": " + String.join(", ", ids));
        }
    }

    /** The entities within 64 blocks of the player, nearest first, the player left out. */
    public List<class_1297> nearby() {
        List<class_1297> list = new ArrayList<>();
        for (class_1297 entity : world.getEntities()) {
            if (entity != player && !entity.method_31481() && entity.method_5858(player) < 64 * 64) {
                list.add(entity);
            }
        }
        list.sort((a, b) -> Double.compare(a.method_5858(player), b.method_5858(player)));
        return list;
    }

    static class_2960 id(String id) {
        return id.contains(":") ? class_2960.method_60654(id) : class_2960.method_60656(id);
    }

    static class_1792 item(String id) {
        return class_7923.field_41178.method_17966(id(id)).orElseThrow(() -> new Launcher.ActionError("unknown item " + id));
    }

    /** The slot of the first stack of item: the selected slot first, then the main inventory. */
    static int find(net.minecraft.class_1661 inventory, class_1792 item) {
        for (int i = -1; i < 36; i++) {
            int slot = i < 0 ? inventory.field_7545 : i;
            if (!inventory.method_5438(slot).method_7960() && inventory.method_5438(slot).method_31574(item)) return slot;
        }
        return -1;
    }

    static String describe(class_1799 stack) {
        return stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909())
                + (stack.method_58657().method_57534().isEmpty() ? "" : " " + stack.method_58657());
    }

    static String position(class_1297 entity) {
        return String.format("%.2f %.2f %.2f", entity.method_23317(), entity.method_23318(), entity.method_23321());
    }

    class_3222 requireWorld() {
        if (player == null) {
            throw new Launcher.ActionError("not in a world yet: use join");
        }
        return player;
    }
}
