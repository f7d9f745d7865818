// Stand-in for Minecraft 1.20.1 (not the game): marks a GUI element the narrator can read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
