// Stand-in for Minecraft's ProjectileUtil (net/minecraft/entity/projectile/ProjectileUtil).
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() { }

    // The nearest entity whose box the segment crosses, within the squared distance.
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate, double maxDistance) {
        double best = maxDistance;
        class_1297 found = null;
        class_243 foundPos = null;
        for (class_1297 candidate : entity.method_37908().method_8333(entity, box, predicate)) {
            // Uses the plain bounding box, without the targeting margin that Minecraft adds.
            class_238 bounds = candidate.method_5829();
            Optional<class_243> hit = bounds.method_992(min, max);
            if (bounds.method_1006(min)) {
                if (best >= 0.0) {
                    found = candidate;
                    foundPos = hit.orElse(min);
                    best = 0.0;
                }
            } else if (hit.isPresent()) {
                double distance = min.method_1025(hit.get());
                // Minecraft handles a candidate that shares the caster's root vehicle differently
                // at this point; this stub does not.
                if (distance < best || best == 0.0) {
                    found = candidate;
                    foundPos = hit.get();
                    best = distance;
                }
            }
        }
        return found == null ? null : new class_3966(found, foundPos);
    }

    // Walks the blocks along the segment and returns the first whose collision (collider) or outline shape is
    // not empty, or that holds a fluid when fluids is set; a miss at the end otherwise.
    static class_3965 raycastBlocks(class_1937 world, class_243 from, class_243 to, boolean collider, boolean fluids) {
        double dx = to.field_1352 - from.field_1352, dy = to.field_1351 - from.field_1351, dz = to.field_1350 - from.field_1350;
        int x = (int) Math.floor(from.field_1352), y = (int) Math.floor(from.field_1351), z = (int) Math.floor(from.field_1350);
        int endX = (int) Math.floor(to.field_1352), endY = (int) Math.floor(to.field_1351), endZ = (int) Math.floor(to.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double stepX = sx == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double stepY = sy == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double stepZ = sz == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double nextX = sx == 0 ? Double.MAX_VALUE : stepX * (sx > 0 ? x + 1 - from.field_1352 : from.field_1352 - x);
        double nextY = sy == 0 ? Double.MAX_VALUE : stepY * (sy > 0 ? y + 1 - from.field_1351 : from.field_1351 - y);
        double nextZ = sz == 0 ? Double.MAX_VALUE : stepZ * (sz > 0 ? z + 1 - from.field_1350 : from.field_1350 - z);
        class_2350 side = class_2350.method_10142(-dx, -dy, -dz);
        double t = 0.0;
        for (int i = 0; i < 4096; i++) {
            class_2338 pos = new class_2338(x, y, z);
            if (stops(world, pos, collider, fluids)) {
                // The hit point is where the segment enters the block's cell and the side is the
                // face entered, not where it meets the block's shape as in Minecraft's raycast.
                return new class_3965(new class_243(from.field_1352 + dx * t, from.field_1351 + dy * t, from.field_1350 + dz * t), side, pos, i == 0);
            }
            if (x == endX && y == endY && z == endZ) break;
            if (nextX <= nextY && nextX <= nextZ) {
                if (nextX > 1.0) break;
                t = nextX; x += sx; nextX += stepX; side = sx > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (nextY <= nextZ) {
                if (nextY > 1.0) break;
                t = nextY; y += sy; nextY += stepY; side = sy > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                if (nextZ > 1.0) break;
                t = nextZ; z += sz; nextZ += stepZ; side = sz > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
        }
        return class_3965.method_17778(to, class_2350.method_10142(dx, dy, dz), class_2338.method_49638(to));
    }

    private static boolean stops(class_1937 world, class_2338 pos, boolean collider, boolean fluids) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        if (!(collider ? state.method_26220(world, pos) : state.method_26218(world, pos)).method_1110()) return true;
        return fluids && !state.method_26227().method_15769();
    }
}
