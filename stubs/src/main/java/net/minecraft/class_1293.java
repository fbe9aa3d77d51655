// Stand-in for Minecraft's StatusEffectInstance (net/minecraft/entity/effect/StatusEffectInstance).
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient, showParticles, showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }
    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_6880<class_1291> method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5591() { return ambient; }
    public boolean method_5581() { return showParticles; }
    public boolean method_5592() { return showIcon; }
    public boolean method_48559() { return duration == -1; }

    // Takes over a stronger or longer instance of the same effect; true if anything changed.
    public boolean method_5590(class_1293 other) {
        // No hidden effect is kept, so a stronger but shorter instance simply replaces this one,
        // whereas Minecraft saves the longer, weaker one to resume afterwards.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && !method_48559() && (other.method_48559() || other.duration > duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.showParticles != showParticles || other.showIcon != showIcon) {
            ambient = other.ambient;
            showParticles = other.showParticles;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    // One tick of countdown; false once the effect has run out.
    boolean tickDown() {
        if (method_48559()) return true;
        return --duration > 0;
    }

    /**
     * Orders by duration alone, so an infinite (-1) effect sorts first, whereas Minecraft's order
     * also weighs ambient and infinite effects.
     */
    @Override
    public int compareTo(class_1293 other) { return Integer.compare(duration, other.duration); }

    @Override
    public String toString() {
        return type.comp_349() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (method_48559() ? "infinite" : Integer.toString(duration));
    }
}
