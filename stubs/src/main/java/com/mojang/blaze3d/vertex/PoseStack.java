// Stand-in for Minecraft 1.20.1 (not the game): push/pop depth and the current translation and scale.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<double[]> saved = new ArrayDeque<>();
    private double[] top = {0, 0, 0, 1, 1, 1}; // translation x y z, scale x y z

    public void m_85836_() { saved.push(top.clone()); }

    public void m_85849_() {
        if (saved.isEmpty()) throw new IllegalStateException("PoseStack popped more than pushed");
        top = saved.pop();
    }

    public void m_85837_(double x, double y, double z) {
        top[0] += top[3] * x;
        top[1] += top[4] * y;
        top[2] += top[5] * z;
    }

    public void m_252880_(float x, float y, float z) { m_85837_(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        top[3] *= x;
        top[4] *= y;
        top[5] *= z;
    }

    /** The current transform: the translation, then the scale. */
    public Pose m_85850_() {
        return new Pose(new Matrix4f().translation((float) top[0], (float) top[1], (float) top[2])
                .scale((float) top[3], (float) top[4], (float) top[5]));
    }

    public record Pose(Matrix4f m_252922_) {}

    public int depth() { return saved.size(); }
    public double x() { return top[0]; }
    public double y() { return top[1]; }
    public double z() { return top[2]; }
    public double scaleX() { return top[3]; }
    public double scaleY() { return top[4]; }
    public double scaleZ() { return top[5]; }
}
