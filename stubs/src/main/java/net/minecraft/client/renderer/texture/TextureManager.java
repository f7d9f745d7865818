// Stand-in for Minecraft 1.20.1 (not the game): the texture manager a post chain is given.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
