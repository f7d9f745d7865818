/*
 * Drives the fear system through ModHarness. Each test sets a player's fear, health, light, biome,
 * held items or nearby blocks, runs whole server-and-client ticks, and checks the FearData value,
 * the client copy in ClientFearData, chat lines and the packets queued on FearNetwork.CHANNEL.
 * delta pins fear at 50 so that one tick's change can be read on its own, and screamers counts
 * only packets sent after this test's harness was built. Config is reset after every test because
 * setConfig writes to the shared spec.
 */
package dev.enderman.thanatophobia;

import static org.junit.jupiter.api.Assertions.*;

import dev.enderman.thanatophobia.client.ClientFearData;
import dev.enderman.thanatophobia.entity.ModEntities;
import dev.enderman.thanatophobia.fear.BlockItemFearModifiers;
import dev.enderman.thanatophobia.fear.FearData;
import dev.enderman.thanatophobia.fear.FearNetwork;
import dev.enderman.thanatophobia.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 3 to 7: fear per player, each tick, from blocks and items, from events, and what it leads to. */
class FearTest {
    /**
     * Field initializers run in order, so the harness must come first: fear, at and sentBefore all
     * read its player or the channel.
     */
    private final ModHarness h = new ModHarness();
    private final FearData fear = ModHarness.fear(h.player);
    private final BlockPos at = h.player.m_20183_();

    @AfterEach
    void reset() {
        ModHarness.resetConfig();
    }

    /** Fear change over one tick from 50, at the given health. */
    private float delta(ServerPlayer p, float health) {
        FearData data = ModHarness.fear(p);
        // Starting from 50 keeps one tick's change clear of the 0 and 100 clamps.
        data.setFear(50);
        // Health is set before the tick because the health bands are read during it.
        p.m_21153_(health);
        h.tick(1);
        return data.getFear() - 50;
    }

    private void place(int dx, int dy, int dz, Block block) {
        h.level.m_7731_(at.m_7918_(dx, dy, dz), block.m_49966_(), 3);
    }

    private static ItemStack held(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
    }

    /**
     * Read when the test object is built, so packets left on the shared channel by earlier tests
     * are not counted.
     */
    private final int sentBefore = FearNetwork.CHANNEL.getSent().size();

    private long screamers() {
        List<Object> sent = FearNetwork.CHANNEL.getSent();
        return sent.subList(sentBefore, sent.size()).stream().filter(FearNetwork.ScreamerTriggerPacket.class::isInstance).count();
    }

    private void kill(LivingEntity target) {
        // A 1000-point hit from a source tied to the player is how these tests make the player the
        // killer.
        target.m_6469_(new DamageSource("player", h.player), 1000);
    }

    // Job 3
    @Test
    void fearIsKeptOnDimensionChangeAndResetOnDeath() {
        fear.setFear(42);
        fear.setFearDamageCooldown(7);
        // Moving to the nether with the flag set to true carries both fear (42) and the damage
        // cooldown (7) to the new player object; the later respawn with false, as after death,
        // starts fear at 0.
        ServerPlayer moved = h.server.m_6846_().respawn(h.player, h.server.m_129880_(Level.f_46429_), true);
        assertEquals(42, ModHarness.fear(moved).getFear());
        assertEquals(7, ModHarness.fear(moved).getFearDamageCooldown());
        assertNull(ModHarness.fear(h.player)); // the old player's capability is invalidated again
        ServerPlayer reborn = h.server.m_6846_().respawn(moved, h.level, false);
        assertEquals(0, ModHarness.fear(reborn).getFear());
    }

