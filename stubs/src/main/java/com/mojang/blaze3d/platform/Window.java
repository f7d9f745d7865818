// Stand-in for Minecraft 1.20.1 (not the game): window size in pixels and GUI-scaled.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width, height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85441_() { return width; }
    public int m_85442_() { return height; }
    public int m_85445_() { return (width + guiScale - 1) / guiScale; }
    public int m_85446_() { return (height + guiScale - 1) / guiScale; }

    /** Harness: resizes the window. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
