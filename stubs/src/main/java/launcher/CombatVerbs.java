// Stand-in for the player's equipment and table work in the game: wearing on the head, enchanting the held item, and
// taking an item from a crafting grid's result slot.
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1528;
import net.minecraft.class_1661;
import net.minecraft.class_1734;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2668;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class CombatVerbs {
    private static final class_5321<class_2378<Object>> RECIPE = class_5321.method_29180(class_2960.method_60656("recipe"));

    private CombatVerbs() {
    }

    /** wear ITEM: swaps the first stack of ITEM in the inventory (selected slot first) into the head slot (39). */
    public static void wear(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        String id = Launcher.arg(words, 1, "wear ITEM");
        class_1661 inventory = player.method_31548();
        int from = Game.find(inventory, Game.item(id));
        if (from < 0) throw new Launcher.ActionError("no " + id + " in the inventory");
        class_1799 old = inventory.method_5438(39);
        inventory.method_5447(39, inventory.method_5438(from));
        inventory.method_5447(from, old);
        System.out.println("Wearing " + Game.describe(inventory.method_5438(39)) + (old.method_7960() ? "" : " (" + Game.describe(old) + " to slot " + from + ")"));
    }

    /** enchant ID [LEVEL]: adds the enchantment (an entry of the enchantment registry) to the held item, at level 1 by default. */
    public static void enchant(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        String id = Launcher.arg(words, 1, "enchant ID [LEVEL]");
        int level;
        try {
            level = words.length > 2 ? Integer.parseInt(words[2]) : 1;
        } catch (NumberFormatException e) {
            throw new Launcher.ActionError("not a number: " + words[2] + " (usage: enchant ID [LEVEL])");
        }
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) throw new Launcher.ActionError("nothing in the main hand to enchant");
        // No check is made here of the item, the enchantment's maximum level, or clashes with
        // enchantments already on it. Vanilla's /enchant command refuses such cases.
        var entry = class_5455.GAME.method_30530(class_7924.field_41265).method_10223(Game.id(id))
                .orElseThrow(() -> new Launcher.ActionError("unknown enchantment " + id));
        class_9304.class_9305 builder = new class_9304.class_9305(stack.method_58657());
        builder.method_57547(entry, level);
        stack.method_57379(class_9334.field_49633, builder.method_57549());
        System.out.println("Enchanted " + Game.describe(stack));
    }

    /**
     * craft ITEM: lays out ITEM's recipe (data/NS/recipe/PATH.json, shaped or shapeless, item ingredients) from the
     * inventory, puts the result in a crafting result slot and takes it if the slot lets the player; the ingredients
     * are used only then.
     */
    public static void craft(Game game, String[] words) {
        class_3222 player = game.requireWorld();
        class_2960 id = Game.id(Launcher.arg(words, 1, "craft ITEM"));
        JsonObject recipe = class_5455.GAME.method_30530(RECIPE).method_10223(id).map(ref -> ref.json())
                .filter(json -> json.has("result")).orElseThrow(() -> new Launcher.ActionError("no recipe for " + id));
        List<String> ingredients = new ArrayList<>();
        // Only plain item-id strings are read as ingredients, while vanilla recipes also accept
        // item tags.
        if (recipe.has("pattern")) {
            for (JsonElement row : recipe.getAsJsonArray("pattern")) {
                for (char c : row.getAsString().replace(" ", "").toCharArray()) ingredients.add(recipe.getAsJsonObject("key").get(String.valueOf(c)).getAsString());
            }
        } else {
            for (JsonElement ingredient : recipe.getAsJsonArray("ingredients")) ingredients.add(ingredient.getAsString());
        }
        Map<class_1792, Integer> needed = new LinkedHashMap<>();
        for (String ingredient : ingredients) needed.merge(Game.item(ingredient), 1, Integer::sum);
        class_1661 inventory = player.method_31548();
        for (Map.Entry<class_1792, Integer> e : needed.entrySet()) {
            int have = 0;
            for (int slot = 0; slot < 36; slot++) if (inventory.method_5438(slot).method_31574(e.getKey())) have += inventory.method_5438(slot).method_7947();
            if (have < e.getValue()) throw new Launcher.ActionError("missing " + (e.getValue() - have) + " " + class_7923.field_41178.method_10221(e.getKey()));
        }
        JsonObject result = recipe.getAsJsonObject("result");
        class_1734 slot = new class_1734(player, 0, 124, 35);
        slot.method_7673(new class_1799(Game.item(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1));
        if (!slot.method_7674(player)) {
            System.out.println("The crafting result " + Game.describe(slot.method_7677()) + " cannot be taken");
            return;
        }
        // Ingredients are removed from anywhere in the inventory, not from a crafting grid as in
        // the game.
        for (Map.Entry<class_1792, Integer> e : needed.entrySet()) {
            int left = e.getValue();
            while (left > 0) left -= inventory.method_5434(Game.find(inventory, e.getKey()), left).method_7947();
        }
        class_1799 taken = slot.method_7671(slot.method_7677().method_7947());
        System.out.println("Crafted " + Game.describe(taken));
        inventory.method_7398(taken);
    }

    /** The battle's lines in status: the time of day, the weather the server last sent, and the boss bars shown. */
    static void status(Game game) {
        class_3222 player = game.player();
        System.out.println("Time of day: " + game.world().method_8532() % 24000);
        String rain = null;
        float rainLevel = 0.0F, thunder = 0.0F;
        for (Object packet : player.field_13987.sentPackets) {
            if (!(packet instanceof class_2668 state)) continue;
            switch (state.reason().name()) {
                case "rain_started" -> rain = "raining";
                case "rain_stopped" -> rain = "clear";
                case "rain_gradient_changed" -> rainLevel = state.value();
                default -> thunder = state.value();
            }
        }
        if (rain != null) System.out.println("Weather sent: " + rain + ", rain " + rainLevel + ", thunder " + thunder);
        for (class_1297 entity : game.world().getEntities()) {
            if (entity instanceof class_1528 boss && boss.bossBar().method_14092().contains(player)) System.out.println("Boss bar: " + boss.bossBar().toString().replaceAll("\u00a7.", ""));
        }
    }
}
