// Stand-in for Minecraft's Entity (net/minecraft/entity/Entity).
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;
    private static final Random UUIDS = new Random(0x5EEDL);
    private final class_1299<?> type;
    private class_1937 world;
    private final int id = ++nextId;
    /**
     * UUIDs come from one fixed-seed generator shared by all entities, so they repeat from run to
     * run, unlike Minecraft's random ones.
     */
    private UUID uuid = new UUID(UUIDS.nextLong(), UUIDS.nextLong());
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    public int field_6012;
    public boolean field_5976, field_5992, field_6037;
    private class_5529 removalReason;
    private boolean noGravity, invisible, customNameVisible;
    private class_2561 customName;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private final class_5819 random = class_5819.method_43047();
    protected final class_2945 field_6011;

    /**
     * Unlike Minecraft, no base data such as the flags byte, air or custom name is registered
     * before method_5693, so invisibility and name visibility live in plain fields.
     */
    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56914();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_1937 method_37908() { return world; }
    public class_2945 method_5841() { return field_6011; }
    public class_5819 method_59922() { return random; }
    public class_8109 method_48923() { return world.method_48963(); }

    // Position and size
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
    public class_1923 method_31476() { return new class_1923(method_31477() >> 4, method_31479() >> 4); }
    public float method_17681() { return type.method_18386().width(); }
    public float method_17682() { return type.method_18386().height(); }
    public float method_5751() { return type.method_18386().eyeHeight(); }
    public double method_23320() { return y + method_5751(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; }
    public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }
    public void method_29495(class_243 pos) { method_5859(pos.field_1352, pos.field_1351, pos.field_1350); }
    /**
     * The flags and resetCamera are ignored, so every value is absolute, unlike Minecraft, where
     * flagged components are relative.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        if (world != this.world) {
            this.world = world;
            method_5808(x, y, z, yaw, pitch);
            world.method_8649(this);
        } else {
            method_5808(x, y, z, yaw, pitch);
        }
        return true;
    }

    // Rotation
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw; }
    public void method_36457(float pitch) { if (Float.isFinite(pitch)) this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)); }
    /**
     * These tickDelta variants give current values, since no previous-tick state is kept to
     * interpolate as Minecraft does.
     */
    public float method_5695(float tickDelta) { return pitch; }
    public void method_5636(float bodyYaw) { }
    public class_243 method_5720() { return class_243.method_1030(pitch, yaw); }
    public class_243 method_5828(float tickDelta) { return method_5720(); }
    public class_243 method_5836(float tickDelta) { return method_33571(); }

    // Velocity
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { this.velocity = velocity.method_1031(x, y, z); }
    public void method_60491(class_243 v) { this.velocity = velocity.method_1019(v); }
    protected double velocityDrag() { return 0.98; }

    // True if the block at the point has a collision shape (used by the few entities that fall or hit blocks).
    protected boolean solidAt(double x, double y, double z) {
        class_2338 pos = class_2338.method_49637(x, y, z);
        class_2680 state = world.method_8320(pos);
        return !state.method_26215() && !state.method_26220(world, pos).method_1110();
    }

    // Gravity for falling things (TNT, falling blocks): returns true when the next step would bring a corner of the
    // entity's footprint into a solid block, which stops it (so it does not drop into a hole narrower than itself).
    protected boolean fall(double gravity) {
        if (!noGravity) velocity = velocity.method_1031(0.0, -gravity, 0.0);
        double nx = x + velocity.field_1352, ny = y + velocity.field_1351, nz = z + velocity.field_1350, w = method_17681() / 2.0;
        if (solidAt(nx - w, ny, nz - w) || solidAt(nx + w, ny, nz - w) || solidAt(nx - w, ny, nz + w) || solidAt(nx + w, ny, nz + w)) {
            velocity = class_243.field_1353;
            return true;
        }
        return false;
    }

    // Whether the entity moves one axis at a time and stops along an axis where it would enter a solid block.
    protected boolean collides() { return false; }

    /**
     * Tests the block 0.05 below the centre of the feet on each call, whereas Minecraft keeps a
     * flag set when movement collides.
     */
    public boolean method_24828() {
        return world != null && !world.method_8320(class_2338.method_49637(x, y - 0.05, z)).method_26215();
    }

    // Distances
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5707(class_243 pos) { return method_5649(pos.field_1352, pos.field_1351, pos.field_1350); }
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_5836(tickDelta);
        class_243 end = start.method_1019(method_5828(tickDelta).method_1021(maxDistance));
        return class_1675.raycastBlocks(world, start, end, false, includeFluids);
    }

    // Flags, names and tags
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    /**
     * Sprinting is not recorded, unlike Minecraft, which sets a tracked flag.
     */
    public void method_5728(boolean sprinting) { }
    public void method_5880(boolean visible) { this.customNameVisible = visible; }
    public class_2561 method_5797() { return customName; }
    public boolean method_16914() { return customName != null; }
    public void method_5665(class_2561 name) { this.customName = name; }
    protected class_2561 method_23315() { return type.method_5897(); }
    public class_2561 method_5477() { return customName != null ? customName : method_23315(); }
    /**
     * No team decoration, hover text or insertion is added, unlike Minecraft's display name.
     */
    public class_2561 method_5476() { return method_5477(); }
    /**
     * The pose is dropped, so size and eye height never follow it as in Minecraft.
     */
    public void method_18380(class_4050 pose) { }
    public boolean method_7325() { return false; }
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    // Life cycle
    public boolean method_31481() { return removalReason != null; }
    public boolean method_5805() { return !method_31481(); }
    public void method_31472() { method_5650(class_5529.field_26999); }
    public void method_5650(class_5529 reason) {
        if (removalReason == null) {
            removalReason = reason;
            method_36209();
        }
    }
    public void method_36209() { }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }

    public class_1542 method_5775(class_3218 world, class_1799 stack) { return method_5699(world, stack, 0.0F); }
    public class_1542 method_5699(class_3218 world, class_1799 stack, float yOffset) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(world, x, y + yOffset, z, stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }

    /**
     * Unlike Minecraft's base tick, this moves the entity by its velocity, scales the velocity by
     * velocityDrag and zeroes it below a squared length of 1e-8.
     */
    public void method_5773() {
        field_6012++;
        if (velocity.method_1027() > 1.0E-12) {
            if (!collides()) {
                x += velocity.field_1352; y += velocity.field_1351; z += velocity.field_1350;
            } else {
                double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
                if (solidAt(x, y + vy, z)) vy = 0.0; else y += vy;
                if (solidAt(x + vx, y, z)) vx = 0.0; else x += vx;
                if (solidAt(x, y, z + vz)) vz = 0.0; else z += vz;
                velocity = new class_243(vx, vy, vz);
            }
            velocity = velocity.method_1021(velocityDrag());
            if (velocity.method_1027() < 1.0E-8) velocity = class_243.field_1353;
        }
    }

    // NBT
    public boolean method_5662(class_2487 nbt) {
        if (method_31481()) return false;
        nbt.method_10582("id", class_1299.method_5890(type).toString());
        method_5647(nbt);
        return true;
    }
    public class_2487 method_5647(class_2487 nbt) {
        // Pos, Motion, Rotation, UUID and Tags are saved as text, and CustomName as plain text,
        // where Minecraft writes lists, an int array and a text component.
        nbt.method_10582("Pos", x + "," + y + "," + z);
        nbt.method_10582("Motion", velocity.field_1352 + "," + velocity.field_1351 + "," + velocity.field_1350);
        nbt.method_10582("Rotation", yaw + "," + pitch);
        nbt.method_10582("UUID", uuid.toString());
        nbt.method_10569("Age", field_6012);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        nbt.method_10556("CustomNameVisible", customNameVisible);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("Invisible", invisible);
        if (!commandTags.isEmpty()) nbt.method_10582("Tags", String.join("\n", commandTags));
        method_5652(nbt);
        return nbt;
    }
    public void method_5651(class_2487 nbt) {
        double[] pos = doubles(nbt.method_68564("Pos", ""), 3);
        if (pos != null) method_5814(pos[0], pos[1], pos[2]);
        double[] motion = doubles(nbt.method_68564("Motion", ""), 3);
        if (motion != null) method_18800(motion[0], motion[1], motion[2]);
        double[] rotation = doubles(nbt.method_68564("Rotation", ""), 2);
        if (rotation != null) { method_36456((float) rotation[0]); method_36457((float) rotation[1]); }
        String id = nbt.method_68564("UUID", "");
        if (!id.isEmpty()) uuid = UUID.fromString(id);
        field_6012 = nbt.method_68083("Age", 0);
        String name = nbt.method_68564("CustomName", "");
        customName = name.isEmpty() ? null : class_2561.method_43470(name);
        customNameVisible = nbt.method_68566("CustomNameVisible", false);
        noGravity = nbt.method_68566("NoGravity", false);
        invisible = nbt.method_68566("Invisible", false);
        commandTags.clear();
        String tags = nbt.method_68564("Tags", "");
        if (!tags.isEmpty()) commandTags.addAll(java.util.List.of(tags.split("\n")));
        method_5749(nbt);
    }
    private static double[] doubles(String text, int n) {
        String[] parts = text.split(",");
        if (parts.length != n) return null;
        double[] out = new double[n];
        for (int i = 0; i < n; i++) out[i] = Double.parseDouble(parts[i]);
        return out;
    }
    protected void method_5652(class_2487 nbt) { }
    protected void method_5749(class_2487 nbt) { }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }

    /**
     * These reasons carry no destroy or save flags, unlike Minecraft's.
     */
    public enum class_5529 {
        field_26998, field_26999, field_27000, field_27001;
    }
}
