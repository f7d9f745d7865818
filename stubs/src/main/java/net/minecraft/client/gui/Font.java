// Stand-in for Minecraft 1.20.1 (not the game): the font handed to text draws.
package net.minecraft.client.gui;

public class Font {
}
