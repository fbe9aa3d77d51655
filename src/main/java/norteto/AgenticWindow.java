/*
 * Registers the mod's content and sets up its common-side systems. The static fields register
 * every block, item, sound, entity type, feature, screen handler and block entity type as the
 * class initializes. They use the helper methods below, which build all ids in the MOD_ID
 * namespace, so these registrations finish before the body of onInitialize runs. onInitialize then
 * registers the network payload types, starts the networking, session tick and boss hooks, adds
 * the pathway feature to the overworld, and fills three item groups. Field order matters, because
 * some fields read fields declared above them.
 */
package norteto;

import norteto.net.AgentCommandPayload;
import norteto.net.AgentStatusPayload;

import com.mojang.serialization.Codec;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3414;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8051;
import net.minecraft.class_9886;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgenticWindow implements ModInitializer {
    /**
     * Namespace for every id built in this class and the logger name; as a compile-time constant
     * it is inlined, so static initializers can read it whatever their declaration order.
     */
    public static final String MOD_ID = "agentic-window-ti4vfw7s";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Must stay declared above AGENT_WINDOW: registerAgentWindow reads it during static
     * initialization, and a field declared later would still be null at that point.
     */
    public static final class_2960 AGENT_WINDOW_ID = class_2960.method_60655(MOD_ID, "agent_window");
    /**
     * Registered through its own helper rather than registerItem, and the id is kept public as
     * AGENT_WINDOW_ID.
     */
    public static final class_1792 AGENT_WINDOW = registerAgentWindow();
    public static final class_2248 ANTENNA = registerBlock("antenna",
            new class_2248(blockSettings("antenna").method_9632(1.5f).method_29292()));
    public static final class_1792 SERVER_EXPANSION = registerItem("server_expansion",
            new class_1792(itemSettings("server_expansion")));
    /**
     * Must stay above AGENTIC_SERVER_BLOCK_ENTITY, whose builder receives this block.
     */
    public static final class_2248 AGENTIC_SERVER = registerBlock("agentic_server",
            new AgenticServerBlock(blockSettings("agentic_server").method_9632(5.0f).method_29292()
                    .method_9631(state -> 5)));
    public static final class_1792 DATA_UPGRADE = registerItem("data_upgrade",
            new class_1792(itemSettings("data_upgrade")));
    public static final class_2248 ADVANCED_CITY_FLOOR = registerBlock("advanced_city_floor",
            new class_2248(blockSettings("advanced_city_floor")
                    .method_9632(4.0f)
                    .method_29292()
                    .method_9631(state -> 10)));
    public static final class_2248 DEAD_CITY_FLOOR = registerBlock("dead_city_floor",
            new class_2248(blockSettings("dead_city_floor").method_9632(2.0f).method_29292()));
    public static final class_2248 CORE_BLOCK = registerBlock("core_block",
            new class_2248(blockSettings("core_block")
                    .method_9629(-1.0f, 3600000.0f)
                    .method_9631(state -> 12)));
    /**
     * Gets a translucent-style render layer in AgenticWindowClient and is the only block here that
     * onInitialize puts in no item group, though registerBlock still registers its item.
     */
    public static final class_2248 CITY_FOG = registerBlock("city_fog",
            new CityFogBlock(blockSettings("city_fog")
                    .method_9629(-1.0f, 3600000.0f)
                    .method_42327()
                    .method_22488()
                    .method_9634()
                    .method_9631(state -> 1)));
    public static final class_2248 PATHWAY_DIRECTOR = registerBlock("pathway_director",
            new class_2248(blockSettings("pathway_director").method_9629(7.0f, 1200.0f).method_29292()
                    .method_9631(state -> 10)));
    public static final class_1792 BOT_HEART = registerItem("bot_heart", new class_1792(itemSettings("bot_heart")));
    public static final class_1792 CORE_SEVERANCE_ROD = registerItem("core_severance_rod",
            new CoreSeveranceRodItem(itemSettings("core_severance_rod")
                    .method_66333(class_9886.field_52587, 7.0f, -3.6f)
                    .method_61649(18)
                    .method_7889(1)));
    public static final class_1792 CORES_HEAD = registerItem("cores_head",
            new CoreHeadItem(itemSettings("cores_head")
                    .method_66332(ModArmorMaterials.CORES_HEAD, class_8051.field_41934)
                    .method_7889(1)));
    public static final class_3414 CITY_AMBIENCE_SOUND = registerSound("city_ambience");
    public static final class_3414 CITY_CORE_BOSSKIT_SOUND = registerSound("city_core_bosskit");
    public static final class_3414 CORE_BATTLE_PULSE_SOUND = registerSound("core_battle_pulse");
    /**
     * The roar and rumble use registerFixedRangeSound, with ranges of 100.0f and 384.0f; the other
     * sound events take only an id.
     */
    public static final class_3414 CORE_ROAR_SOUND =
            registerFixedRangeSound("core_roar_lpvwc7ct2bevwzbwfcgj7idxikngfc", 100.0f);
    public static final class_3414 CORE_RUMBLE_SOUND =
            registerFixedRangeSound("core_rumble_8g2r85fo5twruiiw3kxof5zrlpgd4m", 384.0f);
    public static final class_3414 CORE_BOSS_THEME_SOUND = registerSound("core_boss_theme");
    /**
     * The spawn category is given twice, once to FabricEntityTypeBuilder.create and again through
     * spawnGroup in registerEntity, and each call passes the same class_1311.field_6302 to both;
     * trackRangeBlocks differs per type (64 to 128).
     */
    public static final class_1299<CoreBossEntity> CORE_BOSS = registerEntity("core_boss",
            class_1311.field_6302,
            FabricEntityTypeBuilder.create(class_1311.field_6302, CoreBossEntity::new)
                    .dimensions(class_4048.method_18385(2.2f, 3.8f))
                    .trackRangeBlocks(96));
    public static final class_1299<BotEntity> BOT = registerEntity("bot",
            class_1311.field_6302,
            FabricEntityTypeBuilder.create(class_1311.field_6302, BotEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.95f))
                    .trackRangeBlocks(64));
    public static final class_1299<SecurityDroneEntity> SECURITY_DRONE = registerEntity("security_drone",
            class_1311.field_6302,
            FabricEntityTypeBuilder.create(class_1311.field_6302, SecurityDroneEntity::new)
                    .dimensions(class_4048.method_18385(0.45f, 0.8f))
                    .trackRangeBlocks(80));
    public static final class_1299<ChieftainEntity> CHIEFTAIN = registerEntity("chieftain",
            class_1311.field_6302,
            FabricEntityTypeBuilder.create(class_1311.field_6302, ChieftainEntity::new)
                    .dimensions(class_4048.method_18385(4.0f, 4.0f))
                    .trackRangeBlocks(128));
    /**
     * Must follow the entity type fields they reference, since each egg is built from that type.
     */
    public static final class_1792 CORE_BOSS_SPAWN_EGG = registerSpawnEgg("core_boss_spawn_egg", CORE_BOSS);
    public static final class_1792 BOT_SPAWN_EGG = registerSpawnEgg("bot_spawn_egg", BOT);
    public static final class_1792 SECURITY_DRONE_SPAWN_EGG = registerSpawnEgg("security_drone_spawn_egg", SECURITY_DRONE);
    public static final class_1792 CHIEFTAIN_SPAWN_EGG = registerSpawnEgg("chieftain_spawn_egg", CHIEFTAIN);
    /**
     * Codec.unit makes each feature decode to the single class_3111.field_24894 value, so neither
     * feature reads any configuration data.
     */
    public static final class_3031<class_3111> ADVANCED_CITY_FEATURE = class_2378.method_10230(
            class_7923.field_41144,
            class_2960.method_60655(MOD_ID, "advanced_city"),
            new AdvancedCityFeature(Codec.unit(class_3111.field_24894)));
    public static final class_3031<class_3111> PATHWAY_FEATURE = class_2378.method_10230(
            class_7923.field_41144,
            class_2960.method_60655(MOD_ID, "pathway"),
            new PathwayFeature(Codec.unit(class_3111.field_24894)));
    /**
     * Only a key, with nothing registered under it here; it shares the pathway id with
     * PATHWAY_FEATURE and is what onInitialize passes to BiomeModifications.addFeature.
     */
    private static final class_5321<class_6796> PATHWAY_PLACED_KEY = class_5321.method_29179(
            class_7924.field_41245,
            class_2960.method_60655(MOD_ID, "pathway"));
    /**
     * Shares the agentic_server path with the block and the block entity type; each lives in a
     * different registry field, so the same id is used three times.
     */
    public static final class_3917<AgenticServerScreenHandler> AGENTIC_SERVER_SCREEN_HANDLER = class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655(MOD_ID, "agentic_server"),
            new class_3917<>(AgenticServerScreenHandler::new, class_7701.field_40182));
    public static final class_2591<AgenticServerBlockEntity> AGENTIC_SERVER_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(MOD_ID, "agentic_server"),
            FabricBlockEntityTypeBuilder.create(
                    AgenticServerBlockEntity::new,
                    AGENTIC_SERVER).build());

    /**
     * Builds the item key once from AGENT_WINDOW_ID and uses that one object both in the settings
     * handed to AgentWindowItem and as the registration key.
     */
    private static class_1792 registerAgentWindow() {
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, AGENT_WINDOW_ID);
        return class_2378.method_39197(class_7923.field_41178, itemKey,
                new AgentWindowItem(new class_1792.class_1793()
                        .method_63686(itemKey)
                        .method_7889(1)));
    }

    /**
     * Settings copied from class_2246.field_10085 via method_9630 and tagged with a block key
     * built from path; callers chain their own adjustments on top and pass the same path to
     * registerBlock.
     */
    private static class_4970.class_2251 blockSettings(String path) {
        class_5321<class_2248> blockKey = class_5321.method_29179(
                class_7924.field_41254,
                class_2960.method_60655(MOD_ID, path));
        return class_4970.class_2251.method_9630(class_2246.field_10085).method_63500(blockKey);
    }

    private static class_1792.class_1793 itemSettings(String path) {
        class_5321<class_1792> itemKey = class_5321.method_29179(
                class_7924.field_41197,
                class_2960.method_60655(MOD_ID, path));
        return new class_1792.class_1793().method_63686(itemKey);
    }

    /**
     * Rebuilds the key from path instead of reading it from the item, so callers pass the same
     * path they gave itemSettings.
     */
    private static class_1792 registerItem(String path, class_1792 item) {
        class_5321<class_1792> itemKey = class_5321.method_29179(
                class_7924.field_41197,
                class_2960.method_60655(MOD_ID, path));
        return class_2378.method_39197(class_7923.field_41178, itemKey, item);
    }

    /**
     * Registers the block, then a class_1747 wrapping it under the same id in the item registry,
     * so every block registered here also gets an item; the two keys differ only in their
     * registry.
     */
    private static class_2248 registerBlock(String path, class_2248 block) {
        class_2960 id = class_2960.method_60655(MOD_ID, path);
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, id);
        class_2378.method_39197(class_7923.field_41175, blockKey, block);

        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, id);
        class_2378.method_39197(class_7923.field_41178, itemKey,
                new class_1747(block, new class_1792.class_1793().method_63686(itemKey)));
        return block;
    }

    private static <T extends class_1297> class_1299<T> registerEntity(
            String path,
            class_1311 category,
            FabricEntityTypeBuilder<T> builder) {
        class_2960 id = class_2960.method_60655(MOD_ID, path);
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, id);
        return class_2378.method_39197(class_7923.field_41177, key, builder.spawnGroup(category).build(key));
    }

    /**
     * The egg gets its own key and method_7889(64), unlike the stand-alone items above that set 1.
     */
    private static class_1792 registerSpawnEgg(String path, class_1299<? extends class_1308> entityType) {
        class_2960 id = class_2960.method_60655(MOD_ID, path);
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id);
        return class_2378.method_39197(
                class_7923.field_41178,
                key,
                new class_1826(entityType, new class_1792.class_1793().method_63686(key).method_7889(64)));
    }

    /**
     * method_47908 builds the sound event from the id alone; registerFixedRangeSound differs only
     * in calling method_47909 with the given range.
     */
    private static class_3414 registerSound(String path) {
        class_2960 id = class_2960.method_60655(MOD_ID, path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_3414 registerFixedRangeSound(String path, float fixedRange) {
        class_2960 id = class_2960.method_60655(MOD_ID, path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, fixedRange));
    }

    @Override
    public void onInitialize() {
        // The command payload is registered for client-to-server traffic and the status payload
        // for server-to-client traffic, ahead of the networking setup below and the client
        // receiver in AgenticWindowClient.
        PayloadTypeRegistry.playC2S().register(AgentCommandPayload.ID, AgentCommandPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AgentStatusPayload.ID, AgentStatusPayload.CODEC);
        AgenticServerNetworking.register();
        AgenticSessionManager.registerTick();
        CoreBossManager.register();
        // Adds the placed feature keyed by PATHWAY_PLACED_KEY to every biome matched by
        // foundInOverworld, at step class_2893.class_2895.field_13173.
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(),
                class_2893.class_2895.field_13173, PATHWAY_PLACED_KEY);
        // Each of the four entity types gets its default attributes from its own entity class
        // factory; a new entity type needs a matching line here.
        FabricDefaultAttributeRegistry.register(CORE_BOSS, CoreBossEntity.createCoreAttributes());
        FabricDefaultAttributeRegistry.register(BOT, BotEntity.createBotAttributes());
        FabricDefaultAttributeRegistry.register(SECURITY_DRONE, SecurityDroneEntity.createDroneAttributes());
        FabricDefaultAttributeRegistry.register(CHIEFTAIN, ChieftainEntity.createChieftainAttributes());
        // The rod, bot heart and head go into both the first and second groups, and the four spawn
        // eggs only into the third.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(AGENT_WINDOW);
            entries.method_45421(DATA_UPGRADE);
            entries.method_45421(ANTENNA);
            entries.method_45421(AGENTIC_SERVER);
            entries.method_45421(SERVER_EXPANSION);
            entries.method_45421(ADVANCED_CITY_FLOOR);
            entries.method_45421(DEAD_CITY_FLOOR);
            entries.method_45421(CORE_BLOCK);
            entries.method_45421(PATHWAY_DIRECTOR);
            entries.method_45421(BOT_HEART);
            entries.method_45421(CORE_SEVERANCE_ROD);
            entries.method_45421(CORES_HEAD);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            entries.method_45421(CORE_SEVERANCE_ROD);
            entries.method_45421(BOT_HEART);
            entries.method_45421(CORES_HEAD);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries -> {
            entries.method_45421(CORE_BOSS_SPAWN_EGG);
            entries.method_45421(BOT_SPAWN_EGG);
            entries.method_45421(SECURITY_DRONE_SPAWN_EGG);
            entries.method_45421(CHIEFTAIN_SPAWN_EGG);
        });
        LOGGER.info("Initializing {}", MOD_ID);
    }
}
