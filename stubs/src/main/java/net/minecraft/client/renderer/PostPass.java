// Stand-in for Minecraft 1.20.1 (not the game): one pass of a post chain (its name) and its shader program.
package net.minecraft.client.renderer;

public record PostPass(String name, EffectInstance effect) {
    public EffectInstance m_110074_() { return effect; }
}
