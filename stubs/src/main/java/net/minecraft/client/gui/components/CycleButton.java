// Stand-in for Minecraft 1.20.1 (not the game): a button that cycles through values and reports each change.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    private final Builder<T> values;
    private final OnValueChange<T> listener;
    private int index;

    private CycleButton(int x, int y, int w, int h, Component label, Builder<T> values, OnValueChange<T> listener) {
        super(x, y, w, h, label);
        this.values = values;
        this.listener = listener;
        this.index = Math.max(0, values.values.indexOf(values.initial));
    }

    public static Builder<Boolean> m_168896_(Component on, Component off) {
        return new Builder<>(List.of(true, false), b -> b ? on : off);
    }

    /**
     * Always steps forward and wraps at the end, where the real button steps back when Shift is
     * held.
     */
    public void m_5691_() {
        index = (index + 1) % values.values.size();
        listener.onValueChange(this, m_168883_());
    }

    public T m_168883_() { return values.values.get(index); }

    /** "label: value", as shown on the button. */
    @Override
    public Component getMessage() {
        return Component.m_237113_(super.getMessage().getString() + ": " + values.toText.apply(m_168883_()).getString());
    }

    public static class Builder<T> {
        private final List<T> values;
        private final Function<T, Component> toText;
        private T initial;

        public Builder(List<T> values, Function<T, Component> toText) {
            this.values = values;
            this.toText = toText;
        }

        public Builder<T> m_168948_(T value) {
            initial = value;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int w, int h, Component label, OnValueChange<T> listener) {
            return new CycleButton<>(x, y, w, h, label, this, listener);
        }
    }
}
