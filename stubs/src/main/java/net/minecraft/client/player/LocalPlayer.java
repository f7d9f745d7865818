// Stand-in for Minecraft 1.20.1 (not the game): the client's player, mirroring the server player it joined as.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Mirrors a server player's level, name, mode and rotation, unlike the real one.
 */
public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.m_9236_(), serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
    }

    @Override
    public boolean m_7500_() { return serverPlayer.m_7500_(); }

    @Override
    public boolean m_5833_() { return serverPlayer.m_5833_(); }

    @Override
    public float m_146908_() { return serverPlayer.m_146908_(); }

    @Override
    public float m_146909_() { return serverPlayer.m_146909_(); }

    public ServerPlayer serverPlayer() { return serverPlayer; }
}