    @Test
    void capabilityOnPlayersOnlyAndSavedWithThePlayer() {
        // Only players get the capability: a villager and a Shadow Watcher both come back null.
        assertNull(ModHarness.fear(new Villager(null, h.level)));
        assertNull(ModHarness.fear(ModEntities.SHADOW_WATCHER.get().m_20615_(h.level)));
        fear.setFear(63.5f);
        fear.setScreamerCooldown(12);
        fear.setFearDamageCooldown(7);
        // Round trip through the player's saved tag: fear, screamer cooldown and damage cooldown
        // must all come back on a new player.
        CompoundTag saved = h.player.m_20240_(new CompoundTag());
        ServerPlayer loaded = new ServerPlayer(h.server, h.level, "Tester");
        loaded.m_20258_(saved);
        FearData back = ModHarness.fear(loaded);
        assertEquals(63.5f, back.getFear());
        assertEquals(12, back.getScreamerCooldown());
        assertEquals(7, back.getFearDamageCooldown());
    }

    // Job 4
    @Test
    void darknessAddsFearEachTickAndTheClientIsSentIt() {
        h.level.setDefaultSkyLight(0);
        h.tick(3);
        // Fear starts at 0 and gains one scaled darkness step per tick, so three ticks give three
        // steps; the client already matches, because changed fear is sent on the tick it changes.
        assertEquals(3 * (float) (Config.fearDarknessGain * Config.fearGainMultiplier), fear.getFear(), 1e-6);
        assertEquals(fear.getFear(), ClientFearData.getFear());
    }

    @Test
    void unchangedFearIsSentEvery20Ticks() {
        fear.setFear(42);
        // At the default light of 8, fear stays at 42, so nothing is sent for 19 ticks; the 20th
        // tick sends the unchanged value anyway.
        h.tick(19);
        assertEquals(sentBefore, FearNetwork.CHANNEL.getSent().size());
        assertEquals(0, ClientFearData.getFear());
        h.tick(1);
        assertEquals(42, ClientFearData.getFear());
    }

    @Test
    void fearStaysWithin0And100() {
        h.level.setDefaultSkyLight(15);
        // Full light would decay fear below 0 and is clamped to 0; from 99.99, one dark tick
        // passes 100 and is clamped to 100.
        h.tick(1);
        assertEquals(0, fear.getFear());
        h.level.setDefaultSkyLight(0);
        fear.setFear(99.99f);
        h.tick(1);
        assertEquals(100, fear.getFear());
    }

    @Test
    void lightThresholdsAndLightDecayByHealth() {
        h.level.setDefaultSkyLight(0);
        float dark = (float) (Config.fearDarknessGain * Config.fearGainMultiplier);
        float decay = (float) (Config.fearLightDecay * Config.fearDecayMultiplier);
        h.level.setDefaultSkyLight(15); // open sky: bright by day, dark at night
        assertEquals(-decay, delta(h.player, 20), 1e-5);
        h.level.setDay(false);
        assertEquals(dark, delta(h.player, 20), 1e-5);
        h.level.setDay(true);
        h.level.setDefaultSkyLight(0);
        // Block light 4 and below counts as dark and 12 and above as bright; 5 to 11 gives no
        // light change at all.
        int[] light = {4, 5, 11, 12};
        float[] expected = {dark, 0, 0, -decay};
        for (int i = 0; i < light.length; i++) {
            h.level.setBrightness(LightLayer.BLOCK, at, light[i]);
            assertEquals(expected[i], delta(h.player, 20), 1e-5, "light " + light[i]);
        }
        // 50% health by day: gain 0.01, decay x 0.25; 10%: gain 0.08 and no decay at all.
        assertEquals(0.01f - decay * 0.25f, delta(h.player, 10), 1e-5);
        assertEquals(0.08f, delta(h.player, 2), 1e-5);
    }

