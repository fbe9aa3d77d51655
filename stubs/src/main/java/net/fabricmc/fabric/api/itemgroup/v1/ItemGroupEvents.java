// Stand-in for Fabric API's ItemGroupEvents (net/fabricmc/fabric/api/itemgroup/v1/ItemGroupEvents).
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private static final Map<class_5321<?>, Event<ModifyEntries>> EVENTS = new LinkedHashMap<>();

    private ItemGroupEvents() {
    }

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<?> groupKey) {
        return EVENTS.computeIfAbsent(groupKey, key -> Event.create(listeners -> entries -> {
            for (ModifyEntries listener : listeners) listener.modifyEntries(entries);
        }));
    }

    /** The group keys that have listeners, in the order they were first asked for. */
    public static Set<class_5321<?>> groupKeys() {
        return Collections.unmodifiableSet(EVENTS.keySet());
    }

    /** Runs the group's listeners on fresh entries, as the game does when it builds the group's contents. */
    public static FabricItemGroupEntries collect(class_5321<?> groupKey) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        Event<ModifyEntries> event = EVENTS.get(groupKey);
        if (event != null) event.invoker().modifyEntries(entries);
        return entries;
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }
}
