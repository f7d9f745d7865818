// Stand-in for Minecraft 1.20.1 (not the game): marks a GUI element that takes input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
