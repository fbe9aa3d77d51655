/*
 * Client-side setup: binds AgenticServerScreen to the server screen handler, gives the fog block a
 * render layer, gives each of the four entity types a renderer and starts the boss theme
 * controller. It also opens the agent window screen when that item is used, and passes incoming
 * status payloads to AgenticClientState.
 */
package norteto;

import norteto.net.AgentStatusPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class AgenticWindowClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_3929.method_17542(AgenticWindow.AGENTIC_SERVER_SCREEN_HANDLER, AgenticServerScreen::new);
        BlockRenderLayerMap.INSTANCE.putBlock(AgenticWindow.CITY_FOG, class_1921.method_23583());
        EntityRendererRegistry.register(AgenticWindow.CORE_BOSS, CoreBossEntityRenderer::new);
        EntityRendererRegistry.register(AgenticWindow.BOT, BotEntityRenderer::new);
        EntityRendererRegistry.register(AgenticWindow.SECURITY_DRONE, SecurityDroneEntityRenderer::new);
        EntityRendererRegistry.register(AgenticWindow.CHIEFTAIN, ChieftainEntityRenderer::new);
        CoreBossThemeController.register();

        // Returns field_5811 unless method_8608 holds for the world and the stack in the used hand
        // is AGENT_WINDOW; only then does it open a new AgentWindowScreen and return field_5812.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!world.method_8608()) {
                return class_1269.field_5811;
            }

            if (!player.method_5998(hand).method_31574(AgenticWindow.AGENT_WINDOW)) {
                return class_1269.field_5811;
            }

            class_310 client = class_310.method_1551();
            client.method_1507(new AgentWindowScreen());
            return class_1269.field_5812;
        });

        // The payload goes through the client's execute, so AgenticClientState.accept runs as a
        // queued client task rather than inside the receiver callback.
        ClientPlayNetworking.registerGlobalReceiver(AgentStatusPayload.ID, (payload, context) ->
                context.client().execute(() -> AgenticClientState.accept(payload)));
    }
}
