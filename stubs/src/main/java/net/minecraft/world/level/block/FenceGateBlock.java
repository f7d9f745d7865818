// Stand-in for Minecraft 1.20.1 (not the game): a block that opens; its default state is closed.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import java.util.Map;

public class FenceGateBlock extends Block {
    public FenceGateBlock() {
        super(Map.of(BlockStateProperties.f_61446_, false));
    }
}
