// Stand-in for Minecraft's AdvancementProgress (net/minecraft/advancement/AdvancementProgress).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_167 {
    private final Set<String> criteria;
    private final Set<String> obtained = new HashSet<>();

    public class_167(Set<String> criteria) { this.criteria = Set.copyOf(criteria); }

    boolean obtain(String criterion) {
        return (criteria.isEmpty() || criteria.contains(criterion)) && obtained.add(criterion);
    }

    /** Done when every criterion is obtained (an advancement without listed criteria, once any is granted). */
    public boolean method_740() { return criteria.isEmpty() ? !obtained.isEmpty() : obtained.containsAll(criteria); }
}