    @Test
    void lowHealthAddsFearInDayAndNightBands() {
        float[] health = {20, 16, 8, 4};
        // Expected gains are linear within health bands; for example, health 8 is 40%, giving 0.01
        // + 0.5 × 0.02 = 0.02 by day and 0.03 + 0.2/0.3 × 0.04 ≈ 0.0567 at night, while full
        // health gives nothing.
        float[] day = {0, 0, 0.01f + 0.1f / 0.2f * 0.02f, 0.04f + 0.1f / 0.3f * 0.06f};
        float[] night = {0, 0.005f, 0.03f + 0.2f / 0.3f * 0.04f, 0.08f + 0.1f / 0.3f * 0.12f};
        h.level.setBrightness(LightLayer.BLOCK, at, 8); // neither dark nor bright at night either
        for (int i = 0; i < health.length; i++) {
            h.level.setDay(true);
            assertEquals(day[i], delta(h.player, health[i]), 1e-5, "day " + health[i]);
            h.level.setDay(false);
            assertEquals(night[i], delta(h.player, health[i]), 1e-5, "night " + health[i]);
        }
    }

    @Test
    void calmingBlocksSoftenHealthFearLessUnder40PercentHealth() {
        place(1, 0, 0, Blocks.f_50273_); // -0.15 at distance 1
        h.tick(20); // the block cache is filled
        // Worked: 1 − 0.15 × 5/6 × 3 = 0.625, above the 0.3 floor, so at 50% health the gain of
        // 0.01 shrinks to 0.00625.
        float mult = Math.max(0.3f, 1 - 0.15f * (1 - 1 / 6f) * 3);
        assertEquals(0.01f * mult, delta(h.player, 10), 1e-5); // 50%
        // At 30% health only half the calming applies: 0.625 + 0.375 × 0.5 = 0.8125 times 0.03.
        assertEquals(0.03f * (mult + (1 - mult) * 0.5f), delta(h.player, 6), 1e-5); // 30%
        assertEquals(0.08f, delta(h.player, 2), 1e-5); // 10%: no calming
    }

    @Test
    void hostileDimensionsAndBiomePathsAddFear() {
        float hostile = (float) (Config.fearHostileBiomeGain * Config.fearGainMultiplier);
        // The default biome adds nothing, so any gain below comes from the biome or dimension
        // alone.
        assertEquals(0, delta(h.player, 20), 1e-5);
        h.level.setBiome(null, new ResourceLocation("deep_dark"));
        assertEquals(hostile, delta(h.player, 20), 1e-5);
        // A path from another namespace still counts as hostile.
        h.level.setBiome(at, new ResourceLocation("othermod", "ashen_basalt_deltas"));
        assertEquals(hostile, delta(h.player, 20), 1e-5);
        h.level.setBiome(at, new ResourceLocation("deep_dark", "plains")); // the namespace does not count
        assertEquals(0, delta(h.player, 20), 1e-5);
        ServerLevel nether = h.server.m_129880_(Level.f_46429_);
        // Sky light 8 keeps the nether neutral for light, and the new player gets a 0.999 roll
        // again, so the only gain left is the hostile one from the dimension.
        nether.setDefaultSkyLight(8);
        ServerPlayer there = h.server.m_6846_().respawn(h.player, nether, true);
        there.f_19796_ = new ModHarness.FixedRandom(0.999f);
        assertEquals(hostile, delta(there, 20), 1e-5);
    }

    // Job 5
    @Test
    void nearbyBlocksEvery20TicksAndHeldItemsEachTick() {
        place(3, 0, 0, Blocks.f_50085_); // +0.10 at distance 3: weight 0.5
        // A held torch takes 0.015 per tick, every tick.
        h.player.m_21008_(InteractionHand.MAIN_HAND, held("minecraft:torch"));
        fear.setFear(10);
        h.tick(19);
        // 19 ticks of torch only: 10 − 0.285 = 9.715; the block scan has not run yet.
        assertEquals(10 - 19 * 0.015f, fear.getFear(), 1e-4);
        h.tick(1);
        // The 20th tick adds the scanned block, 0.10 × 0.5 = 0.05, giving 9.75.
        assertEquals(10 - 20 * 0.015f + 0.10f * 0.5f, fear.getFear(), 1e-4);
        // Each listed item, held alone for one tick from 50, must shift fear by exactly its table
        // value.
        BlockItemFearModifiers.getItemModifiers().forEach((id, value) -> {
            h.player.m_21008_(InteractionHand.MAIN_HAND, held(id));
            fear.setFear(50);
            h.tick(1);
            assertEquals(50 + value, fear.getFear(), 1e-5, id);
        });
    }

