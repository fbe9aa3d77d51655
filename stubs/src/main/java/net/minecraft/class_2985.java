// Stand-in for Minecraft's PlayerAdvancementTracker (net/minecraft/advancement/PlayerAdvancementTracker).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final class_3222 owner;
    private final Map<class_2960, class_167> progress = new HashMap<>();

    public class_2985(class_3222 owner) { this.owner = owner; }

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement.comp_1919(), id -> new class_167(advancement.criteria()));
    }

    /** Grants a criterion; prints the advancement when this completes it. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        class_167 progress = method_12882(advancement);
        boolean wasDone = progress.method_740();
        if (!progress.obtain(criterion)) return false;
        if (!wasDone && progress.method_740()) {
            // Prints to standard output instead of the game's chat announcement, and grants no
            // rewards.
            System.out.println("[advancement] " + owner.method_5477().getString() + " has made the advancement [" + advancement.comp_1919() + "]");
        }
        return true;
    }
}
