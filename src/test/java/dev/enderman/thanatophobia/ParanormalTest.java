/*
 * Checks what high fear sets off around the player: doors opening, footsteps, a penalty for
 * looking at a Shadow Watcher, where and when watchers spawn, and how a placed watcher turns,
 * jumps, vanishes and despawns. Fixed random rolls put every chance and angle on known values. The
 * tests read played sounds and world entities back from the test level. watcher() places one at y
 * 64 with its own roll, and floor() lays stone at y 63 as ground.
 */
package dev.enderman.thanatophobia;

import static org.junit.jupiter.api.Assertions.*;

import dev.enderman.thanatophobia.entity.ModEntities;
import dev.enderman.thanatophobia.entity.ShadowWatcherEntity;
import dev.enderman.thanatophobia.fear.FearData;
import dev.enderman.thanatophobia.sound.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.Level.PlayedSound;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

/** Jobs 8 to 10: paranormal events, Shadow Watcher spawning and the watcher itself. */
class ParanormalTest {
    private final ModHarness h = new ModHarness();
    private final FearData fear = ModHarness.fear(h.player);
    private final BlockPos at = h.player.m_20183_();

    private ShadowWatcherEntity watcher(double x, double z, float roll) {
        ShadowWatcherEntity watcher = ModEntities.SHADOW_WATCHER.get().m_20615_(h.level);
        watcher.m_6034_(x, 64, z);
        // Each watcher gets its own fixed roll, so its vanish chance and jump angle do not depend
        // on the player's roll.
        watcher.f_19796_ = new ModHarness.FixedRandom(roll);
        h.level.m_7967_(watcher);
        return watcher;
    }

    private List<ShadowWatcherEntity> watchers() {
        return h.level.entities().stream().filter(ShadowWatcherEntity.class::isInstance).map(ShadowWatcherEntity.class::cast).toList();
    }

