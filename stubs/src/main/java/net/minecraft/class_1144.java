// Stand-in for Minecraft's SoundManager: keeps what was played and what is playing, and ticks the
// sounds that update themselves. Nothing is heard.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();
    private final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        played.add(sound);
        playing.add(sound);
    }

    public void method_4870(class_1113 sound) { playing.remove(sound); }

    /** One client tick: tickable sounds update, and done or one-shot sounds end. */
    public void tick() {
        for (class_1113 sound : List.copyOf(playing)) {
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) playing.remove(sound);
            } else if (!(sound instanceof class_1102 s && s.repeats())) {
                playing.remove(sound);
            }
        }
    }

    /** Every sound started, oldest first. */
    public List<class_1113> played() { return played; }

    /** The sounds now playing. */
    public List<class_1113> playing() { return playing; }
}
