// Stand-in for Minecraft's AbstractSoundInstance (net/minecraft/client/sound/AbstractSoundInstance).
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected float field_5442 = 1.0f;
    protected float field_5441 = 1.0f;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected boolean field_5446;
    protected int field_5451;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected boolean field_18936;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
    }

    /**
     * Looks the id up in the sound event registry on each call, whereas Minecraft stores the
     * event's own id at construction.
     */
    @Override
    public class_2960 method_4775() {
        return class_7923.field_41172.method_10221(sound);
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s (%s) volume %.2f pitch %.2f at %.1f %.1f %.1f%s", method_4775(), category,
                field_5442, field_5441, field_5439, field_5450, field_5449, field_5446 ? " repeating" : "");
    }
}