    private void floor(int x0, int x1, int z0, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) h.level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        }
    }

    private List<BlockPos> played(SoundEvent sound) {
        return h.level.getPlayedSounds().stream().filter(s -> s.sound() == sound).map(PlayedSound::pos).toList();
    }

    /**
     * True when the state's f_61446_ property is set, which these tests treat as the block being
     * open.
     */
    private boolean open(BlockPos pos) {
        return h.level.m_8055_(pos).m_61143_(BlockStateProperties.f_61446_);
    }

    // Job 8
    @Test
    void highFearOpensADoorPlaysStepsAndPunishesLookingAtAWatcher() {
        BlockPos door = new BlockPos(3, 64, 0);
        h.level.m_7731_(door, Blocks.f_50154_.m_49966_(), 3);
        ShadowWatcherEntity ahead = watcher(0.5, 20.5, 0.5f); // the player looks along +z
        h.player.f_19796_ = new ModHarness.FixedRandom(0f);
        fear.setFear(62);
        // One tick at fear 62 with roll 0 sets off every event at once: the nearby door, footsteps
        // behind the player, and the penalty for the watcher in view.
        h.tick(1);
        assertTrue(open(door));
        assertEquals(List.of(door), played(SoundEvents.f_12627_));
        // Roll 0: three steps, 5 blocks away, turned 90 degrees from straight behind.
        assertEquals(List.of(new BlockPos(-4, 64, 0), new BlockPos(-3, 64, 0), new BlockPos(-2, 64, 0)),
                played(SoundEvents.f_11992_));
        // Looking at the watcher plays the scary sound at the player's block, gives 100 ticks of
        // blindness, adds 10 fear (62 to 72) and removes the watcher.
        assertEquals(List.of(at), played(ModSounds.FEAR_SCARY.get()));
        assertEquals(100, h.player.m_21124_(MobEffects.f_19610_).m_19557_());
        assertEquals(72, fear.getFear(), 1e-5);
        assertTrue(ahead.m_213877_());
        assertTrue(watchers().isEmpty());
    }

    @Test
    void doorsNeedFear50AndAClosedOneStepsNeed60() {
        BlockPos trapdoor = new BlockPos(-3, 64, 0);
        BlockPos gate = new BlockPos(3, 64, 0);
        h.level.m_7731_(trapdoor, Blocks.f_50216_.m_49966_().m_61124_(BlockStateProperties.f_61446_, true), 3);
        h.level.m_7731_(gate, new FenceGateBlock().m_49966_(), 3);
        h.player.f_19796_ = new ModHarness.FixedRandom(0f);
        fear.setFear(49.9f);
        h.tick(1);
        // At 49.9 nothing happens, not even a sound.
        assertTrue(h.level.getPlayedSounds().isEmpty());
        fear.setFear(55);
        h.tick(1);
        assertTrue(open(gate));
        // At 55 only the closed gate opens and sounds; the trapdoor was already open, and steps
        // need 60.
        assertEquals(List.of(gate), h.level.getPlayedSounds().stream().map(PlayedSound::pos).toList());
    }

    @Test
    void watcherMustBeInSightWithFear50Within32AndSightingsWait200Ticks() {
        // The watcher at z 32.8 is inside the search box but 32.3 from the eyes, just past the 32
        // limit.
        ShadowWatcherEntity beyond = watcher(0.5, 32.8, 0.5f); // in the search box, 32.3 from the eyes
        ShadowWatcherEntity aside = watcher(10.5, 10.5, 0.5f); // 45 degrees off the view
        ShadowWatcherEntity first = watcher(0.5, 15.5, 0.5f);
        ShadowWatcherEntity second = watcher(0.5, 25.5, 0.5f);
        fear.setFear(49.9f);
        h.tick(1);
        // Below 50 even the nearest watcher in sight stays.
        assertFalse(first.m_213877_());
        fear.setFear(55);
        h.tick(1);
        assertTrue(first.m_213877_());
        // Fear 55 removes only the nearest watcher; the next sighting must wait 200 ticks, so the
        // second goes on the 200th tick after the first sighting and not on the 199th.
        assertFalse(second.m_213877_());
        h.tick(199);
        assertFalse(second.m_213877_());
        h.tick(1);
        assertTrue(second.m_213877_());
        // The watcher out of range and the one 45 degrees off the view are never counted as seen.
        assertFalse(beyond.m_213877_());
        assertFalse(aside.m_213877_());
    }

    // Job 9
    @Test
    void darkHighFearSpawnsAWatcherBehindThePlayerOnTheGround() {
        floor(-40, 40, -40, 40);
        h.player.f_19796_ = new ModHarness.FixedRandom(0f);
        h.level.setDefaultSkyLight(15); // open sky at night, no torches
        h.level.setDay(false);
        fear.setFear(60);
        h.tick(1);
        // Exactly one watcher spawns on the first tick with fear 60, in the dark and on the
        // ground.
        assertEquals(1, watchers().size());
        ShadowWatcherEntity spawned = watchers().get(0);
        // Roll 0: 20 blocks away, 72 degrees from straight behind, in block (-18, 64, -5).
        assertEquals(-17.5, spawned.m_20185_(), 1e-9);
        assertEquals(64, spawned.m_20186_(), 1e-9);
        assertEquals(-4.5, spawned.m_20189_(), 1e-9);
    }

    @Test
    void noWatcherInLightOrUnder60AndAFailedGroundSearchWaits100Ticks() {
        floor(-40, 40, -40, 40);
        h.player.f_19796_ = new ModHarness.FixedRandom(0f);
        h.level.setDefaultSkyLight(15); // open sky by day, no torches: not dark
        fear.setFear(61);
        h.tick(1);
        // Open sky by day counts as light, so fear 61 spawns nothing; the 59.9 tick that follows
        // is below the threshold.
        assertTrue(watchers().isEmpty());
        h.level.setDay(false);
        fear.setFear(59.9f);
        h.tick(1);
        fear.setFear(60);
        // Block light 7 still stops a spawn; it takes 6 or lower.
        h.level.setBrightness(LightLayer.BLOCK, at, 7);
        h.tick(1);
        assertTrue(watchers().isEmpty());
        // Out here there is no stone, so the ground search fails and the next try waits 100 ticks.
        h.player.m_6034_(1000.5, 64, 0.5); // dark, but no ground out here
        h.tick(1);
        h.player.m_6034_(0.5, 64, 0.5);
        h.level.setBrightness(LightLayer.BLOCK, at, 6);
        h.tick(100);
        assertTrue(watchers().isEmpty());
        // The 101st tick after the failed search is the first that may spawn again.
        h.tick(1);
        assertEquals(1, watchers().size());
    }

    // Job 10
    @Test
    void watcherTurnsToThePlayerAndJumpsBehindWhenApproached() {
        ShadowWatcherEntity watcher = watcher(-19.5, 0.5, 0.5f); // the player is along its +x: yaw -90
        h.tick(1);
        // The turn is limited per tick: 5 degrees after one tick, and the full −90 by 21 ticks.
        assertEquals(-5, watcher.m_146908_(), 1e-4);
        h.tick(20);
        assertEquals(-90, watcher.m_146908_(), 1e-4);
        h.level.m_7731_(new BlockPos(0, 63, -24), Blocks.f_50069_.m_49966_(), 3);
        // At 4 blocks the watcher is close enough to jump; with roll 0.5 it lands 25 blocks
        // straight behind the player, on the stone placed at z −24, so at z −23.5.
        watcher.m_6034_(0.5, 64, 4.5); // roll 0.5: no vanishing, straight behind at 25 blocks
        h.tick(1);
        assertFalse(watcher.m_213877_());
        assertEquals(0.5, watcher.m_20185_(), 1e-9);
        assertEquals(64, watcher.m_20186_(), 1e-9);
        assertEquals(-23.5, watcher.m_20189_(), 1e-9);
    }

    @Test
    void watcherVanishesLeavesWithoutGroundOrPlayerDespawnsAt800AndTakesNoDamage() {
        floor(-15, 5, -40, -10); // ground behind the player, not at (20, -20)
        // Roll 0.29 at 3 blocks makes this watcher vanish.
        ShadowWatcherEntity vanishes = watcher(0.5, 3.5, 0.29f);
        // Roll 0.9 would make it jump to a spot with no ground, so it is removed instead.
        ShadowWatcherEntity noGround = watcher(3.5, 0.5, 0.9f); // would land near (20, 64, -20)
        // The watcher 49 blocks away is removed as too far; the one 47 away stays.
        ShadowWatcherEntity tooFar = watcher(0.5, 49.5, 0.5f);
        ShadowWatcherEntity stays = watcher(0.5, 47.5, 0.5f);
        // Hurt reports false and health stays at 999, so 5000 damage does nothing.
        assertFalse(stays.m_6469_(new DamageSource("player", h.player), 5000));
        h.tick(1);
        assertTrue(vanishes.m_213877_());
        assertTrue(noGround.m_213877_());
        assertTrue(tooFar.m_213877_());
        assertFalse(stays.m_213877_());
        assertEquals(999, stays.m_21223_());
        // The watcher lasts 799 ticks and is gone on the 800th.
        h.tick(798);
        assertFalse(stays.m_213877_());
        h.tick(1);
        assertTrue(stays.m_213877_());
        // A client's copy within 6 blocks neither vanishes nor jumps: the server decides.
        Level client = new Level(Level.f_46428_) {
            @Override
            public boolean m_5776_() {
                return true;
            }
        };
        client.m_7967_(h.player);
        ShadowWatcherEntity copy = ModEntities.SHADOW_WATCHER.get().m_20615_(client);
        copy.m_6034_(0.5, 64, 3.5);
        copy.f_19796_ = new ModHarness.FixedRandom(0.29f);
        // Ticks the copy directly, once, since this level is outside the harness tick loop.
        copy.m_8119_();
        assertFalse(copy.m_213877_());
        assertEquals(3.5, copy.m_20189_(), 1e-9);
    }
}
