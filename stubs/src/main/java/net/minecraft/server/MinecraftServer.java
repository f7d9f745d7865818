// Stand-in for Minecraft 1.20.1 (not the game): a server with its levels and player list.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

import java.util.LinkedHashMap;
import java.util.Map;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public PlayerList m_6846_() {
        return playerList;
    }

    /** The level of a dimension, made the first time it is asked for. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key));
    }

    public ServerLevel m_129783_() {
        return m_129880_(Level.f_46428_);
    }

    /** One server tick: every level ticks its entities, players among them. */
    public void tick() {
        for (ServerLevel level : levels.values().toArray(new ServerLevel[0])) level.tick();
    }
}
