// Stand-in for Minecraft 1.20.1 (not the game): a sound to play, with its location, volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation location();

    float volume();

    float pitch();
}
