// Stand-in for Forge (not Forge): a channel that encodes each packet, decodes it and hands it to its handler.
package net.minecraftforge.network.simple;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final List<Object> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        if (byId.putIfAbsent(id, message) != null) throw new IllegalArgumentException("Duplicate packet id " + id + " on " + name);
        byType.put(type, message);
    }

    /**
     * The packet is encoded and decoded as it would cross the network; on the integrated client its
     * handler runs with work queued for the client thread, when the target is the client's own player.
     * A dedicated server, or a packet for another player, is only recorded.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> type = (Message<M>) byType.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeInt(type.id());
        type.encoder().accept(message, buf);
        sent.add(message);
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local == null || local.serverPlayer() != target.target()) return;
        Message<Object> received = (Message<Object>) byId.get(buf.readInt());
        Object decoded = received.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.m_91087_()::execute);
        received.handler().accept(decoded, () -> context);
    }

    public ResourceLocation getName() {
        return name;
    }

    public int getMessageCount() {
        return byId.size();
    }

    /** Every packet sent so far, oldest first. */
    public List<Object> getSent() {
        return sent;
    }
}
