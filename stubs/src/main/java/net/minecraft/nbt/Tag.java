// Stand-in for Minecraft 1.20.1 (not the game): an NBT tag.
package net.minecraft.nbt;

public interface Tag {
}