    @Test
    void blockWeightsFallWithDistanceToA02FloorInsideTheBox() {
        place(0, 0, 1, Blocks.f_50257_); // +0.15, weight 5/6
        place(5, 0, 0, Blocks.f_50257_); // weight 1/6, floored to 0.2
        place(5, 2, 5, Blocks.f_50257_); // box corner, floored to 0.2
        place(6, 0, 0, Blocks.f_50257_); // outside
        place(0, 3, 0, Blocks.f_50257_); // outside
        place(0, -1, 0, Blocks.f_50069_); // stone, listed only through the live table below
        // The modifier map is read live, so adding stone here counts it; the finally block removes
        // it again, so other tests keep the plain table.
        BlockItemFearModifiers.getBlockModifiers().put(Blocks.f_50069_, 0.6f);
        try {
            h.tick(20);
        } finally {
            BlockItemFearModifiers.getBlockModifiers().remove(Blocks.f_50069_);
        }
        // Worked: the two distance-1 blocks give (0.15 + 0.6) × 5/6 = 0.625, and the two floored
        // ones give 2 × 0.15 × 0.2 = 0.06, so 0.685 in total; the blocks at x 6 and y 3 add
        // nothing.
        assertEquals((0.15f + 0.6f) * (1 - 1 / 6f) + 2 * 0.15f * 0.2f, fear.getFear(), 1e-5);
    }

