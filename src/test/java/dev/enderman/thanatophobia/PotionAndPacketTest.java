/*
 * Covers the Meditation potion and the fear packets. drink() puts a stack in the main hand and
 * starts using it; whole ticks then finish the drink and let Meditation lower fear. The packet
 * test sends straight on FearNetwork.CHANNEL and ticks only the client, to show that delivery
 * waits for the client tick and that packets for another player leave ClientFearData as it was.
 */
package dev.enderman.thanatophobia;

import static org.junit.jupiter.api.Assertions.*;

import dev.enderman.thanatophobia.client.ClientFearData;
import dev.enderman.thanatophobia.effect.ModEffects;
import dev.enderman.thanatophobia.fear.FearData;
import dev.enderman.thanatophobia.fear.FearNetwork;
import dev.enderman.thanatophobia.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Jobs 11 and 12: the Meditation potion, and the packets to the client. */
class PotionAndPacketTest {
    private final ModHarness h = new ModHarness();
    private final FearData fear = ModHarness.fear(h.player);
    private final Item potion = ModItems.MEDITATION_POTION.get();
    private final MobEffect meditation = ModEffects.MEDITATION.get();

    private ItemStack drink(int count) {
        ItemStack stack = new ItemStack(potion, count);
        h.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        h.player.useItem(InteractionHand.MAIN_HAND);
        return stack;
    }

    // Job 11
    @Test
    void drinkingTheTabsPotionCalmsFearEvery10TicksWhileItLasts() {
        // The potion must be listed in the mod's creative tab.
        assertTrue(ModItems.THANATOPHOBIA_TAB.get().getDisplayItems().stream().anyMatch(s -> s.m_41720_() == potion));
        fear.setFear(50);
        ItemStack stack = drink(2);
        h.tick(31);
        // After 31 ticks the drink is not finished; on the 32nd the effect is there at 600 ticks
        // and amplifier 0, and the stack has gone from 2 to 1.
        assertFalse(h.player.m_21023_(meditation));
        h.tick(1);
        MobEffectInstance effect = h.player.m_21124_(meditation);
        assertEquals(600, effect.m_19557_());
        assertEquals(0, effect.m_19564_());
        assertEquals(1, stack.m_41613_());
        h.tick(600);
        // Sixty removals of 0.5 over 600 ticks take fear from 50 to 20, and the effect has ended.
        assertEquals(50 - 60 * 0.5f, fear.getFear(), 1e-4);
        assertFalse(h.player.m_21023_(meditation));
    }

    @Test
    void amplifierStrengthensMeditationAndACreativePlayerKeepsThePotion() {
        fear.setFear(50);
        h.player.m_7292_(new MobEffectInstance(meditation, 10, 2));
        h.tick(10);
        // One 10-tick step at amplifier 2 removes 0.5 + 0.3 × 2 = 1.1, leaving 48.9.
        assertEquals(50 - (0.5f + 0.3f * 2), fear.getFear(), 1e-5);
        h.player.setGameMode(GameType.CREATIVE);
        ItemStack stack = drink(1);
        h.tick(32);
        // The creative player still gets the effect after 32 ticks, but the stack keeps its one
        // potion.
        assertEquals(1, stack.m_41613_());
        assertTrue(h.player.m_21023_(meditation));
    }

    // Job 12
    @Test
    void fearAndScreamerPacketsReachTheClientOnItsTickOnlyWhenAddressedToItsPlayer() {
        ServerPlayer other = h.server.m_6846_().join("Other", h.level, 8.5, 64, 0.5);
        PacketDistributor.PacketTarget elsewhere = PacketDistributor.PLAYER.with(() -> other);
        FearNetwork.SyncFearPacket otherSync = new FearNetwork.SyncFearPacket(80f);
        FearNetwork.CHANNEL.send(elsewhere, otherSync);
        FearNetwork.CHANNEL.send(elsewhere, new FearNetwork.ScreamerTriggerPacket());
        h.minecraft.tick();
        // The packet aimed at the other player is sent, yet the client tick leaves its fear at 0
        // and no screamer starts.
        assertTrue(FearNetwork.CHANNEL.getSent().contains(otherSync));
        assertEquals(0, ClientFearData.getFear());
        assertFalse(ClientFearData.isScreamerActive());
        PacketDistributor.PacketTarget target = PacketDistributor.PLAYER.with(() -> h.player);
        FearNetwork.CHANNEL.send(target, new FearNetwork.SyncFearPacket(37.25f));
        FearNetwork.CHANNEL.send(target, new FearNetwork.ScreamerTriggerPacket());
        // Packets for the client's own player do nothing until the next client tick.
        assertEquals(0, ClientFearData.getFear());
        assertFalse(ClientFearData.isScreamerActive());
        h.minecraft.tick();
        // After that tick, both the synced fear and the screamer have taken effect.
        assertEquals(37.25f, ClientFearData.getFear());
        assertTrue(ClientFearData.isScreamerActive());
    }
}
