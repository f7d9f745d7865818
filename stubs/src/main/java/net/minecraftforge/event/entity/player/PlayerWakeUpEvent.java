// Stand-in for Forge (not Forge): posted when a player leaves a bed.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    private final boolean wakeImmediately;

    public PlayerWakeUpEvent(Player player, boolean wakeImmediately, boolean updateLevel) {
        super(player);
        this.wakeImmediately = wakeImmediately;
    }

    public boolean wakeImmediately() {
        return wakeImmediately;
    }
}
