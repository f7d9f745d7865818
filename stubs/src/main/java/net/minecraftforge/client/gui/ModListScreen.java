// Stand-in for Forge 1.20.1 (not Forge): the mods list screen; closing it goes back to its parent.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModListScreen extends Screen {
    private final Screen parent;

    public ModListScreen(Screen parent) {
        super(Component.m_237113_("Mods"));
        this.parent = parent;
    }

    public Screen parent() { return parent; }

    @Override
    public void m_7379_() { f_96541_.m_91152_(parent); }
}
