/*
 * A wearable item that, while it sits in the head slot of a living entity, refreshes three status
 * effects on every inventory tick and counts a toxicity value stored in the stack's custom data,
 * adding two more effects once that count reaches its cap. Moving it out of the head slot resets
 * the count. Used on one specific block, it asks CoreBossManager to reform the Core above the
 * clicked face and uses up one item when that succeeds. Other code can call the static checks to
 * test whether an entity wears the head.
 */
package norteto;

import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class CoreHeadItem extends class_1792 {
    /**
     * Both the cap and the clamp bound for the stored count: 1200 ticks, or one minute of wearing
     * at 20 ticks per second.
     */
    public static final int TOXICITY_FULL_TICKS = 20 * 60;
    private static final String TOXICITY_KEY = "AgenticCoreToxicityTicks";

    public CoreHeadItem(class_1793 settings) {
        super(settings);
    }

    /**
     * Compares the item in slot field_6169 against AgenticWindow.CORES_HEAD, so any stack of that
     * item counts.
     */
    public static boolean isWearingCoreHead(class_1309 living) {
        return living.method_6118(class_1304.field_6169).method_31574(AgenticWindow.CORES_HEAD);
    }

    /**
     * Adds the method_5805 check, so an entity that fails it no longer counts as disguised even
     * while wearing the head.
     */
    public static boolean isCoreDisguised(class_1309 living) {
        return living.method_5805() && isWearingCoreHead(living);
    }

    /**
     * A missing component or key reads as 0, and the stored value is clamped, so a stored 5000
     * reads as 1200 and -3 reads as 0.
     */
    public static int getToxicityTicks(class_1799 stack) {
        class_9279 customData = stack.method_58694(class_9334.field_49628);
        if (customData == null) {
            return 0;
        }
        return Math.max(0, Math.min(TOXICITY_FULL_TICKS, customData.method_57463().method_68083(TOXICITY_KEY, 0)));
    }

    public static float getToxicityProgress(class_1799 stack) {
        // For example, 600 ticks gives 0.5 and anything at the cap gives 1.0.
        return Math.min(1.0F, getToxicityTicks(stack) / (float)TOXICITY_FULL_TICKS);
    }

    /**
     * Edits a compound taken from the existing custom data so other keys survive. At zero it
     * removes the key rather than storing 0, which getToxicityTicks reads back as 0 anyway.
     */
    private static void setToxicityTicks(class_1799 stack, int ticks) {
        class_9279 current = stack.method_58694(class_9334.field_49628);
        class_2487 nbt = current == null ? new class_2487() : current.method_57461();
        int clamped = Math.max(0, Math.min(TOXICITY_FULL_TICKS, ticks));
        if (clamped <= 0) {
            nbt.method_10551(TOXICITY_KEY);
        } else {
            nbt.method_10569(TOXICITY_KEY, clamped);
        }
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);

        // A stack outside the head slot, or held by a non-living entity, loses its count. The
        // write happens only when a count exists, so idle stacks are not rewritten every tick.
        if (slot != class_1304.field_6169 || !(entity instanceof class_1309 living)) {
            if (getToxicityTicks(stack) > 0) {
                setToxicityTicks(stack, 0);
            }
            return;
        }

        // This also resets the count when the head slot holds a different item than this one.
        if (!living.method_6118(class_1304.field_6169).method_31574(this)) {
            if (getToxicityTicks(stack) > 0) {
                setToxicityTicks(stack, 0);
            }
            return;
        }

        // Each effect lasts longer than one tick and is reapplied every tick, so none runs out
        // while the head is worn. The first effect has amplifier 4.
        living.method_6092(new class_1293(class_1294.field_5907, 260, 4, true, false, true));
        living.method_6092(new class_1293(class_1294.field_5918, 260, 0, true, false, true));
        living.method_6092(new class_1293(class_1294.field_5905, 80, 0, true, false, false));

        // Toxicity builds up one tick at a time while the head is worn
        int toxicity = Math.min(TOXICITY_FULL_TICKS, getToxicityTicks(stack) + 1);
        // Worn ticks must follow one another: any tick spent off the head sets the count back to
        // 0.
        setToxicityTicks(stack, toxicity);

        // After 1200 worn ticks the count stays at the cap, and these two extra effects are
        // refreshed on every later tick.
        if (toxicity >= TOXICITY_FULL_TICKS) {
            living.method_6092(new class_1293(class_1294.field_5919, 260, 0, true, false, true));
            living.method_6092(new class_1293(class_1294.field_5899, 260, 1, true, false, true));
        }
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // Any block other than class_2246.field_9987 returns field_5811 and leaves the item
        // unused.
        if (!context.method_8045().method_8320(context.method_8037()).method_27852(class_2246.field_9987)) {
            return class_1269.field_5811;
        }

        // The client side reports success without acting. The respawn itself runs only on the
        // server.
        if (context.method_8045().method_8608()) {
            return class_1269.field_5812;
        }

        if (context.method_8045() instanceof class_3218 world && context.method_8036() instanceof class_3222 player) {
            // The spawn point is the block next to the clicked face, raised two blocks. Clicking
            // the top of a block at (0,64,0) gives (0,65,0) and then (0,67,0).
            class_2338 spawn = context.method_8037().method_10093(context.method_8038()).method_10086(2).method_10062();
            // On refusal the method returns field_5814 and the stack keeps its item.
            if (!CoreBossManager.respawnCoreFromHead(world, spawn, player)) {
                player.method_7353(class_2561.method_43470("\u00A75THE CORE refuses to reform while another Core is active nearby."), true);
                return class_1269.field_5814;
            }
            // One item is used up only when method_68878 is false for the player.
            if (!player.method_68878()) {
                context.method_8041().method_7934(1);
            }
            return class_1269.field_5812;
        }

        // Reached when the world is not a class_3218 or the user is not a class_3222.
        return class_1269.field_5811;
    }
}
