// Stand-in for Minecraft 1.20.1 (not the game): records every sound played, for tests to read and clear.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void m_120367_(SoundInstance sound) { played.add(sound); }

    public List<SoundInstance> played() { return played; }
    public void clearPlayed() { played.clear(); }
}