    @Test
    void bothHandsCountTheItemTableIsLiveAndTheSwitchStopsIt() {
        ItemStack torch = held("minecraft:torch");
        h.player.m_21008_(InteractionHand.MAIN_HAND, torch);
        h.player.m_21008_(InteractionHand.OFF_HAND, torch);
        fear.setFear(10);
        h.tick(1);
        // Both hands count, so two torches take 0.03 in one tick.
        assertEquals(10 - 2 * 0.015f, fear.getFear(), 1e-5);
        h.player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.MEDITATION_POTION.get()));
        BlockItemFearModifiers.getItemModifiers().put("thanatophobia:meditation_potion", 0.5f);
        try {
            h.tick(1);
        } finally {
            BlockItemFearModifiers.getItemModifiers().remove("thanatophobia:meditation_potion");
        }
        // After this second tick, the torch still in the main hand has taken 0.015 more and the
        // potion's added entry has given +0.5: 10.455 in all.
        assertEquals(10 - 3 * 0.015f + 0.5f, fear.getFear(), 1e-5);
        // With the switch off, neither held items nor blocks change fear, and light 8 adds
        // nothing, so fear stays the same.
        ModHarness.setConfig("effects.block_item_fear_enabled", false);
        float before = fear.getFear();
        h.tick(1);
        assertEquals(before, fear.getFear());
    }

    // Job 6
    @Test
    void damageAndKillsAddFearAndAFullSleepRemovesIt() {
        fear.setFear(50);
        h.player.m_6469_(new DamageSource("generic", null), 3);
        kill(new Villager(null, h.level));
        kill(new Animal(null, h.level) {});
        // Damage gain scales with the 3 points taken; the two kill gains are flat.
        float gain = (float) (3 * Config.fearDamageTakenGain + Config.fearKillVillagerGain + Config.fearKillAnimalGain);
        assertEquals(50 + gain, fear.getFear(), 1e-4);
        // This call counts as a full sleep and takes off the sleep decay once.
        h.player.m_6145_(false, true);
        assertEquals(50 + gain - (float) Config.fearSleepDecay, fear.getFear(), 1e-4);
    }

    @Test
    void otherKillsAndACutShortSleepChangeNothing() {
        fear.setFear(50);
        // Killing a monster, a villager dying with no attacker, and a sleep cut short all leave
        // fear at 50.
        kill(new Monster(null, h.level) {});
        new Villager(null, h.level).m_6469_(new DamageSource("generic", null), 1000);
        h.player.m_6145_(true, true);
        assertEquals(50, fear.getFear());
    }

    // Job 7
    @Test
    void maxFearHurtsSpeaksAndScreams() {
        h.player.f_19796_ = new ModHarness.FixedRandom(0f);
        fear.setFear(100);
        // The 0 roll lets every chance fire, so 20 ticks at 100 bring one hit of half the damage
        // amount, one chat line and one screamer.
        h.tick(20);
        assertEquals(20 - (float) (Config.fearDamageAmount * 0.5), h.player.m_21223_(), 1e-5);
        assertEquals(List.of("<Tester> I don't wanna die..."), h.server.m_6846_().getChatLines());
        assertEquals(1, screamers());
        assertTrue(ClientFearData.isScreamerActive());
        // The screamer lowers fear by the reset amount, and the client is sent the lowered value.
        assertEquals(100 - (float) Config.screamerFearReset, fear.getFear(), 1e-5);
        assertEquals(fear.getFear(), ClientFearData.getFear());
    }

    @Test
    void fearDamageEvery40TicksWithTheCooldownPausedBelow75() {
        float hit = (float) (Config.fearDamageAmount * 0.5);
        fear.setFear(100);
        // This first tick at 100 deals the first hit and starts the cooldown.
        h.tick(1);
        fear.setFear(74);
        // Below 75 the cooldown does not count down, so these 100 ticks leave it where it was.
        h.tick(100);
        fear.setFear(100);
        h.tick(39);
        // Back at 100, 39 more ticks are not enough for the second hit; the 40th tick brings it.
        assertEquals(20 - hit, h.player.m_21223_(), 1e-5);
        h.tick(1);
        assertEquals(20 - 2 * hit, h.player.m_21223_(), 1e-5);
    }

    @Test
    void darknessFrom70StrongerFrom90() {
        fear.setFear(69.9f);
        h.tick(40);
        // At 69.9 no darkness effect is given.
        assertNull(h.player.m_21124_(MobEffects.f_216964_));
        fear.setFear(80);
        h.tick(40);
        MobEffectInstance darkness = h.player.m_21124_(MobEffects.f_216964_);
        // From 70, darkness lasts 80 ticks at amplifier 0; at 90 the amplifier rises to 1.
        assertEquals(80, darkness.m_19557_());
        assertEquals(0, darkness.m_19564_());
        fear.setFear(90);
        h.tick(40);
        assertEquals(1, h.player.m_21124_(MobEffects.f_216964_).m_19564_());
    }

    @Test
    void phrasesWaitOutTheirCooldown() {
        h.player.f_19796_ = new ModHarness.FixedRandom(0f); // cooldown 600 + 0
        fear.setFear(45);
        List<String> chat = h.server.m_6846_().getChatLines();
        h.tick(601);
        // One phrase falls within the first 601 ticks; the next waits out the 600-tick cooldown
        // and comes on tick 602.
        assertEquals(1, chat.size());
        h.tick(1);
        assertEquals(2, chat.size());
    }

    @Test
    void screamerOnlyOnEvery20thTickAndNotAgainWithin60Ticks() {
        h.player.f_19796_ = new ModHarness.FixedRandom(0f);
        fear.setFear(100);
        h.tick(19);
        // No screamer on ticks 1 to 19, even at 100 with a 0 roll; tick 20 fires one and sets the
        // 60-tick cooldown.
        assertEquals(0, screamers());
        h.tick(1);
        assertEquals(60, fear.getScreamerCooldown());
        fear.setFear(100);
        h.tick(40);
        // Ticks 40 and 60 fall inside the cooldown, so there is still one screamer; tick 80 brings
        // the second.
        assertEquals(1, screamers());
        h.tick(20);
        assertEquals(2, screamers());
    }
}
