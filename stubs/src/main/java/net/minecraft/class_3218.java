// Stand-in for Minecraft's ServerWorld (net/minecraft/server/world/ServerWorld).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.minecraft.server.MinecraftServer;

/** The server's overworld; on a chunk's first touch it runs its biome's features and those that BiomeModifications added. */
public class class_3218 extends class_1937 implements class_5281 {
    private static final class_5321<class_2378<Object>> CONFIGURED_FEATURE =
            class_5321.method_29180(class_2960.method_60656("worldgen/configured_feature"));

    private final MinecraftServer server;
    private final class_3215 chunkManager = new class_3215();
    private final Set<Long> forcedChunks = new HashSet<>();
    /** How many particles of each type were spawned here (particles are counted, not drawn). */
    public final Map<class_2394, Integer> particleCounts = new LinkedHashMap<>();

    public class_3218(MinecraftServer server) {
        super(class_1937.field_25179, false);
        this.server = server;
    }

    /**
     * Only advances the two clocks and ticks entities, whereas Minecraft's server world tick also
     * runs weather, chunk and block ticks and much more.
     */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        timeOfDay++;
        tickEntities();
    }

    public MinecraftServer method_8503() { return server; }

    @Override
    public class_3218 method_8410() { return this; }
    public class_3215 method_14178() { return chunkManager; }
    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }

    public boolean method_17988(int chunkX, int chunkZ, boolean forced) {
        touch(chunkX << 4, chunkZ << 4);
        return forced ? forcedChunks.add(class_1923.method_8331(chunkX, chunkZ)) : forcedChunks.remove(class_1923.method_8331(chunkX, chunkZ));
    }

    /** A chunk is loaded while forced, or once touched while a player is within the view distance (10 chunks). */
    public boolean method_37116(long chunkPos) {
        if (forcedChunks.contains(chunkPos)) return true;
        if (!isChunkTouched(chunkPos)) return false;
        for (class_3222 player : method_18456()) {
            class_1923 at = player.method_31476();
            if (Math.max(Math.abs(at.field_9181 - (int) chunkPos), Math.abs(at.field_9180 - (int) (chunkPos >> 32))) <= 10) return true;
        }
        return false;
    }

    // The players are kept apart from the other entities, so asking for them does not walk every entity.
    private final List<class_3222> players = new ArrayList<>();

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity instanceof class_3222 player && !players.contains(player)) players.add(player);
        return super.method_8649(entity);
    }

    public List<class_3222> method_18456() {
        players.removeIf(player -> player.method_31481() || player.method_37908() != this);
        return new ArrayList<>(players);
    }

    public class_1297 method_66347(UUID uuid) {
        if (uuid == null) return null;
        for (class_1297 entity : entities) if (uuid.equals(entity.method_5667()) && !entity.method_31481()) return entity;
        return null;
    }

    /**
     * Unlike Minecraft, passengers are not spawned along with the entity; only a UUID already held
     * by a live entity makes it refuse.
     */
    public boolean method_30736(class_1297 entity) {
        if (method_66347(entity.method_5667()) != null) return false;
        return method_8649(entity);
    }

    @Override
    public void method_30771(class_1297 entity) { method_8649(entity); }

    /**
     * Minecraft sends the particles to nearby players and returns how many received them; here
     * nothing is sent, a count of zero or less is tallied as one, and the result is always 1.
     */
    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count,
            double offsetX, double offsetY, double offsetZ, double speed) {
        particleCounts.merge(particle, Math.max(count, 1), Integer::sum);
        return 1;
    }

    @Override
    protected void onChunkLoaded(int chunkX, int chunkZ) {
        int x = chunkX << 4;
        int z = chunkZ << 4;
        class_5321<class_1959> biome = getBiomeKey(x, z);
        class_5321<class_1937> dimension = method_27983();
        BiomeSelectionContext context = new BiomeSelectionContext() {
            public boolean canGenerateIn(class_5321<class_1937> worldKey) { return worldKey == dimension; }
        };
        // The biome's own features (each step's list), then those BiomeModifications added; each runs once.
        Set<class_2960> features = new LinkedHashSet<>();
        JsonObject json = class_5455.GAME.method_30530(class_7924.field_41236).method_10223(biome.method_29177()).map(ref -> ref.json()).orElse(null);
        if (json != null && json.has("features")) for (JsonElement step : json.getAsJsonArray("features")) {
            for (JsonElement feature : step.getAsJsonArray()) features.add(class_2960.method_60654(feature.getAsString()));
        }
        for (BiomeModifications.FeatureAddition addition : BiomeModifications.featuresFor(context)) {
            features.add(addition.placedFeatureKey().method_29177());
        }
        for (class_2960 feature : features) placePlacedFeature(feature, new class_2338(x, BOTTOM_Y, z));
    }

    /** Runs a placed feature (data/NS/worldgen/placed_feature) at origin; of its placement modifiers, only heightmap is applied. */
    public boolean placePlacedFeature(class_2960 id, class_2338 origin) {
        JsonObject json = class_5455.GAME.method_30530(class_7924.field_41245).method_10223(id).map(ref -> ref.json()).orElse(null);
        JsonElement feature = json == null ? null : json.get("feature");
        if (feature == null) return false;
        if (json.has("placement")) for (JsonElement modifier : json.getAsJsonArray("placement")) {
            if (!modifier.getAsJsonObject().get("type").getAsString().equals("minecraft:heightmap")) continue;
            class_2902.class_2903 heightmap = modifier.getAsJsonObject().get("heightmap").getAsString().startsWith("MOTION_BLOCKING")
                    ? class_2902.class_2903.field_13203 : class_2902.class_2903.field_13194;
            origin = new class_2338(origin.method_10263(), method_8624(heightmap, origin.method_10263(), origin.method_10260()), origin.method_10260());
        }
        return feature.isJsonObject() ? placeConfigured(feature.getAsJsonObject(), origin)
                : placeConfiguredFeature(class_2960.method_12829(feature.getAsString()), origin);
    }

    /** Runs a configured feature (data/NS/worldgen/configured_feature, or a feature of that id) at origin, as /place feature does. */
    public boolean placeConfiguredFeature(class_2960 id, class_2338 origin) {
        JsonObject json = class_5455.GAME.method_30530(CONFIGURED_FEATURE).method_10223(id).map(ref -> ref.json()).orElse(null);
        if (json != null && json.has("type")) return placeConfigured(json, origin);
        class_3031<?> feature = class_7923.field_41144.method_17966(id).orElse(null);
        return feature != null && generate(feature, origin);
    }

    private boolean placeConfigured(JsonObject json, class_2338 origin) {
        class_3031<?> feature = class_7923.field_41144.method_17966(class_2960.method_12829(json.get("type").getAsString())).orElse(null);
        return feature != null && generate(feature, origin);
    }

    @SuppressWarnings("unchecked")
    private boolean generate(class_3031<?> feature, class_2338 origin) {
        class_3031<Object> any = (class_3031<Object>) feature;
        return any.method_13151(new class_5821<>(this, origin));
    }
}
