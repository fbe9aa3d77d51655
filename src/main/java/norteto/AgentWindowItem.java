/*
 * Links an item stack to an AgenticServerBlockEntity by writing a connected flag, dimension id,
 * coordinates and a snapshot of the server's model, health, data upgrades and expansions into the
 * stack's data component. connect writes that link. getConnectedServer resolves it to the live
 * block entity. getStoredCapacity returns live values when the server's chunk is loaded and the
 * stored snapshot when it is not. Both lookups return null for a stack of another item or one
 * without a link. They can shatter the stack when the position no longer holds a server. The
 * inventory tick calls getConnectedServer periodically, so a destroyed server is noticed even when
 * the window is not used.
 */
package norteto;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class AgentWindowItem extends class_1792 {
    /**
     * Key names for the link compound. connect and both readers must use the same strings, or
     * stored links stop resolving.
     */
    private static final String CONNECTED = "AgenticConnected";
    private static final String DIMENSION = "AgenticServerDimension";
    private static final String X = "AgenticServerX";
    private static final String Y = "AgenticServerY";
    private static final String Z = "AgenticServerZ";
    private static final String MODEL = "AgenticServerModel";
    private static final String HEALTH = "AgenticServerHealth";
    private static final String DATA = "AgenticServerData";
    private static final String EXPANSIONS = "AgenticServerExpansions";

    public AgentWindowItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static void connect(class_1799 stack, class_3218 world, class_2338 serverPos, AgenticServerBlockEntity server, class_3222 player) {
        // Reuses any existing compound so that keys not named here are kept. A stack without the
        // component starts from an empty compound.
        class_2487 nbt = getOrCreateNbt(stack);
        nbt.method_10556(CONNECTED, true);
        nbt.method_10582(DIMENSION, world.method_27983().method_29177().toString());
        nbt.method_10569(X, serverPos.method_10263());
        nbt.method_10569(Y, serverPos.method_10264());
        nbt.method_10569(Z, serverPos.method_10260());
        // Stored as an ordinal and read back through AiModel.byIndex, so reordering the AiModel
        // constants changes what existing links report.
        nbt.method_10569(MODEL, server.getModel().ordinal());
        nbt.method_10569(HEALTH, server.getServerHealthLevel());
        nbt.method_10569(DATA, server.getDataUpgrades());
        nbt.method_10569(EXPANSIONS, server.getExpansions());
        // The edited compound is written back as the stack's data component. That is what puts the
        // link on the stack.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        player.method_7353(class_2561.method_43470("§bAgent Window connected to this Agentic Server. Maqar power can now relay from any range."), false);
        world.method_8396(null, serverPos, class_3417.field_14891, class_3419.field_15245, 1.0F, 1.35F);
    }

    public static ConnectedServer getConnectedServer(class_1799 stack, class_3222 player, boolean breakIfMissing) {
        if (!stack.method_31574(AgenticWindow.AGENT_WINDOW)) {
            return null;
        }
        class_9279 component = stack.method_58694(class_9334.field_49628);
        if (component == null) {
            return null;
        }
        class_2487 nbt = component.method_57461();
        // A compound without the flag defaults to false and counts as not linked.
        if (!nbt.method_68566(CONNECTED, false)) {
            return null;
        }
        String dimensionId = nbt.method_68564(DIMENSION, "");
        if (dimensionId.isBlank()) {
            return null;
        }
        class_2960 id = class_2960.method_12829(dimensionId);
        if (id == null) {
            return null;
        }
        // An id with no matching world gives null here. Both checks below are then skipped, so the
        // window breaks (when asked to) as if the server were destroyed.
        class_3218 serverWorld = player.method_5682().method_3847(class_5321.method_29179(class_7924.field_41223, id));
        // Missing coordinate keys default to 0. For example, an empty compound would point at 0,
        // 0, 0.
        class_2338 pos = new class_2338(nbt.method_68083(X, 0), nbt.method_68083(Y, 0), nbt.method_68083(Z, 0));
        // An unloaded chunk returns null without breaking, so a server that is merely far away is
        // not treated as destroyed.
        if (serverWorld != null && !serverWorld.method_37116(class_1923.method_37232(pos))) {
            return null;
        }
        if (serverWorld != null && serverWorld.method_8321(pos) instanceof AgenticServerBlockEntity server) {
            return new ConnectedServer(serverWorld, pos, server);
        }
        // Reached when the block at the stored position is not an AgenticServerBlockEntity, for
        // example after the server block was broken.
        if (breakIfMissing) {
            breakTablet(stack, player);
        }
        return null;
    }

    public static StoredCapacity getStoredCapacity(class_1799 stack, class_3222 player, boolean breakIfDestroyed) {
        if (!stack.method_31574(AgenticWindow.AGENT_WINDOW)) {
            return null;
        }
        class_9279 component = stack.method_58694(class_9334.field_49628);
        if (component == null) {
            return null;
        }
        class_2487 nbt = component.method_57461();
        if (!nbt.method_68566(CONNECTED, false)) {
            return null;
        }
        String dimensionId = nbt.method_68564(DIMENSION, "");
        class_2960 id = class_2960.method_12829(dimensionId);
        if (id == null) {
            return null;
        }
        class_3218 serverWorld = player.method_5682().method_3847(class_5321.method_29179(class_7924.field_41223, id));
        class_2338 pos = new class_2338(nbt.method_68083(X, 0), nbt.method_68083(Y, 0), nbt.method_68083(Z, 0));
        // Falls back to the snapshot taken at the last connect or refresh. Health is clamped to at
        // least 1, so a stored 0 reports 1. A missing model index reads as 0.
        if (serverWorld == null || !serverWorld.method_37116(class_1923.method_37232(pos))) {
            return new StoredCapacity(AgenticServerBlockEntity.AiModel.byIndex(nbt.method_68083(MODEL, 0)), Math.max(1, nbt.method_68083(HEALTH, 1)), nbt.method_68083(DATA, 0), nbt.method_68083(EXPANSIONS, 0), pos);
        }
        // With the chunk loaded, the snapshot is refreshed and written back to the stack. Later
        // reads from an unloaded chunk then see the most recent values.
        if (serverWorld.method_8321(pos) instanceof AgenticServerBlockEntity server) {
            nbt.method_10569(MODEL, server.getModel().ordinal());
            nbt.method_10569(HEALTH, server.getServerHealthLevel());
            nbt.method_10569(DATA, server.getDataUpgrades());
            nbt.method_10569(EXPANSIONS, server.getExpansions());
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            return new StoredCapacity(server.getModel(), server.getServerHealthLevel(), server.getDataUpgrades(), server.getExpansions(), pos);
        }
        if (breakIfDestroyed) {
            breakTablet(stack, player);
        }
        return null;
    }

    private static class_2487 getOrCreateNbt(class_1799 stack) {
        class_9279 component = stack.method_58694(class_9334.field_49628);
        return component == null ? new class_2487() : component.method_57461();
    }

    private static void breakTablet(class_1799 stack, class_3222 player) {
        // Removes one item from the stack, which is how the window shatters.
        stack.method_7934(1);
        player.method_7353(class_2561.method_43470("§cYour Agent Window shatters as its connected Agentic Server is destroyed."), false);
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_15075.comp_349(), class_3419.field_15248, 1.0F, 0.7F);
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        // Only server players are checked, and only when field_6012 is a multiple of 40 (for
        // example 0, 40, 80). breakIfMissing is true, so the window breaks here once its server
        // block is gone.
        if (entity instanceof class_3222 player && player.field_6012 % 40 == 0) {
            getConnectedServer(stack, player, true);
        }
    }

    /**
     * A live link: the server's world, its position and the loaded block entity.
     */
    public record ConnectedServer(class_3218 world, class_2338 pos, AgenticServerBlockEntity server) {
    }

    /**
     * Capacity values, which may come from the live server or from the snapshot stored on the
     * stack, plus the linked position.
     */
    public record StoredCapacity(AgenticServerBlockEntity.AiModel model, int healthLevel, int dataUpgrades, int expansions, class_2338 pos) {
    }
}
