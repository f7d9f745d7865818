// Stand-in for Minecraft 1.20.1 (not the game): a text box with a value, a responder and a text colour.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Consumer<String> responder;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        value = text;
        if (responder != null) responder.accept(text);
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public void m_94202_(int color) { textColor = color; }
    public String m_94155_() { return value; }

    /** Harness: replaces the text as a user typing it would (the responder sees it). */
    public void type(String text) { m_94144_(text); }

    public int getTextColor() { return textColor; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
        g.m_280430_(font, Component.m_237113_(value), getX() + 4, getY() + (getHeight() - 8) / 2, textColor);
    }
}
