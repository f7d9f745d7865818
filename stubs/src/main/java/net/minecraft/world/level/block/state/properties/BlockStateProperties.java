// Stand-in for Minecraft 1.20.1 (not the game): shared block state properties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** OPEN. */
    public static final BooleanProperty f_61446_ = new BooleanProperty("open");
}
