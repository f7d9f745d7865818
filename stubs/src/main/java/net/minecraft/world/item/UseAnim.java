// Stand-in for Minecraft 1.20.1 (not the game): how an item in use is shown.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK, BLOCK, BOW
}
