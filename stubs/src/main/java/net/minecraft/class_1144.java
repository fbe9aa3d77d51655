// Stand-in for Minecraft's SoundManager (net/minecraft/client/sound/SoundManager): keeps the playing instances, no output.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        if (sound instanceof class_1117 tickable && tickable.method_4793()) {
            return;
        }
        if (!playing.contains(sound)) {
            playing.add(sound);
        }
    }

    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    public void method_4881() {
        playing.clear();
    }

    // Ticks the moving sounds; those that are done stop.
    public void tick() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            if (sound instanceof class_1117 tickable) {
                if (!tickable.method_4793()) {
                    tickable.method_16896();
                }
                if (tickable.method_4793()) {
                    playing.remove(sound);
                }
            }
        }
    }

    public List<class_1113> getPlaying() {
        return List.copyOf(playing);
    }
}
