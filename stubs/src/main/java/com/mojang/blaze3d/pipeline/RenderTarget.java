// Stand-in for Minecraft 1.20.1 (not the game): a framebuffer's size; counts how often it is bound.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    private final int width, height;
    private int binds;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void m_83947_(boolean setViewport) { binds++; }

    public int width() { return width; }
    public int height() { return height; }
    public int bindWriteCount() { return binds; }
}
