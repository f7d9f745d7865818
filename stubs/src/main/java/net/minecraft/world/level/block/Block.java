// Stand-in for Minecraft 1.20.1 (not the game): a block type with its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.Map;

public class Block {
    private final BlockState defaultState;

    public Block() {
        this(Map.of());
    }

    protected Block(Map<Property<?>, Comparable<?>> properties) {
        this.defaultState = new BlockState(this, properties);
    }

    public final BlockState m_49966_() {
        return defaultState;
    }
}
