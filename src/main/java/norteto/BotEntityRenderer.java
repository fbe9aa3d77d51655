/*
 * Client-only renderer that keeps the superclass's drawing and returns the texture
 * textures/entity/bot.png for every bot render state.
 */
package norteto;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10086;
import net.minecraft.class_2960;
import net.minecraft.class_3886;
import net.minecraft.class_5617;

@Environment(EnvType.CLIENT)
public final class BotEntityRenderer extends class_3886 {
    private static final class_2960 TEXTURE = class_2960.method_60655(AgenticWindow.MOD_ID, "textures/entity/bot.png");

    public BotEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_4163(class_10086 state) {
        return TEXTURE;
    }

    /**
     * Hands back the superclass's method_62584 result, so bots use its state type unchanged.
     */
    @Override
    public class_10017 method_55269() {
        return super.method_62584();
    }
}
