// Stand-in for Minecraft's DefaultAttributeContainer (net/minecraft/entity/attribute/DefaultAttributeContainer).
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    // The default attributes of each entity type (the game's DefaultAttributeRegistry); FabricDefaultAttributeRegistry fills it too.
    public static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) { this.values = values; }

    public static class_5133 method_26861() { return new class_5133(); }

    public Map<class_6880<class_1320>, Double> values() { return Collections.unmodifiableMap(values); }

    public static class class_5133 {
        /**
         * The game's builder holds attribute instances and refuses changes after build; this one
         * keeps plain values and stays usable.
         */
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133 method_26867(class_6880<class_1320> attribute) { return method_26868(attribute, attribute.comp_349().method_6169()); }
        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            values.put(attribute, baseValue);
            return this;
        }
        public class_5132 method_26866() { return new class_5132(new LinkedHashMap<>(values)); }
    }
}
