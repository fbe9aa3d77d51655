// Stand-in for the game's /place feature and /fillbiome commands, and the console's report of particles and sounds.
package launcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;

public final class WorldVerbs {
    private static final class_5321<class_2378<Object>> CONFIGURED_FEATURE = class_5321.method_29180(class_2960.method_60656("worldgen/configured_feature"));

    private WorldVerbs() {
    }

    /** place FEATURE X Y Z: runs the configured feature once with that origin (before join, in the world being made). */
    public static void place(Game game, String feature, int x, int y, int z) {
        class_2960 id = Game.id(feature);
        if (!class_5455.GAME.method_30530(CONFIGURED_FEATURE).method_10223(id).map(ref -> ref.json().has("type")).orElse(false)) {
            throw new Launcher.ActionError("unknown configured feature " + id);
        }
        class_3218 world = game.startWorld();
        int entities = world.getEntities().size();
        if (!world.placeConfiguredFeature(id, new class_2338(x, y, z))) {
            throw new Launcher.ActionError("failed to place feature " + id + " at " + x + " " + y + " " + z);
        }
        System.out.println("Placed feature " + id + " at " + x + " " + y + " " + z + " (" + (world.getEntities().size() - entities) + " entities added)");
    }

    /** fillbiome X1 Z1 X2 Z2 BIOME: sets the biome of each column in the box (before join, in the world being made). */
    public static void fillbiome(Game game, int x1, int z1, int x2, int z2, String biome) {
        class_2960 id = Game.id(biome);
        class_2378<class_1959> biomes = class_5455.GAME.method_30530(class_7924.field_41236);
        if (biomes.method_10223(id).isEmpty()) {
            throw new Launcher.ActionError("unknown biome " + id);
        }
        class_5321<class_1959> key = class_5321.method_29179(class_7924.field_41236, id);
        class_3218 world = game.startWorld();
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                world.setBiome(x, z, key);
            }
        }
        long columns = (Math.abs((long) x2 - x1) + 1) * (Math.abs((long) z2 - z1) + 1);
        System.out.println("Set the biome of " + columns + " columns to " + id);
    }

    /** What the world has counted so far: particles, then sounds. */
    static Map<Object, Integer> effects(class_3218 world) {
        Map<Object, Integer> counts = new LinkedHashMap<>(world.particleCounts);
        counts.putAll(world.soundCounts);
        return counts;
    }

    /** Prints the particles and sounds counted since the snapshot from effects. */
    static void printEffectsSince(class_3218 world, Map<Object, Integer> before) {
        List<String> particles = new ArrayList<>();
        List<String> sounds = new ArrayList<>();
        effects(world).forEach((effect, count) -> {
            int added = count - before.getOrDefault(effect, 0);
            if (added > 0) (world.soundCounts.containsKey(effect) ? sounds : particles).add(effect + " x" + added);
        });
        if (!particles.isEmpty()) System.out.println("Particles: " + String.join(", ", particles));
        if (!sounds.isEmpty()) System.out.println("Sounds: " + String.join(", ", sounds));
    }
}
