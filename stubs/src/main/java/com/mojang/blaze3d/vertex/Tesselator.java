// Stand-in for Minecraft 1.20.1 (not the game): records each quad drawn with the shader texture and colour.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class Tesselator {
    public record Quad(List<BufferBuilder.Vertex> vertices, ResourceLocation texture, float red, float green, float blue, float alpha) {}

    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    private final List<Quad> quads = new ArrayList<>();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    /**
     * Stores the vertices as quads with the current colour and unit-0 texture, where the real one
     * draws them.
     */
    public void m_85914_() {
        List<BufferBuilder.Vertex> vs = builder.finish();
        float[] c = RenderSystem.getShaderColor();
        ResourceLocation texture = RenderSystem.getShaderTexture(0);
        for (int i = 0; i + 4 <= vs.size(); i += 4) {
            quads.add(new Quad(vs.subList(i, i + 4), texture, c[0], c[1], c[2], c[3]));
        }
    }

    public List<Quad> quads() { return quads; }
    public void clearQuads() { quads.clear(); }
}
