// Stand-in for Minecraft 1.20.1 (not the game): a list of rows, each drawn at its place in the list.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        implements GuiEventListener, NarratableEntry, Renderable {
    private final List<E> entries = new ArrayList<>();
    private final int width, y0, y1, itemHeight;
    protected boolean f_93394_ = true;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.width = width;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
    }

    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int m_5759_() { return 220; }

    protected int m_5756_() { return width / 2 + 124; }

    /**
     * Has no scrolling, so each row sits at y0 + 4 + index * itemHeight and every row is drawn,
     * where the real list offsets rows by the scroll amount and clips them to its bounds.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (f_93394_) g.m_280509_(0, y0, width, y1, 0xFF202020);
        int rowWidth = m_5759_();
        int left = width / 2 - rowWidth / 2;
        for (int i = 0; i < entries.size(); i++) {
            int top = y0 + 4 + i * itemHeight;
            boolean hovered = mouseX >= left && mouseX < left + rowWidth && mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).m_6311_(g, i, top, left, rowWidth, itemHeight, mouseX, mouseY, hovered, partialTick);
        }
        if (entries.size() * itemHeight + 4 > y1 - y0) {
            int x = m_5756_();
            g.m_280509_(x, y0, x + 6, y1, 0xFF000000);
        }
    }

    /** Harness: the entries, in order. */
    public List<E> children() { return Collections.unmodifiableList(entries); }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> m_6702_();

        public abstract List<? extends NarratableEntry> m_142437_();
    }
}
