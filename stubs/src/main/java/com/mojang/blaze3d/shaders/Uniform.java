// Stand-in for Minecraft 1.20.1 (not the game): a declared shader uniform that keeps its float value.
package com.mojang.blaze3d.shaders;

public class Uniform extends AbstractUniform {
    private final String name;
    private float value;

    public Uniform(String name, float value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public void m_5985_(float value) { this.value = value; }

    public String name() { return name; }
    public float value() { return value; }
}
