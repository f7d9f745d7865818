/*
 * Declares the mod's network channel and its two server-to-client messages: one carries the
 * current fear value and one tells the client to play the screamer. Calling register once adds
 * both messages to the channel with ids taken from a shared counter, and FearEventHandler sends
 * them to a single player. On receipt, each handler queues its work on the client's main thread
 * and marks the packet handled.
 */
package dev.enderman.thanatophobia.fear;

import dev.enderman.thanatophobia.client.ClientFearData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class FearNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both the client and server checks accept only the exact string "1", so peers must report the
     * same protocol version.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("thanatophobia", "fear"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids come from registration order, so SyncFearPacket gets 0 and ScreamerTriggerPacket gets 1;
     * both sides must call register in the same order, and only once.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(packetId++, SyncFearPacket.class, SyncFearPacket::encode, SyncFearPacket::decode, SyncFearPacket::handle);
        CHANNEL.registerMessage(packetId++, ScreamerTriggerPacket.class, ScreamerTriggerPacket::encode, ScreamerTriggerPacket::decode, ScreamerTriggerPacket::handle);
    }

    public static class SyncFearPacket {
        private final float fear;
        public SyncFearPacket(float fear) { this.fear = fear; }
        /**
         * The wire format is a single float, read back in the same order by decode.
         */
        public static void encode(SyncFearPacket msg, FriendlyByteBuf buf) { buf.writeFloat(msg.fear); }
        public static SyncFearPacket decode(FriendlyByteBuf buf) { return new SyncFearPacket(buf.readFloat()); }
        public static void handle(SyncFearPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The work runs only on the client dist, where it stores the value in ClientFearData
            // for client-side use.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientFearData.setFear(msg.fear)));
            ctx.get().setPacketHandled(true);
        }
    }

    public static class ScreamerTriggerPacket {
        /**
         * Carries no data; its arrival alone is the signal.
         */
        public static void encode(ScreamerTriggerPacket msg, FriendlyByteBuf buf) {}
        public static ScreamerTriggerPacket decode(FriendlyByteBuf buf) { return new ScreamerTriggerPacket(); }
        public static void handle(ScreamerTriggerPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientFearData.triggerScreamer()));
            ctx.get().setPacketHandled(true);
        }
    }
}
