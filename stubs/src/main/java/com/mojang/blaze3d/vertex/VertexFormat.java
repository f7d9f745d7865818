// Stand-in for Minecraft 1.20.1 (not the game): a vertex layout and the draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
