// Stand-in for Minecraft 1.20.1 (not the game): collects the vertices of one draw.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Keeps each vertex as a record in a list instead of writing bytes to a buffer, and ignores the
 * vertex format passed to begin.
 */
public class BufferBuilder {
    public record Vertex(double x, double y, double z, float u, float v) {}

    private final List<Vertex> vertices = new ArrayList<>();
    private VertexFormat.Mode mode;
    private double x, y, z;
    private float u, v;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.mode != null) throw new IllegalStateException("Already building");
        this.mode = mode;
        vertices.clear();
    }

    public BufferBuilder m_5483_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        u = v = 0;
        return this;
    }

    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        return m_5483_(p.x, p.y, p.z);
    }

    public BufferBuilder m_7421_(float u, float v) {
        this.u = u; this.v = v;
        return this;
    }

    public void m_5752_() { vertices.add(new Vertex(x, y, z, u, v)); }

    /** Ends the draw and hands back its vertices. */
    List<Vertex> finish() {
        if (mode == null) throw new IllegalStateException("Not building");
        mode = null;
        List<Vertex> out = List.copyOf(vertices);
        vertices.clear();
        return out;
    }
}
