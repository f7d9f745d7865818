// Stand-in for Minecraft 1.20.1 (not the game): a shader uniform that drops what it is given.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public void m_5985_(float value) {}
}
