// Stand-in for Minecraft 1.20.1 (not the game): the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f) wrapped -= 360.0f;
        if (wrapped < -180.0f) wrapped += 360.0f;
        return wrapped;
    }

    /** The signed shortest turn from a to b, in degrees. */
    public static float m_14118_(float a, float b) {
        return m_14177_(b - a);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
