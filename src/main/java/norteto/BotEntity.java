/*
 * A mob whose tick switches it between three modes: deactivated, idle, or hunting the nearest
 * undisguised player. CoreBossManager's checks for deactivated and destroyed cities decide the
 * mode every twenty ticks. The deactivated flag is saved as AgenticDeactivated and is never reset
 * by the tick, and only active bots can drop a BOT_HEART.
 */
package norteto;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;

public final class BotEntity extends class_1642 {
    private boolean deactivated;

    public BotEntity(class_1299<? extends class_1642> entityType, class_1937 world) {
        super(entityType, world);
        method_5971();
        method_5665(class_2561.method_43470("City BOT"));
        method_5880(true);
    }

    public static class_5132.class_5133 createBotAttributes() {
        return class_1642.method_26940();
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1366(this, 1.05D, false));
        field_6201.method_6277(5, new class_1394(this, 0.55D));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(7, new class_1376(this));
    }

    @Override
    protected boolean method_7216() {
        return false;
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        // The pattern match also binds serverWorld, which the drop below uses; a deactivated bot
        // never drops a heart.
        if (method_37908().method_8608() || deactivated || !(method_37908() instanceof class_3218 serverWorld)) {
            return;
        }
        // Active bots have a 1% chance to drop a bot heart
        if (method_59922().method_43057() < 0.01f) {
            method_5775(serverWorld, new class_1799(AgenticWindow.BOT_HEART));
        }
    }

    @Override
    protected void method_5958(class_3218 world) {
        super.method_5958(world);
        // A deactivated bot reapplies method_5977(true) and a null target on every call, so any
        // change made since the last call is undone.
        if (deactivated) {
            if (!method_5987()) {
                method_5977(true);
            }
            if (method_5968() != null) {
                method_5980(null);
            }
            return;
        }
        // Active bots run the checks below only when field_6012 is a multiple of 20, such as 0, 20
        // or 40; other calls stop after the superclass tick.
        if (field_6012 % 20 != 0) {
            return;
        }
        // Checked before the destroyed-city branch, so a bot near a deactivated city shuts down
        // even if a destroyed city is also near.
        if (CoreBossManager.isDeactivatedCityNear(world, method_24515())) {
            deactivate();
            return;
        }
        if (method_5987()) {
            method_5977(false);
        }
        if (CoreBossManager.isDestroyedCityNear(world, method_24515())) {
            if (method_5968() instanceof class_1657 player && CoreHeadItem.isCoreDisguised(player)) {
                method_5980(null);
            }
            if (field_6012 % 20 == 0 || method_5968() == null) {
                class_3222 nearest = null;
                // Candidates need a method_5858 value under 1024 (32.0 * 32.0); with players at
                // 900 and 400 the one at 400 wins, and if none qualifies the target becomes null.
                double best = 32.0 * 32.0;
                for (class_3222 player : world.method_18456()) {
                    if (CoreHeadItem.isCoreDisguised(player)) {
                        continue;
                    }
                    double distance = player.method_5858(this);
                    if (distance < best) {
                        best = distance;
                        nearest = player;
                    }
                }
                method_5980(nearest);
            }
        } else if (method_5968() != null) {
            method_5980(null);
        }
    }

    public void deactivate() {
        // Setting the flag first makes every later tick take the deactivated path.
        deactivated = true;
        method_5977(true);
        method_5980(null);
        method_6033(method_6063());
        method_5665(class_2561.method_43470("Deactivated BOT"));
    }

    public boolean isDeactivatedBot() {
        return deactivated;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("AgenticDeactivated", deactivated);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // False is the fallback, so a bot saved without the key loads as active.
        deactivated = nbt.method_68566("AgenticDeactivated", false);
    }
}
