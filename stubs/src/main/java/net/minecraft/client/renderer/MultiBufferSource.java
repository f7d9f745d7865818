// Stand-in for Minecraft 1.20.1 (not the game): the buffers an entity renderer is handed.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
