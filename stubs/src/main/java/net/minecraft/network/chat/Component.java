// Stand-in for Minecraft 1.20.1 (not the game): a literal or translatable text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    /** The translation key of a translatable text, or null. */
    public String getKey() {
        return translatable ? text : null;
    }

    public String getString() {
        return translatable ? Language.translate(text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
