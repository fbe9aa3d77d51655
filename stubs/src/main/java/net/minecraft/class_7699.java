// Stand-in for Minecraft's FeatureSet (net/minecraft/resource/featuretoggle/FeatureSet).
package net.minecraft;

import java.util.Set;

public final class class_7699 {
    private final Set<class_2960> flags;

    public class_7699(Set<class_2960> flags) { this.flags = Set.copyOf(flags); }

    @Override public String toString() { return "FeatureSet" + flags; }
}
