// Stand-in for Minecraft 1.20.1 (not the game): the vertex layout the mod draws with (position + uv).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85817_ = new VertexFormat();
}
