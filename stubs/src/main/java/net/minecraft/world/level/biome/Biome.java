// Stand-in for Minecraft 1.20.1 (not the game): a biome; only its key matters here.
package net.minecraft.world.level.biome;

public class Biome {
}
