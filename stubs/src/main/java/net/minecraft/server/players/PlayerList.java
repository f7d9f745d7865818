// Stand-in for Minecraft 1.20.1 (not the game): the players of a server, their chat, joining and respawning.
package net.minecraft.server.players;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.util.ArrayList;
import java.util.List;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<String> chat = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void m_240416_(Component message, boolean overlay) {
        chat.add(message.getString());
    }

    /** Every chat line broadcast so far, oldest first. */
    public List<String> getChatLines() {
        return chat;
    }

    public ServerPlayer join(String name, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.m_6034_(x, y, z);
        players.add(player);
        level.m_7967_(player);
        return player;
    }

    /**
     * Respawn after death (keepEverything false) or a move to another dimension (true): the old player
     * leaves, a new one is made in the level and PlayerEvent.Clone is posted with both. A client playing
     * the old player goes on as the new one.
     */
    public ServerPlayer respawn(ServerPlayer old, ServerLevel level, boolean keepEverything) {
        players.remove(old);
        old.m_146870_();
        ServerPlayer player = new ServerPlayer(server, level, old.m_7755_().getString());
        player.m_6034_(old.m_20185_(), old.m_20186_(), old.m_20189_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        players.add(player);
        level.m_7967_(player);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.serverPlayer() == old) Minecraft.m_91087_().joinWorld(player);
        return player;
    }
}
