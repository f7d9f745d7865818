// Stand-in for Minecraft 1.20.1 (not the game): records GUI fills and strings.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/**
 * Records each fill and string as data instead of drawing them, as the real GuiGraphics does.
 */
public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    /** x is the centre when centered, else the left edge. */
    public record Text(String text, int x, int y, int color, boolean centered) {}

    private final PoseStack pose = new PoseStack();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color, true));
    }

    public void m_280430_(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color, false));
    }

    public List<Fill> fills() { return fills; }
    public List<Text> texts() { return texts; }
}
