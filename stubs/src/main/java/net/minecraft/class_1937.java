// Stand-in for Minecraft's World (net/minecraft/world/World).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Block states per position over implicit flat terrain (bedrock at the bottom, stone, dirt, grass block at
 * SURFACE_Y, air above), block entities, a biome per column, time, and the entities in a list.
 */
public abstract class class_1937 implements class_4538, class_10225 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));
    public static final int BOTTOM_Y = -64;
    public static final int HEIGHT = 384;
    public static final int SURFACE_Y = 63;
    public static final int SEA_LEVEL = 63;

    public final class_5819 field_9229 = class_5819.method_43047();
    private final class_5321<class_1937> registryKey;
    private final boolean isClient;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    private final Map<Long, class_5321<class_1959>> biomes = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    protected final List<class_1297> entities = new ArrayList<>();
    /** How often each sound was played here (sounds are counted, not played). */
    public final Map<class_3414, Integer> soundCounts = new LinkedHashMap<>();
    protected long time;
    protected long timeOfDay;
    private class_8109 damageSources;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.isClient = isClient;
    }

    private static long column(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

    private static class_2680 terrain(int y) {
        if (y == BOTTOM_Y) return class_2246.field_9987.method_9564();
        if (y < SURFACE_Y - 3) return class_2246.field_10340.method_9564();
        if (y < SURFACE_Y) return class_2246.field_10566.method_9564();
        if (y == SURFACE_Y) return class_2246.field_10219.method_9564();
        return class_2246.field_10124.method_9564();
    }

    /** Marks the chunk of this block position loaded; true the first time. */
    protected boolean touch(int blockX, int blockZ) {
        long chunk = class_1923.method_8331(blockX >> 4, blockZ >> 4);
        if (!loadedChunks.add(chunk)) return false;
        onChunkLoaded(blockX >> 4, blockZ >> 4);
        return true;
    }

    protected void onChunkLoaded(int chunkX, int chunkZ) { }
    public boolean isChunkTouched(long chunkPos) { return loadedChunks.contains(chunkPos); }

    public boolean method_31606(class_2338 pos) {
        return pos.method_10264() < BOTTOM_Y || pos.method_10264() >= BOTTOM_Y + HEIGHT;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // The game returns void air outside the build range; this stub gives plain air.
        if (method_31606(pos)) return class_2246.field_10124.method_9564();
        touch(pos.method_10263(), pos.method_10260());
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : terrain(pos.method_10264());
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos.method_10063()); }

    /** Saving and loading the world: each block entity is written to NBT and read into a new one made by its block. */
    public int reloadBlockEntities() {
        blockEntities.replaceAll((key, old) -> {
            class_2680 state = method_8320(old.method_11016());
            class_2586 loaded = ((class_2343) state.method_26204()).method_10123(old.method_11016(), state);
            loaded.method_31662(this);
            loaded.method_58690(old.method_38244(method_30349()), method_30349());
            old.method_11012();
            return loaded;
        });
        return blockEntities.size();
    }

    /** Saving and loading the world: each entity but the players is written to NBT and read into a new one of its type. */
    public int reloadEntities() {
        entities.removeIf(class_1297::method_31481);
        entities.replaceAll(old -> {
            class_2487 nbt = new class_2487();
            return old instanceof class_1657 || !old.method_5662(nbt) ? old : class_1299.method_5892(nbt, this, class_3730.field_16462).orElseThrow();
        });
        return (int) entities.stream().filter(entity -> !(entity instanceof class_1657)).count();
    }
    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }
    /**
     * Unlike the game, flag 1 sends no neighbour updates and no block added or replaced hooks run;
     * only the shape updates in setBlockState happen.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return setBlockState(pos, state, flags, 512); }

    private boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
        if (method_31606(pos)) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        long key = pos.method_10063();
        blocks.put(key, state);
        columnTops.merge(column(pos.method_10263(), pos.method_10260()), pos.method_10264(), Math::max);
        class_2586 blockEntity = blockEntities.get(key);
        if (blockEntity != null && !old.method_27852(state.method_26204())) {
            blockEntity.method_11012();
            blockEntities.remove(key);
            blockEntity = null;
        }
        if (blockEntity == null && state.method_26204() instanceof class_2343 provider) {
            class_2586 created = provider.method_10123(pos.method_10062(), state);
            if (created != null) {
                created.method_31662(this);
                blockEntities.put(key, created);
            }
        }
        if ((flags & 16) == 0 && depth > 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = method_8320(neighborPos);
                class_2680 updated = neighbor.method_26191(this, this, neighborPos, direction.method_10153(), pos, state, field_9229);
                if (updated != neighbor) setBlockState(neighborPos, updated, flags & ~32, depth - 1);
            }
        }
        return true;
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        // The game rolls the block's loot table, shows break particles and leaves the block's
        // fluid in place; here a drop is one item of the block itself, and the spot becomes air.
        if (drop && !state.method_26204().settings.dropsNothing && this instanceof class_3218 server) {
            class_1799 stack = new class_1799(state.method_26204().method_8389());
            if (!stack.method_7960()) {
                method_8649(new class_1542(server, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
            }
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        Integer top = columnTops.get(column(x, z));
        int start = Math.min(BOTTOM_Y + HEIGHT - 1, Math.max(SURFACE_Y, top == null ? SURFACE_Y : top));
        class_2338.class_2339 pos = new class_2338.class_2339(x, start, z);
        for (int y = start; y >= BOTTOM_Y; y--) {
            if (heightmap.counts(method_8320(pos.method_10103(x, y, z)))) return y + 1;
        }
        return BOTTOM_Y;
    }

    public boolean method_22348(class_2338 pos) {
        Integer top = columnTops.get(column(pos.method_10263(), pos.method_10260()));
        int start = Math.max(SURFACE_Y, top == null ? SURFACE_Y : top);
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int y = start; y > pos.method_10264(); y--) {
            class_2680 state = method_8320(p.method_10103(pos.method_10263(), y, pos.method_10260()));
            if (!state.method_26215() && !state.method_26204().settings.liquid && state.method_26204().settings.opaque) return false;
        }
        return true;
    }

    public boolean method_8608() { return isClient; }

    public int method_8615() { return SEA_LEVEL; }

    @Override
    public int method_31607() { return BOTTOM_Y; }

    @Override
    public int method_31600() { return BOTTOM_Y + HEIGHT - 1; }
    public class_5321<class_1937> method_27983() { return registryKey; }

    public class_5455 method_30349() { return class_5455.GAME; }

    public class_5321<class_1959> getBiomeKey(int x, int z) {
        class_5321<class_1959> biome = biomes.get(column(x, z));
        return biome != null ? biome : class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("minecraft", "plains"));
    }

    /** Sets the biome of a column (what the game's fillbiome does). */
    public void setBiome(int x, int z, class_5321<class_1959> biome) { biomes.put(column(x, z), biome); }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_5321<class_1959> key = getBiomeKey(pos.method_10263(), pos.method_10260());
        return method_30349().<class_1959>method_30530(class_7924.field_41236).method_46747(key);
    }

    /**
     * The game returns the spawn point kept in the world's properties; here it is always worked
     * out from the heightmap at the origin column.
     */
    public class_2338 method_43126() { return method_8598(class_2902.class_2903.field_13203, class_2338.field_10980); }
    public long method_8510() { return time; }
    public long method_8532() { return timeOfDay; }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109();
        return damageSources;
    }

    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        soundCounts.merge(sound, 1, Integer::sum);
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    /**
     * Does nothing here; the game sends the event to nearby clients so they play its sound or
     * particles.
     */
    public void method_20290(int eventId, class_2338 pos, int data) { }

    /**
     * Always true here; the game's server world refuses an entity whose UUID is already present.
     */
    public boolean method_8649(class_1297 entity) {
        if (!entities.contains(entity)) entities.add(entity);
        touch(entity.method_31477(), entity.method_31479());
        return true;
    }

    /** Ticks each entity once; removed entities leave the list. */
    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }

    public List<class_1297> getEntities() { return entities; }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(entity)) found.add(entity);
        }
        return found;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        method_47574(class_5575.method_31795(type), box, predicate, found);
        return found;
    }

    public <T extends class_1297> void method_47574(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate,
            List<? super T> result) {
        for (class_1297 entity : entities) {
            T cast = filter.method_31796(entity);
            if (cast != null && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(cast)) result.add(cast);
        }
    }

    public void method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire,
            class_7867 sourceType) {
        method_55117(entity, null, null, x, y, z, power, createFire, sourceType);
    }

    /**
     * Removes the blocks that the behaviour lets break, along rays from the centre whose power is used up by each
     * block's resistance and by distance, and damages and pushes the entities within twice the power (items stay put).
     */
    public void method_55117(class_1297 entity, class_1282 damageSource, class_5362 behavior, double x, double y, double z,
            float power, boolean createFire, class_7867 sourceType) {
        if (isClient) return;
        // createFire is ignored here, while the game sets fire to some of the cleared blocks.
        class_5362 rules = behavior != null ? behavior : new class_5362();
        class_243 center = new class_243(x, y, z);
        class_1927 explosion = new class_1927() {};
        Set<class_2338> destroyed = new java.util.LinkedHashSet<>();
        for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) {
            if (i % 15 != 0 && j % 15 != 0 && k % 15 != 0) continue;
            class_243 step = new class_243(i / 7.5 - 1.0, j / 7.5 - 1.0, k / 7.5 - 1.0).method_1029().method_1021(0.3);
            class_243 at = center;
            for (float left = power * (0.7F + field_9229.method_43057() * 0.6F); left > 0.0F; left -= 0.225F, at = at.method_1019(step)) {
                class_2338 pos = class_2338.method_49638(at);
                class_2680 state = method_8320(pos);
                Optional<Float> resistance = rules.method_29555(explosion, this, pos, state, state.method_26227());
                if (resistance.isPresent()) left -= (resistance.get() + 0.3F) * 0.3F;
                if (left > 0.0F && !state.method_26215() && rules.method_29554(explosion, this, pos, state, left)) destroyed.add(pos);
            }
        }
        if (!(this instanceof class_3218 server)) return;
        // The blocks drop as items: all of them for TNT, one in power otherwise (as the game's drop decay).
        for (class_2338 pos : destroyed) {
            class_2248 block = method_8320(pos).method_26204();
            class_1799 drop = block.settings.dropsNothing ? class_1799.field_8037 : new class_1799(block.method_8389());
            method_8652(pos, class_2246.field_10124.method_9564(), 3);
            if (!drop.method_7960() && (sourceType == class_7867.field_40891 || field_9229.method_43057() * power < 1.0F)) {
                class_1542 item = new class_1542(server, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, drop);
                item.method_6988();
                method_8649(item);
            }
        }
        class_1297 attacker = entity instanceof class_1541 tnt ? tnt.method_6970() : entity;
        class_1282 source = damageSource != null ? damageSource : method_48963().explosion(entity, attacker);
        double radius = power * 2.0;
        // The game damages entities before it removes the blocks, so that blast's drops escape it;
        // here the drops above are spawned first and may be among these targets.
        for (class_1297 target : method_8333(entity, new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius), e -> true)) {
            double distance = Math.sqrt(target.method_5649(x, y, z)) / radius;
            if (distance > 1.0) continue;
            // The game also multiplies this by the share of the entity exposed to the centre, so
            // blocks in between lessen damage and push; here nothing is lost to cover.
            double impact = 1.0 - distance;
            target.method_64397(server, source, (float) ((impact * impact + impact) / 2.0 * 7.0 * radius + 1.0));
            class_243 push = target.method_19538().method_1020(center);
            if (push.method_1033() > 1.0E-4 && !(target instanceof class_1542)) target.method_60491(push.method_1029().method_1021(impact));
        }
    }

    public enum class_7867 {
        field_40888,
        field_40889,
        field_40890,
        field_40891;
    }
}
