// Stand-in for Minecraft 1.20.1 (not the game): named numbers and nested tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    /** A missing or non-numeric key reads as 0, as in the game. */
    public float m_128457_(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0.0f;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public Tag m_128423_(String key) {
        // Numbers put with m_128350_ or m_128405_ give null here; the game returns their numeric
        // tags.
        return values.get(key) instanceof Tag tag ? tag : null;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
