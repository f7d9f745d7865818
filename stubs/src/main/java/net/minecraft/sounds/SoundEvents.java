// Stand-in for Minecraft 1.20.1 (not the game): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** A wooden door opening. */
    public static final SoundEvent f_12627_ = SoundEvent.m_262824_(new ResourceLocation("block.wooden_door.open"));
    /** A footstep. */
    public static final SoundEvent f_11992_ = SoundEvent.m_262824_(new ResourceLocation("block.stone.step"));
}
