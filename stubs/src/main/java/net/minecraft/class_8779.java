// Stand-in for Minecraft's AdvancementEntry (net/minecraft/advancement/AdvancementEntry): the id and the advancement's JSON.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.Set;

public record class_8779(class_2960 comp_1919, JsonObject json) {
    public Set<String> criteria() { return json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : Set.of(); }

    @Override public String toString() { return comp_1919.toString(); }
}
