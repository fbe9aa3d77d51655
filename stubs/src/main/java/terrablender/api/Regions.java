// Stand-in for TerraBlender's Regions.
package terrablender.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Regions {
    private static final List<Region> REGIONS = new ArrayList<>();

    private Regions() {
    }

    public static void register(Region region) {
        REGIONS.add(region);
        System.out.println("[TerraBlender] Registered region " + region.getName() + " (" + region.getType() + ", weight " + region.getWeight() + ")");
    }

    public static List<Region> get() {
        return Collections.unmodifiableList(REGIONS);
    }
}
